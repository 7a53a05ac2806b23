/*
 * Renders the second swap screen, where each row pairs one of the other party's items with one of
 * our items they asked for. Rows show the opposing item's picture, name and price, plus a title
 * naming who wants which of our items. Tapping the row opens the goods detail screen for the
 * opposing item. Tapping the change button, unless the adapter-wide status is "2", builds an
 * "itemId:count:total" string for each side and posts them through submitChange. A reply code of
 * "0" then opens ConfirmOrderActivity; any other code shows the server message.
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
import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.bean.ChangeFirstDetailBean;
import com.i1515.ywchangeclient.bean.JudegBean;
import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.i1515.ywchangeclient.order.ConfirmOrderActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 换货第二界面的Adapter
 *
 */

public class ChangeFirstDetailAdapter extends RecyclerView.Adapter {
    private JudegBean judgeBean = null;
    private Context context;
    /**
     * One value for the whole adapter, not per row. It must not be null, because bind and click
     * both call equals on it. "2" greys the button and makes its click do nothing; any other
     * value, including the default "0", keeps it active.
     */
    private String status = "0";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        // Does not rebind rows, so button colours follow the new status only when rows are bound
        // again. The click check reads the current value when the button is pressed.
        this.status = status;
    }

    public ChangeFirstDetailAdapter (Context context){
        this.context = context;
    }

    /**
     * Same contract as in the first adapter: shared by reference, must not be null, and the caller
     * notifies after replacing it.
     */
    public List<ChangeFirstDetailBean.Content.MessageData> items = new ArrayList<>();

    public List<ChangeFirstDetailBean.Content.MessageData> getItems() {
        return items;
    }

    public void setItems(List<ChangeFirstDetailBean.Content.MessageData> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new ChangeFirstDetailViewHolder(layoutInflater.inflate(R.layout.item_changedetails,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChangeFirstDetailViewHolder mHolder = (ChangeFirstDetailViewHolder) holder;

        // Shows the loading image while fetching and a separate failure image if the load fails.
        Glide.with(context)
                .load(items.get(position).getOppItemPic())
                .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                .into(mHolder.logo);
        // Example: other party "Li", own item "Rice", count "3" gives ◆Li换 我【Rice 3件】.
        mHolder.title.setText("◆"+items.get(position).getOppRealName()+"换 我【"+items.get(position).getOwnItemName()+" "+items.get(position).getOwnItemCount()+"件】");
        mHolder.info.setText(items.get(position).getOppItemName());
        // The price is shown exactly as the server sent it. The same string is parsed as a double
        // when the button is clicked.
        mHolder.price.setText(items.get(position).getOppItemPrice());
        // Runs on every bind, so a recycled holder always gets the colour of the current status.
        if (status.equals("2")){
            mHolder.changeButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.since_shape_grey));
        } else {
            mHolder.changeButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.since_shape_red));
        }
        //进入详情
        mHolder.changeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                // Only the opposing item's ID is passed, under the key "itemId".
                intent.putExtra("itemId",items.get(position).getOppositeItemId());
                context.startActivity(intent);
            }
        });
        //进入付款订单
        mHolder.changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is checked again at click time, so a row still red from an earlier
                // bind does nothing once status is "2".
                if (!status.equals("2")){
                    // The count and price must be numeric strings; otherwise the parse throws
                    // inside the click handler.
                    int cout1 = Integer.parseInt(items.get(position).getOppositeItemCount());
                    double price1 = Double.parseDouble(items.get(position).getOppItemPrice());
                    // The third field is count times unit price computed as a double. Example: id
                    // "A1", count "2", price "5" gives "A1:2:10.0"; count "3" and price "2.5"
                    // gives "A1:3:7.5".
                    String changeIn = items.get(position).getOppositeItemId()+":"+items.get(position).getOppositeItemCount()+":"+cout1*price1;
                    // Our own item is built the same way, from its own count and price fields.
                    int cout2 = Integer.parseInt(items.get(position).getOwnItemCount());
                    double price2 = Double.parseDouble(items.get(position).getOwnItemPrice());
                    //拼接换出的产品，格式为：itemId:count:price
                    String changeOut = items.get(position).getOwnItemId()+":"+items.get(position).getOwnItemCount()+":"+cout2*price2;
                    // The arguments are the opposing user, our user, the two built strings, the
                    // message number and the row's id.
                    submitChange(items.get(position).getOppositeUserId(), items.get(position).getOwnUserId(),
                            changeIn, changeOut, items.get(position).getMessageNumber(), items.get(position).getId());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row views once per holder. The row layout root uses the same id as the first
     * screen's row.
     */
    class ChangeFirstDetailViewHolder extends RecyclerView.ViewHolder{
        ImageView logo;
        TextView title;
        TextView info;
        TextView price;
        TextView changeButton;
        LinearLayout changeLayout;

        public ChangeFirstDetailViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            info = (TextView) itemView.findViewById(R.id.tv_info);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            changeButton = (TextView) itemView.findViewById(R.id.tv_change);
            changeLayout = (LinearLayout) itemView.findViewById(R.id.rl_change_first);
        }
    }

    /**
     * 根据时间戳转为日期字符串
     */
    public String formatTime(String time) {
        long timeStamp = Long.parseLong(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timeStamp);// 根据long类型的毫秒数生命一个date类型的时间
        String sd = sdf.format(date); // 把date类型的时间转换为string
        return sd;
    }

    /**
     * Posts the swap. The reply is parsed in parseNetworkResponse and handed to onResponse as its
     * own argument.
     */
    public void submitChange(final String oppUserId, String ownUserId,
                             String changeIn, String changeOut, String messageNumber, String messageId){
        OkHttpUtils
                .post()
                .url(ApiUrls.CONFIRM_CHANGE)
                .addParams("oppUserId",oppUserId)
                .addParams("ownUserId",ownUserId)
                .addParams("changeIn",changeIn)
                .addParams("changeOut",changeOut)
                .addParams("messageNumber",messageNumber)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String res = response.body().string();
                        // The raw body is read once and parsed with Gson into the reply type that
                        // onResponse casts.
                        return new Gson().fromJson(res,JudegBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Every failure shows the same generic network-error toast; nothing is
                        // retried.
                        ToastUtils.show(context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        JudegBean judgeBean = (JudegBean) response;
                        // Only code "0" counts as success. The only extra passed on is oppUserId,
                        // which is declared final so this callback can capture it.
                        if (judgeBean.getCode().equals("0")){
                            Intent intent = new Intent(context,ConfirmOrderActivity.class);
                            intent.putExtra("oppositeUserId",oppUserId);
                            context.startActivity(intent);
                        } else {
                            // For any other code, the server's message is shown as-is.
                            ToastUtils.show(context,judgeBean.getMsg());
                        }
                    }
                });
    }
}
