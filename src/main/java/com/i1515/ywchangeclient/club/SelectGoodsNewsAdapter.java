/*
 * Draws each goods bean from the activity's datas list as a row with image, name, price, stock
 * note and check box, and turns a row tap into the screen's result. Rows read the list by position
 * at bind time, so the activity must notify the adapter after it changes the list. Checked state
 * lives on the beans themselves, and getSelectedGoods walks the whole list to join the checked
 * ones into one string for the activity's no-source path.
 */
package com.i1515.ywchangeclient.club;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsManageBean;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;

import java.util.ArrayList;

public class SelectGoodsNewsAdapter extends RecyclerView.Adapter{

    /**
     * Same list object as the activity's datas; the constructor stores the reference it is given.
     */
    private ArrayList<GoodsManageBean.ContentBean.ItemModelListBean> mDatas;
    private Context mContext;
    /**
     * Typed as the concrete activity so a row click can set its result and finish it.
     */
    private SelectGoodsNewsActivity mActivity;
    /**
     * -1 stands for no selected row; the activity's onClick checks for it.
     */
    private int mSelectedPos = -1;
    SelectGoodsNewsAdapter.OnCheckHasGoodsListener onCheckHasGoodsListener;

    public interface OnCheckHasGoodsListener{
        //选择商品回调
        void onCheckHasGoods(GoodsManageBean.ContentBean.ItemModelListBean bean);
    }

    public void setOnCheckHasGoodsListener(SelectGoodsNewsAdapter.OnCheckHasGoodsListener onCheckHasGoodsListener) {
        this.onCheckHasGoodsListener = onCheckHasGoodsListener;
    }

    public SelectGoodsNewsAdapter(ArrayList<GoodsManageBean.ContentBean.ItemModelListBean> datas, Context context, SelectGoodsNewsActivity mActivity) {
        this.mDatas = datas;
        this.mContext = context;
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectGoodsNewsAdapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_news,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SelectGoodsNewsAdapter.MyViewHolder h = (SelectGoodsNewsAdapter.MyViewHolder) holder;
        // Stock stays as text: the row click compares it as a string, while the note below parses
        // it.
        final String stock = mDatas.get(position).getStock();
        Glide.with(mContext)
                .load( mDatas.get(position).getDefaultImg())
                .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                .into(h.goods_icon);
        h.goods_name.setText(mDatas.get(position).getName());
        // A non-empty stock must be integer text or parseInt throws. Below 4 the note shows: "0"
        // gives the out-of-stock text, "3" the running-low text, while "12" hides it.
        if(!TextUtils.isEmpty(stock)){
            if (Integer.parseInt(stock) < 4) {
                h.goods_stock.setVisibility(View.VISIBLE);
                if (Integer.parseInt(stock) == 0) {
                    LogUtils.logLongMessageWithTag("错误99", "你好的");
                    h.goods_stock.setText("库存不足" + stock + "件");
                } else {
                    LogUtils.logLongMessageWithTag("错误100", "你好的");
                    h.goods_stock.setText("库存紧张" + stock + "件");
                }
            } else {
                // Each branch sets both visibility and text, because a reused holder may still
                // carry the previous row's note.
                h.goods_stock.setVisibility(View.GONE);
                h.goods_stock.setText("库存" + stock + "件");
            }
        } else {
            h.goods_stock.setVisibility(View.GONE);
            h.goods_stock.setText("");
        }
        h.goods_price.setText("￥" + mDatas.get(position).getPrice());
        // Reapplied on every bind because holders are reused; the box mirrors the bean and does
        // not write back to it.
        h.rb_dot.setChecked(mDatas.get(position).isChecked());

        // The click uses the position captured at bind time. Only the exact string "0" blocks the
        // pick. Any other stock toggles the item and hands it to the caller as "bean" via
        // RESULT_OK, then closes the screen. The bean travels as a Serializable extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(!"0".equals(stock)){
                   mDatas.get(position).setChecked(!mDatas.get(position).isChecked());
                   Intent intent = new Intent(mActivity, SendNewsActivity.class);
                   //使用intent序列化接口
                   intent.putExtra("bean", mDatas.get(position));//将bean作为一个属性的值
                   mActivity.setResult(Activity.RESULT_OK, intent);
                   mActivity.finish();
               }else{
                   LogUtils.logLongMessageWithTag("错误","尼玛");
                   ToastUtils.showToast(mContext,"库存不足");
               }
            }
        });

    }

    public int getSelectedPos(){
        return mSelectedPos;
    }

    public String getSelectedGoods() {
        StringBuilder sb = new StringBuilder();
        for(int i = 0;i < mDatas.size();i++){
            if(mDatas.get(i).isChecked()){
                // Each checked item adds "itemId:1:0.00|", e.g. checked items 7 and 9 give
                // "7:1:0.00|9:1:0.00|"; with none checked the result is empty.
                sb.append(mDatas.get(i).getItemId()+":1:0.00|");
            }
        }
        return  "" + sb;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView goods_icon;
        private TextView  goods_name;
        private TextView  goods_price;
        private TextView  goods_stock;
        private CheckBox rb_dot;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, then reused by every bind.
            goods_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            goods_stock = (TextView) itemView.findViewById(R.id.tv_goods_stock);
            rb_dot = (CheckBox) itemView.findViewById(R.id.rb_dot);

        }
    }

}
