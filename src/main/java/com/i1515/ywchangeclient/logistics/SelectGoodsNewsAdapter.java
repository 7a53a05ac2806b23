/*
 * Shows goods in a RecyclerView and keeps each row's checked state in its goods bean. The bound
 * row inflates the layout, loads the image, shows a stock label and installs a click listener. A
 * click toggles the bean's flag and redraws every row, unless the stock is exactly "0". The two
 * constructors fill different lists. The goods list drives the row count, the binding and the
 * goods string builders, while the cart list is read only by the two cart string builders.
 */
package com.i1515.ywchangeclient.logistics;

import android.content.Context;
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
import com.i1515.ywchangeclient.bean.ShoppingCartItemBean;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;

import java.util.ArrayList;

public class SelectGoodsNewsAdapter extends RecyclerView.Adapter {
    /**
     * Cart entries read only by buildCartItemsParam and buildCheckedOwnUserIds; the displayed rows
     * come from goodsList.
     */
    private ArrayList<ShoppingCartItemBean.ContentBean.NormallsBean.ItemsBean> cartItems;
    private int selectedPosition=-1;//选中的位置
    private Context context;
    //商品列表
    private ArrayList<GoodsManageBean.ContentBean.ItemModelListBean> goodsList;

    /**
     * Fills only the cart list, for use with the two cart string builders.
     */
    public SelectGoodsNewsAdapter(ArrayList<ShoppingCartItemBean.ContentBean.NormallsBean.ItemsBean> cartItems) {
        this.cartItems = cartItems;
    }

    /**
     * Fills the list that drives the row count, the binding and the goods builders; context is
     * used for inflating, image loading and the toast.
     */
    public SelectGoodsNewsAdapter(ArrayList<GoodsManageBean.ContentBean.ItemModelListBean> goodsList, Context context) {
        this.goodsList = goodsList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row to the parent itself.
        return new NewsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NewsViewHolder newsViewHolder= (NewsViewHolder) holder;

        // Glide shows the loading image while fetching and the failure image if the default image
        // cannot be loaded.
        Glide.with(context).load(goodsList.get(position).getDefaultImg()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).into(newsViewHolder.iconView);
        newsViewHolder.nameView.setText(goodsList.get(position).getName());
        // Kept as the raw string because the click handler compares it literally with "0". An
        // empty or null stock hides the label and still allows selection.
        final String stock = goodsList.get(position).getStock();//库存
        if(!TextUtils.isEmpty(stock)){
            // A non-empty stock must be an integer string, since parseInt throws otherwise.
            int surplus= Integer.parseInt(stock);//剩余
            // Only stock below 4 shows the label: "0" gives the shortage text, 1 to 3 the tight
            // text (for example "2" shows 库存紧张2件), and 4 or more hides the view although its text
            // is still set.
            if(surplus<4){
                newsViewHolder.stockView.setVisibility(View.VISIBLE);
                if(surplus==0){
                    LogUtils.logLongMessageWithTag("错误99","你好的");
                    newsViewHolder.stockView.setText("库存不足"+stock+"件");
                }else {
                    LogUtils.logLongMessageWithTag("错误100","你好的");
                    newsViewHolder.stockView.setText("库存紧张"+stock+"件");
                }
            }else {
                newsViewHolder.stockView.setVisibility(View.GONE);
                newsViewHolder.stockView.setText("库存"+stock+"件");
            }
        }else {
            newsViewHolder.stockView.setVisibility(View.GONE);
            newsViewHolder.stockView.setText("");
        }
        newsViewHolder.priceView.setText("￥"+goodsList.get(position).getPrice());
        // The checked state lives in the bean, not the view, so a recycled row shows the right box
        // after rebinding.
        newsViewHolder.checkBox.setChecked(goodsList.get(position).isChecked());
        //点击条目
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //库存为空，不能点击选中
                if(!"0".equals(stock)){
                    goodsList.get(position).setChecked(!goodsList.get(position).isChecked());
                    // Rebinds every row so each box redraws from its bean's flag.
                    notifyDataSetChanged();
                }else {//库存为0
                    LogUtils.logLongMessageWithTag("错误","尼玛");
                    ToastUtils.showToast(context,"库存不足");
                }
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Joins each checked cart entry as itemId,count,,0.00 followed by |. For example, item 5 with
     * count 2 gives "5,2,,0.00|". The trailing | is kept, and no checked entries yield an empty
     * string.
     */
    public String buildCartItemsParam() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < cartItems.size(); i++) {
            if (cartItems.get(i).getIsChecked()) {
                stringBuilder.append(cartItems.get(i).getItemId() + "," + cartItems.get(i).getItemCount() + "," + "," + "0.00|");
            }
        }
        return stringBuilder + "";
    }

    /**
     * Same pattern for checked goods, with the count fixed at 1 and no empty field: item 7 gives
     * "7,1,0.00|".
     */
    public String buildGoodsParam() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isChecked()) {
                stringBuilder.append(goodsList.get(i).getItemId() + "," + 1 + "," + "0.00|");
            }
        }
        return stringBuilder + "";
    }

    //获得选中的商品id：items 7 and 8 checked give "7,8"
    public  String   buildCheckedIds(){
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isChecked()) {
                // The comma goes before each id after the first, so there is none at either end.
                stringBuilder.append(stringBuilder.length() > 0 ? "," : "").append(goodsList.get(i).getItemId());
            }
        }
        return stringBuilder + "";
    }
    /**
     * Joins checked cart entries as ownUserId,itemId,count, followed by |; owner 3, item 5 and
     * count 2 give "3,5,2,|". An empty string means none are checked.
     */
    public String buildCheckedOwnUserIds(){
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < cartItems.size(); i++) {
            if (cartItems.get(i).getIsChecked()) {
                //OwnUserId 用户id，ItemId,ItemCount数量
                stringBuilder.append(cartItems.get(i).getOwnUserId() + "," + cartItems.get(i).getItemId() + "," + cartItems.get(i).getItemCount() + "," + "|");
            }
        }
        return stringBuilder + "";
    }

    @Override
    public int getItemCount() {
        // Counts goods only, so the cart list never affects how many rows show.
        return goodsList.size();
    }

    /**
     * Finds the five child views once per inflated row, so rebinding does not search the layout
     * again.
     */
    class  NewsViewHolder extends RecyclerView.ViewHolder{
        private ImageView iconView;//图标
        private TextView nameView;//商品名称
        private TextView priceView;//商品价格
        private TextView stockView;//商品库存及库存不足提示
        private CheckBox checkBox;//选中

        public NewsViewHolder(View itemView) {
            super(itemView);
            iconView=itemView.findViewById(R.id.img_icon_news);
            nameView=itemView.findViewById(R.id.tv_goods_name_news);
            priceView=itemView.findViewById(R.id.tv_goods_price_news);
            stockView=itemView.findViewById(R.id.tv_goods_stock_news);
            checkBox=itemView.findViewById(R.id.rb_dot_news);
        }
    }
}
