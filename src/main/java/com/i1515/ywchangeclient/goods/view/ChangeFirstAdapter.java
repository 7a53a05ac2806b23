/*
 * Renders the list of incoming swap messages on the first swap screen. Each row shows the other
 * party's avatar and name, which of our items they want and how many, and the creation time
 * formatted from a millisecond timestamp string. Tapping a row opens MineChangeDetailsActivity for
 * that pair of users. The list is replaced from outside through setMessages, and every row reads
 * it by position both when bound and again when clicked.
 */
package com.i1515.ywchangeclient.goods.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.bean.ChangeFirstBean;
import com.i1515.ywchangeclient.fragment.mvp.MineChangeDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 换产品第一界面的RecylerView的Adapter
 *
 */

public class ChangeFirstAdapter extends RecyclerView.Adapter {
    /**
     * Shared by reference with whoever calls getMessages or setMessages. It must not be null,
     * because getItemCount reads its size.
     */
    public List<ChangeFirstBean.Content.MessageData> messages = new ArrayList<>();

    public List<ChangeFirstBean.Content.MessageData> getMessages() {
        return messages;
    }

    public void setMessages(List<ChangeFirstBean.Content.MessageData> messages) {
        // Only swaps the reference and does not notify. Rows change on screen only after the
        // caller calls notifyDataSetChanged or a similar method.
        this.messages = messages;
    }

    private Context context;
    /**
     * The context is used to inflate rows, as the Glide lifecycle owner, and to start the details
     * screen.
     */
    public ChangeFirstAdapter(Context context){
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new ChangeFirstViewHolder(layoutInflater.inflate(R.layout.item_changefirst,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ChangeFirstViewHolder mHolder = (ChangeFirstViewHolder) holder;

        // The same vip_small image is used as the placeholder and on error, so an empty or failing
        // image URL shows it permanently.
        Glide
                .with(context)
                .load(messages.get(position).getOppImage())
                .apply(RequestOptions.placeholderOf(R.mipmap.vip_small))
                .apply(RequestOptions.errorOf(R.mipmap.vip_small))
                .into(mHolder.icon);
        mHolder.companyName.setText(messages.get(position).getOppRealName());
        // Example: own item name "Rice" with count "3" gives 换我【Rice 3件】.
        mHolder.detailText.setText("换我【"+messages.get(position).getOwnItemName()+" "+messages.get(position).getOwnItemCount()+"件】");

        //有估计时间戳为毫秒数
        mHolder.cause.setText(formatTime(messages.get(position).getCreateTime()));

        // The listener is set again on every bind, so a recycled holder never keeps an old row's
        // listener. The click reads the messages entry at the position captured when the row was
        // bound.
        mHolder.changeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MineChangeDetailsActivity.class);
                String oppUserId = messages.get(position).getOppositeUserId();
                String ownUserId = messages.get(position).getOwnUserId();
                String oppRealName = messages.get(position).getOppRealName();
                // The three values are passed as string extras under the keys oppUserId, ownUserId
                // and oppRealName.
                intent.putExtra("oppUserId",oppUserId);
                intent.putExtra("ownUserId",ownUserId);
                intent.putExtra("oppRealName",oppRealName);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Looks up the row views once when the holder is created, so binding only sets their content.
     */
    class ChangeFirstViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView companyName;
        TextView cause;
        TextView detailText;
        LinearLayout changeLayout;

        public ChangeFirstViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.img_icon_first);
            companyName = (TextView) itemView.findViewById(R.id.tv_company_name_first);
            cause = (TextView) itemView.findViewById(R.id.tv_cause_first);
            detailText = (TextView) itemView.findViewById(R.id.tv_Ketubbah_first);
            changeLayout = (LinearLayout) itemView.findViewById(R.id.rl_change_first);
        }
    }

    /**
     * 根据时间戳转为日期字符串
     */
    public String formatTime(String time) {
        // Expects epoch milliseconds as decimal text. A null or non-numeric value throws
        // NumberFormatException and aborts the bind.
        long timeStamp = Long.parseLong(time);
        // Uses the device's default locale and time zone. For example, "86400000" formats as
        // 1970-01-02 00:00:00 when the zone is UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timeStamp);// 根据long类型的毫秒数生命一个date类型的时间
        String sd = sdf.format(date); // 把date类型的时间转换为string
        return sd;
    }
}
