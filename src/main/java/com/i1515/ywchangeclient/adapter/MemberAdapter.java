/*
 * Lists member users with an avatar, display name, published-goods count, authentication label,
 * validity label and level badge. The avatar is loaded by Glide into an EaseImageView. Each bind
 * reads the member at that position several times and maps its string codes to text, colours and
 * badge images. The member list is a public field that the adapter reads on every bind and count.
 */
package com.i1515.ywchangeclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.widget.EaseImageView;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.model.netbean.MemberBean;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter {

    public MemberAdapter(Context context,List<MemberBean.ContentBean.UserBean> members) {
        this.context = context;
        this.members = members;
    }

    private Context context;
    /**
     * Public so other code can reach the list directly; the adapter must be notified after any
     * change.
     */
    public List<MemberBean.ContentBean.UserBean> members;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        // On a load error this shows icon_default_minerva rather than the failure image used by
        // the other adapters.
        Glide.with(context).load(members.get(position).getImage())
                .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                .apply(RequestOptions.errorOf(R.mipmap.icon_default_minerva))
                .into(memberViewHolder.iconImage);
        // The name falls back in order from name to realName to loginId, and the first non-empty
        // one wins. If all three are empty, the name view keeps the text of the row's previous
        // member.
        if (!TextUtils.isEmpty(members.get(position).getName())) {
            memberViewHolder.nameText.setText(members.get(position).getName());
        } else if (!TextUtils.isEmpty(members.get(position).getRealName())) {
            memberViewHolder.nameText.setText(members.get(position).getRealName());
        } else if (!TextUtils.isEmpty(members.get(position).getLoginId())) {
            memberViewHolder.nameText.setText(members.get(position).getLoginId());
        }
        memberViewHolder.goodsCountText.setText("发布商品：" + members.get(position).getItemCounts() + "个");
        // Only "1" gives "未认证"; any other value, including null (equals is called on the literal),
        // gives "已认证". The text is then read back to pick orange #FF520D for "未认证" and grey
        // #888888 otherwise.
        memberViewHolder.statusText.setText("1".equals(members.get(position).getIsAuthen()) ? "未认证" : "已认证");
        String toTip = memberViewHolder.statusText.getText().toString().trim();
        if ("未认证".equals(toTip)) {
            memberViewHolder.statusText.setTextColor(Color.parseColor("#FF520D"));
        } else {
            memberViewHolder.statusText.setTextColor(Color.parseColor("#888888"));
        }
        // isOverTime must be non-null, because a switch on a null String throws
        // NullPointerException. "2" clears the label, and values outside "0" to "2" leave it
        // unchanged.
        String isOverTime = members.get(position).getIsOverTime();
        switch (isOverTime) {
            case "0":
                memberViewHolder.validText.setText("未充值");
                break;
            case "1":
                memberViewHolder.validText.setText("过期");
                break;
            case "2":
                memberViewHolder.validText.setText("");
                break;
        }
        // level must be non-null for the same reason as isOverTime.
        String level = members.get(position).getLevel();
        // Level "0" clears the image. Unlisted levels leave the image untouched, so a reused row
        // can still show another member's badge.
        switch (level) {
            case "0":
                memberViewHolder.levelImage.setImageDrawable(null);
                break;
            case "1":
                memberViewHolder.levelImage.setImageResource(R.mipmap.v1_rect);
                break;
            case "2":
                memberViewHolder.levelImage.setImageResource(R.mipmap.v2_rect);
                break;
            case "3":
                memberViewHolder.levelImage.setImageResource(R.mipmap.v3_rect);
                break;
        }
        memberViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        EaseImageView iconImage;
        //会员名称
        TextView nameText;
        //发布商品数量
        TextView goodsCountText;
        //认证状态
        TextView statusText;
        //有效状态
        TextView validText;
        //等级图标
        ImageView levelImage;

        /**
         * Finds each child view once so binding only sets values.
         */
        public MemberViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout)view.findViewById(R.id.rl_root);
            iconImage = (EaseImageView) view.findViewById(R.id.member_icon);
            nameText = (TextView)view.findViewById(R.id.member_name);
            goodsCountText = (TextView)view.findViewById(R.id.time_goods_count);
            statusText = (TextView)view.findViewById(R.id.item_status_current);
            validText = (TextView)view.findViewById(R.id.item_valid);
            levelImage = (ImageView) view.findViewById(R.id.img_level);

        }
    }
}
