/*
 * Lists shipments in a RecyclerView, one row each with the item image loaded by Glide, the carrier
 * name and mail number, the formatted creation time, the item name and a status label. Tapping a
 * row opens LogisticsDetailsActivity with that row's logicNum extra, which the activity reads in
 * onCreate. The adapter keeps the caller's list by reference and reads its size and entries on
 * demand. Changes to that list appear only once the adapter is told to refresh.
 */
package com.i1515.ywchangeclient.logistics;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.LogisticsItemsBean;
import com.i1515.ywchangeclient.utils.DateUtils;

import java.util.ArrayList;

/**
 * 物流条目显示列表适配器
 */
public class LogisticsItemsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Public and shared with the caller, since the constructor stores the passed list itself.
     */
    public ArrayList<LogisticsItemsBean.ContentBean.LigicListBean> logisticsItems;

    public LogisticsItemsAdapter(Context context, ArrayList<LogisticsItemsBean.ContentBean.LigicListBean> logisticsBeen) {
        this.context = context ;
        this.logisticsItems = logisticsBeen ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for correct layout params, but not attached; RecyclerView
        // adds it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.items_logistics, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder ;
        // 设置数据
        Glide.with(context)
                .load(logisticsItems.get(position).getItemUrl())
                .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                .into(itemHolder.icon);

        // Company name and mail number are joined with two spaces, for example "X  123".
        itemHolder.companyName.setText(logisticsItems.get(position).getMailName() +"  " + logisticsItems.get(position).getMailNo());
        itemHolder.createTime.setText(DateUtils.formatTime(logisticsItems.get(position).getCreatTime()));
        itemHolder.goodsDesc.setText(logisticsItems.get(position).getItemName());
        String type = logisticsItems.get(position).getType();
        // Only "0" and "3" get readable labels; any other type code is shown as its raw string.
        switch (type) {
            case "0":                   //未签收
                itemHolder.goodsStatus.setText("未签收");
                break;
            case "3":                   //已签收
                itemHolder.goodsStatus.setText("已签收");
                break;
            default:
                itemHolder.goodsStatus.setText(type);
        }

        //条目连接事件
        itemHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LogisticsDetailsActivity.class) ;
                intent.putExtra("logicNum",logisticsItems.get(position).getLogicNum()) ;
                context.startActivity(intent) ;
            }
        });
    }

    @Override
    public int getItemCount() {
        return logisticsItems.size();
    }

    /**
     * Caches the row's view lookups once per inflated view so binding does not search the layout
     * again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon ;
        TextView companyName ;
        TextView createTime ;
        TextView goodsDesc ;
        TextView goodsStatus ;
        RelativeLayout root ;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.img_icon);
            companyName = (TextView) itemView.findViewById(R.id.tv_company_name);
            createTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            goodsDesc = (TextView) itemView.findViewById(R.id.tv_goods_desc);
            goodsStatus = (TextView) itemView.findViewById(R.id.tv_goods_status);
            root = (RelativeLayout) itemView.findViewById(R.id.rl_root);


        }
    }
}
