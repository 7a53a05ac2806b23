/*
 * Shows points-mall exchange orders in a RecyclerView, one row per entry of the list given to the
 * constructor. Each bind maps the order's status code to a status label and sets which of two
 * action buttons appear and what they say. It then loads the product picture with Glide and fills
 * in the name, points, quantity and total text. Clicks on the row or on either button go through
 * the view holder to one shared OnItemClickListener. A holder receives that listener when it is
 * created, so setOnItemClickListener must run before rows are created for those rows to report
 * clicks.
 */
package com.i1515.ywchangeclient.adapter;

import android.content.Context;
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
import com.i1515.ywchangeclient.goods.OnItemClickListener;
import com.i1515.ywchangeclient.model.netbean.ChangeOrderListBean;

import java.util.List;

/**
 * 积分商城-兑换订单列表适配器
 */

public class ChangeOrderListAdapter extends RecyclerView.Adapter {
    
    /**
     * Used both to inflate rows and as the scope of each Glide request.
     */
    private Context context;
    /**
     * Held by reference and read on every bind and count, so the caller's changes show only after
     * the adapter is notified.
     */
    private List<ChangeOrderListBean.ScoreOrderListBean> orderList;
    /**
     * Null until setOnItemClickListener runs; copied into each holder when the holder is created.
     */
    private OnItemClickListener clickListener;

    public ChangeOrderListAdapter(Context context, List<ChangeOrderListBean.ScoreOrderListBean> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the listener current at this moment; a later setOnItemClickListener does not
        // reach holders already created.
        return new ChangeOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fragment_change_order_list, parent, false),clickListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ChangeOrderViewHolder changeOrderViewHolder = (ChangeOrderViewHolder) holder;
        final ChangeOrderListBean.ScoreOrderListBean changeOrder = orderList.get(position);
        // Any exception while binding, such as a null status reaching the string switch, is
        // printed and swallowed, and the row keeps whatever was set before the failure.
        try {
            //设置状态,0-待发货,1-待收货,2-已收货
            switch (changeOrder.status){
                // A status other than "0", "1" or "2" matches no case, so a reused holder keeps
                // the label and button state of its previous order.
                case "0":
                    changeOrderViewHolder.stateText.setText("等待发货");
                    changeOrderViewHolder.firstButton.setVisibility(View.GONE);
                    changeOrderViewHolder.secondButton.setVisibility(View.GONE);
                    break;
                case "1":
                    changeOrderViewHolder.stateText.setText("等待您收货");
                    // Status "1" shows both buttons, first as tracking and second as confirm
                    // receipt, while status "2" hides the first and uses the second for tracking,
                    // so a second-button click means different actions depending on status.
                    changeOrderViewHolder.firstButton.setVisibility(View.VISIBLE);
                    changeOrderViewHolder.secondButton.setVisibility(View.VISIBLE);
                    changeOrderViewHolder.firstButton.setText("查看物流");
                    changeOrderViewHolder.secondButton.setText("确认收货");
                    break;
                case "2":
                    changeOrderViewHolder.stateText.setText("您已收货");
                    changeOrderViewHolder.firstButton.setVisibility(View.GONE);
                    changeOrderViewHolder.secondButton.setVisibility(View.VISIBLE);
                    changeOrderViewHolder.secondButton.setText("查看物流");
                    break;
            }
            Glide.with(context).load(changeOrder.picUrl)
                    .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                    .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                    .into(changeOrderViewHolder.pictureImage);
            changeOrderViewHolder.nameText.setText(changeOrder.itemName);
            // For exchangeScore 100 and itemCount 2 the row shows "100积分", "x2" and "共2件商品(免运费)".
            changeOrderViewHolder.countText.setText(changeOrder.exchangeScore+"积分");
            changeOrderViewHolder.numberText.setText("x"+changeOrder.itemCount);
            changeOrderViewHolder.totalText.setText("共"+changeOrder.itemCount+"件商品(免运费)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    class ChangeOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout itemLayout;
        //订单当前状态
        TextView stateText;
        //商品图片
        ImageView pictureImage;
        //商品标题
        TextView nameText;
        //商品积分数
        TextView countText;
        //商品数量
        TextView numberText;
        //商品总计
        TextView totalText;
        //第一个按钮:查看物流
        TextView firstButton;
        //第二个按钮:查看物流,确认收货
        TextView secondButton;

        private OnItemClickListener clickListener;

        /**
         * The holder handles clicks for the whole row and both buttons; onClick tells them apart
         * by view id.
         */
        public ChangeOrderViewHolder(View view,OnItemClickListener listener) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_item_client_adapter);
            stateText = (TextView) view.findViewById(R.id.tv_order_state);
            pictureImage = (ImageView) view.findViewById(R.id.img_picture);
            nameText = (TextView) view.findViewById(R.id.tv_good_name);
            countText = (TextView) view.findViewById(R.id.tv_good_count);
            totalText = (TextView) view.findViewById(R.id.tv_goods_total);
            firstButton = (TextView) view.findViewById(R.id.tv_btn_one);
            secondButton = (TextView) view.findViewById(R.id.tv_btn_two);
            numberText = (TextView) view.findViewById(R.id.tv_good_mum);
            this.clickListener = listener;
            view.setOnClickListener(this);
            firstButton.setOnClickListener(this);
            secondButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Any view other than the two buttons, here the row's root, falls to onItemClick. The
            // listener must be non-null by the time of the click, and the position passed is the
            // holder's position from getPosition.
            switch (v.getId()){
                case R.id.tv_btn_one:
                    clickListener.onButtonOneClick(v, getPosition());
                    break;
                case R.id.tv_btn_two:
                    clickListener.onButtonTwoClick(v, getPosition());
                    break;
                default:
                    clickListener.onItemClick(v, getPosition());
                    break;
            }
        }
    }
    /**
     * Affects only holders created after this call, because each holder keeps its own copy.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }
}
