/*
 * Backs an ExpandableListView of stores and their goods. Each group row is a StoreBean stored
 * under "parentName" in parentMapList, and each child row is a StoreChildBean under "childName" in
 * the matching inner list of childMapList_list. Check state lives on those beans: clicks on a
 * store checkbox or a goods checkbox area flip the beans, refresh the list and call dealPrice.
 * dealPrice walks every checked child to rebuild the totals and the id strings that dealEnd,
 * changeNews and successUpdate later read to update the cart, open the result screen or confirm an
 * order. The goods-checked listener must be registered before any selection, because dealPrice
 * calls it without a check.
 */
package com.i1515.ywchangeclient.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsBean;
import com.i1515.ywchangeclient.bean.ShoppingCartItemBean;
import com.i1515.ywchangeclient.bean.StoreBean;
import com.i1515.ywchangeclient.bean.StoreChildBean;
import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.i1515.ywchangeclient.goods.StoreActivity;
import com.i1515.ywchangeclient.goods.model.ShoppingCartNet;
import com.i1515.ywchangeclient.goods.view.GoodsResultNews;
import com.i1515.ywchangeclient.order.OrderNet;
import com.i1515.ywchangeclient.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsExpandableListAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "MyBaseEtAdapter";
    OnCheckHasGoodsListener onCheckHasGoodsListener;
    OnEditingTvChangeListener onEditingTvChangeListener;
    OnGoodsCheckedChangeListener onGoodsCheckedChangeListener;

    private List<ShoppingCartItemBean.ContentBean.NormallsBean.ItemsBean> contentBeanList;

    private String shopIds;
    /**
     * Rebuilt by dealPrice as each checked child's shopcartId followed by a comma, e.g. "12,15,";
     * if it is empty, dealEnd, changeNews and successUpdate show the toast instead of proceeding.
     */
    private StringBuilder shopId;
    /**
     * Rebuilt by dealPrice as "itemId:count:0|" per checked child; like shopId, its emptiness
     * blocks order confirmation.
     */
    private StringBuilder changeIn;
    private StringBuilder shopChangList;
    /**
     * Built only by dealEnd from shopcartMap, so it is null until the first dealEnd call.
     */
    private StringBuilder shopcartList;


    List<Map<String, Object>> parentMapList;
    List<List<Map<String, Object>>> childMapList_list;
    int totalCount = 0;//默认全部编辑未选中时，初始值为0
    double totalPrice = 0;//默认全部编辑未选中时，初始值为0
    Context context;
    private HashMap<String, Integer> shopcartMap = new HashMap<>();
    private StringBuilder oppositeData;
    /**
     * Store user id for the current selection. It is set when a checked store is rendered while
     * this is empty, when a store checkbox is clicked, and by dealPrice for each checked child.
     * After dealPrice it therefore holds the store of the last checked child in list order.
     */
    private String oppositeUserId = "";
    private int lastGroupPosition = 0;//记录一下最后一次操作的组的位置。
    private HashMap<String, Integer> shopChangetMap = new HashMap<>();

    /**
     * Leaves parentMapList and childMapList_list null, and getGroupCount and the other list
     * methods dereference them; the two-list constructor is the one that supplies them.
     */
    public NewsExpandableListAdapter(Context context, List<ShoppingCartItemBean.ContentBean.NormallsBean.ItemsBean> contentBeanList) {
        this.context = context;
        this.contentBeanList = contentBeanList;

    }

    /**
     * The two lists are parallel by index: childMapList_list.get(i) holds the goods of the store
     * at parentMapList.get(i). The adapter keeps these references and changes the beans inside
     * them in place.
     */
    public NewsExpandableListAdapter(Context context, List<Map<String, Object>> parentMapList, List<List<Map<String, Object>>> childMapList_list) {

        this.parentMapList = parentMapList;
        this.childMapList_list = childMapList_list;
        this.context = context;
    }

    public String getshopChangList() {
        // Concatenating with "" turns a still-null builder into the text "null" instead of
        // throwing.
        return shopChangList + "";
    }

    public String getShopcartList() {
        return shopcartList + "";
    }

    public void setOnCheckHasGoodsListener(OnCheckHasGoodsListener onCheckHasGoodsListener) {
        this.onCheckHasGoodsListener = onCheckHasGoodsListener;
    }

    public void setOnEditingTvChangeListener(OnEditingTvChangeListener onEditingTvChangeListener) {
        this.onEditingTvChangeListener = onEditingTvChangeListener;
    }

    public void setOnAllCheckedBoxNeedChangeListener(NewsExpandableListAdapter.OnAllCheckedBoxNeedChangeListener listener) {

    }

    //商品选中状态改变监听
    public interface OnGoodsCheckedChangeListener {
        void onGoodsCheckedChange(String shopId, String oppositeUserId);
    }

    public void setOnGoodsCheckedChangeListener(OnGoodsCheckedChangeListener onGoodsCheckedChangeListener) {
        this.onGoodsCheckedChangeListener = onGoodsCheckedChangeListener;
    }

    public interface OnEditingTvChangeListener {
        void onEditingTvChange(boolean dealAllEditingIsEditingBoolean);
    }

    public interface OnAllCheckedBoxNeedChangeListener {
        void onCheckedBoxNeedChange(boolean isTrue);
    }

    public interface OnCheckHasGoodsListener {
        void onCheckHasGoods(boolean isCheck);
    }

    @Override
    public int getGroupCount() {
        // Group and child counts come straight from the parallel lists, so both outer lists must
        // have the same size.
        return parentMapList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childMapList_list.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentMapList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childMapList_list.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and change when rows move, which is why hasStableIds returns
        // false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.parent_layout, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tv_title_parent = (TextView) convertView.findViewById(R.id.tv_title_parent);
            groupViewHolder.id_cb_select_parent = (CheckBox) convertView.findViewById(R.id.id_cb_select_parent);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Only the StoreBean under "parentName" is read from the group map; the cast fails if
        // another type is stored there.
        final StoreBean storeBean = (StoreBean) parentMapList.get(groupPosition).get("parentName");
        final String name = storeBean.getName();
        final String realName = storeBean.getRealName();
        // With realName "ABC" and an empty name the title is "**C". A realName of one character
        // falls to the else branch, which gives "匿名" when name is empty.
        if (!TextUtils.isEmpty(realName) && realName.length() > 1) {
            String lastname = realName.substring(realName.length() - 1);
            groupViewHolder.tv_title_parent.setText(TextUtils.isEmpty(name) ? "**" + lastname : name);
        } else {
            groupViewHolder.tv_title_parent.setText(TextUtils.isEmpty(name) ? "匿名" : name);
        }

        //店铺名称点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StoreActivity.class);
                intent.putExtra("userId", storeBean.getUserId());

                context.startActivity(intent);
            }
        });
        groupViewHolder.id_cb_select_parent.setChecked(storeBean.isChecked());
        final boolean nowBeanChecked = storeBean.isChecked();
        // Only the first checked store rendered while oppositeUserId is empty is recorded; later
        // checked stores do not replace it here.
        if (nowBeanChecked && TextUtils.isEmpty(oppositeUserId)) {
            //记录此次点击打开时，你选中的商家id。
            oppositeUserId = storeBean.getUserId();
        }
        //父级复选框点击事件：将该parent下全部child改变为同样的、最新的parent选中状态
        groupViewHolder.id_cb_select_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nowBeanChecked is the state at bind time. The click flips it, and
                // setupOneParentAllChildChecked calls notifyDataSetChanged, so the row is rebound
                // with the new state before the next click.
                setupOneParentAllChildChecked(!nowBeanChecked, groupPosition);
            }
        });

        return convertView;
    }

    class GroupViewHolder {
        TextView tv_title_parent;
        CheckBox id_cb_select_parent;

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.child_layout_news, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.id_cb_select_child = (CheckBox) convertView.findViewById(R.id.id_cb_select_child);
            childViewHolder.ll_cb_select_child = (LinearLayout) convertView.findViewById(R.id.ll_cb_select_child);
            childViewHolder.img_child_logo = (ImageView) convertView.findViewById(R.id.img_child_logo);
            childViewHolder.tv_child_name = (TextView) convertView.findViewById(R.id.tv_child_name);
            childViewHolder.tv_child_price = (TextView) convertView.findViewById(R.id.tv_child_price);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Each child map carries its StoreChildBean under "childName"; changes to this bean are
        // what dealPrice later reads.
        final StoreChildBean goodsBean = (StoreChildBean) childMapList_list.get(groupPosition).get(childPosition).get("childName");
        childViewHolder.id_cb_select_child.setChecked(goodsBean.getIsChecked());
        // The same loading image serves as placeholder and as error image, so a failed load looks
        // like a pending one.
        Glide.with(context).load(goodsBean.getItemImage()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.loading)).into(childViewHolder.img_child_logo);
        childViewHolder.tv_child_name.setText(goodsBean.getItemName());
        // Shows unit price and quantity, e.g. price "3.5" and count "2" give "¥3.5x2".
        childViewHolder.tv_child_price.setText("¥" + goodsBean.getItemExchangePrice() + "x" + goodsBean.getItemCount());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("itemId", goodsBean.getItemId());
                context.startActivity(intent);
            }
        });


        // Selection is toggled by the checkbox area only; a click elsewhere on the row opens the
        // goods details.
        childViewHolder.ll_cb_select_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击图片的时候改变此child在map中的选中状态
                boolean isChecked = goodsBean.getIsChecked();

                //设置此child为相反的状态
                goodsBean.setIsChecked(!isChecked);

                // The store is checked only when every child is checked, so unchecking one child
                // unchecks its store and checking the last unchecked one checks it.
                boolean onlyCheckedBoolean = dealOneParentAllChildIsChecked(groupPosition);

                Log.d(TAG, "getChildView:onClick:  ==============");
                Log.d(TAG, "getChildView:onClick:isOneParentAllChildIsChecked:" + onlyCheckedBoolean);
                StoreBean storeBean = (StoreBean) parentMapList.get(groupPosition).get("parentName");
                storeBean.setIsChecked(onlyCheckedBoolean);
                notifyDataSetChanged();

                // Recomputed after the refresh so the listener sees the new selection.
                dealPrice();

                lastGroupPosition = groupPosition;
            }
        });
        return convertView;
    }

    //有待提交的购物车修改时提交修改，否则确认订单
    public void dealEnd(String flag) {
        // Rebuilt on each call, so an earlier cart string is dropped.
        shopcartList = new StringBuilder();
        if (shopcartMap.size() > 0) {
            for (Map.Entry<String, Integer> entry : shopcartMap.entrySet()) {
                // Each pending cart change becomes "key:value|", e.g. {"7"=3} gives "7:3|".
                // HashMap iteration order decides the entry order.
                shopcartList.append(entry.getKey() + ":" + entry.getValue() + "|");
            }
            // Clearing before the network call means the next dealEnd takes the confirm branch
            // unless new changes are queued.
            shopcartMap.clear();
            ShoppingCartNet.getInstance(context).updateCartList(context, shopcartList + "");
        } else if (!"case".equals(flag)) {
            // All three values must be non-empty; changeIn and shopId come from the last dealPrice
            // run, so with nothing checked this shows the toast.
            if (!TextUtils.isEmpty(oppositeUserId) && !TextUtils.isEmpty(changeIn) && !TextUtils.isEmpty(shopId)) {
                OrderNet.getInstance().startConfirmOrder(context, oppositeUserId, "1", shopId + "", changeIn + "", 1);
            } else {
                ToastUtils.showToast(context, "请选择商品");

            }
        }
    }

    public void changeNews(String flag) {
        shopChangList = new StringBuilder();
        if (shopChangetMap.size() > 0) {
            for (Map.Entry<String, Integer> entry : shopChangetMap.entrySet()) {
                // Entries use "key,value|", unlike the "key:value|" form dealEnd builds.
                shopChangList.append(entry.getKey() + "," + entry.getValue() + "|");
            }
            shopChangetMap.clear();
        } else if (!"case".equals(flag)) {
            // Same gate as dealEnd: a store id and at least one checked child from the last
            // dealPrice run.
            if (!TextUtils.isEmpty(oppositeUserId) && !TextUtils.isEmpty(changeIn) && !TextUtils.isEmpty(shopId)) {
                String shopListStr = shopChangList.toString();
                Intent intent = new Intent(context, GoodsResultNews.class);
                intent.putExtra("oppositeUserId", oppositeUserId);
                intent.putExtra("shopIds", shopId + "");
                intent.putExtra("shopList", shopListStr);
                Bundle bundle = new Bundle();
                // The builder is passed as a CharSequence under "username", alongside its string
                // copy under "shopList".
                bundle.putCharSequence("username", shopChangList);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                ToastUtils.showToast(context, "请选择商品");
            }

        }
    }

    public void successUpdate() {
        // Confirms directly from the selection last computed by dealPrice, without looking at
        // shopcartMap, and passes the same arguments as the confirm branch of dealEnd.
        if (!TextUtils.isEmpty(oppositeUserId) && !TextUtils.isEmpty(changeIn) && !TextUtils.isEmpty(shopId)) {
            OrderNet.getInstance().startConfirmOrder(context, oppositeUserId, "1", shopId + "", changeIn + "", 1);
        } else {
            ToastUtils.showToast(context, "请选择商品");
        }
    }


    class ChildViewHolder {
        CheckBox id_cb_select_child;
        TextView tv_child_name;
        TextView tv_child_price;
        ImageView img_child_logo;
        LinearLayout ll_cb_select_child;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {//只有返回true，点击child的时候onChildClick方法才会执行。
        return true;
    }

    /**
     * 设置所有商品状态
     *
     * @param isChecked
     */
    public void setupAllChecked(boolean isChecked) {
        Log.d(TAG, "setupAllChecked: ============");
        int i, j;
        Log.d(TAG, "setupAllChecked: isChecked：" + isChecked);
        // Every store and every child gets the same state, and then one refresh and one price pass
        // cover them all.
        for (i = 0; i < parentMapList.size(); i++) {
            StoreBean storeBean = (StoreBean) (parentMapList.get(i).get("parentName"));
            storeBean.setIsChecked(isChecked);//改变parent状态值
            List<Map<String, Object>> childMap_List = childMapList_list.get(i);
            for (j = 0; j < childMap_List.size(); j++) {
                StoreChildBean goodsBean = (StoreChildBean) childMap_List.get(j).get("childName");
                goodsBean.setIsChecked(isChecked);//改变chil状态值
            }
        }
        notifyDataSetChanged();
        dealPrice();
    }

    /**
     * 设置一个parent中所有child的状态
     *
     * @param isChecked
     * @param groupPosition
     */

    private void setupOneParentAllChildChecked(boolean isChecked, int groupPosition) {
        Log.d(TAG, "setupOneParentAllChildChecked: ============");
        Log.d(TAG, "setupOneParentAllChildChecked: groupPosition:" + groupPosition);
        Log.d(TAG, "setupOneParentAllChildChecked: isChecked：" + isChecked);
        StoreBean storeBean = (StoreBean) (parentMapList.get(groupPosition).get("parentName"));
        storeBean.setIsChecked(isChecked);//改变parent状态值
        // The clicked store becomes the current store even when it is being unchecked; dealPrice
        // then overwrites it if any child is checked.
        oppositeUserId = storeBean.getUserId();
        List<Map<String, Object>> childMap_List = childMapList_list.get(groupPosition);
        int j;
        for (j = 0; j < childMap_List.size(); j++) {
            StoreChildBean goodsBean = (StoreChildBean) childMap_List.get(j).get("childName");
            goodsBean.setIsChecked(isChecked);//改变chil状态值
        }
        notifyDataSetChanged();
        dealPrice();
    }

    /***
     * 计算第几个parent下的child们选中的状态
     *
     * @return
     */

    public boolean dealOneParentAllChildIsChecked(int groupPosition) {
        Log.d(TAG, "dealOneParentAllChildIsChecked: ============");
        Log.d(TAG, "dealOneParentAllChildIsChecked: groupPosition：" + groupPosition);
        int j;
        List<Map<String, Object>> childMap_List = childMapList_list.get(groupPosition);
        // A store with no goods never enters the loop and counts as fully checked.
        for (j = 0; j < childMap_List.size(); j++) {
            StoreChildBean goodsBean = (StoreChildBean) childMap_List.get(j).get("childName");
            if (!goodsBean.getIsChecked()) {
                return false;
            }
        }
        return true;
    }

    /***
     * 计算所有parent选中的状态
     *
     * @return
     */

    public boolean dealAllParentIsChecked() {
        Log.d(TAG, "dealAllParentIsChecked: ============");
        int i;
        // An empty store list returns true.
        for (i = 0; i < parentMapList.size(); i++) {
            StoreBean storeBean = (StoreBean) (parentMapList.get(i).get("parentName"));
            if (!storeBean.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public void dealPrice() {
        // Totals and id builders are reset on every call, so the result always reflects the full
        // current selection and never adds to the previous one.
        totalCount = 0;
        totalPrice = 0;
        changeIn = new StringBuilder();
        shopId = new StringBuilder();
        oppositeData = new StringBuilder();


        if (parentMapList.size() > 0) {
            int i, j;
            for (i = 0; i < parentMapList.size(); i++) {
                List<Map<String, Object>> childMap_List = childMapList_list.get(i);//取所有child
                for (j = 0; j < childMap_List.size(); j++) {//判断所有的child是否为选中状态，并且计算它的数量和价格
                    StoreChildBean goodsBean = (StoreChildBean) childMap_List.get(j).get("childName");
                    // Count and price are parsed for every child, checked or not, so a non-numeric
                    // value in any row throws NumberFormatException here.
                    int count = Integer.parseInt(goodsBean.getItemCount());
                    double price = Double.parseDouble(goodsBean.getItemExchangePrice());
                    if (goodsBean.getIsChecked()) {
                        // totalCount counts checked lines, not units: one checked child with count
                        // 2 and price 3.5 adds 1 to totalCount and 7.0 to totalPrice.
                        totalCount++;
                        totalPrice += count * price;
                        // Overwritten for each checked child, so with goods checked in two stores
                        // the later store wins.
                        oppositeUserId = ((StoreBean) (parentMapList.get(i).get("parentName"))).getUserId();
                        shopId.append(goodsBean.getShopcartId() + ",");
                        // Entries are joined by "|": two checked children give "u,a,1|v,b,2", from one
                        // store or two.
                        if (oppositeData.length() > 0) {
                            oppositeData.append("|");
                        }
                        oppositeData.append(oppositeUserId + "," + goodsBean.getItemId() + "," + goodsBean.getItemCount() + "");
                        // The trailing "0" is fixed for every entry, e.g. item "a" with count 2
                        // gives "a:2:0|".
                        changeIn.append(goodsBean.getItemId() + ":" + goodsBean.getItemCount() + ":" + 0 + "|");

                    }
                }
            }
        }
        DecimalFormat df;
        df = new DecimalFormat("#0.00");
        // Formats to two decimals, e.g. 7.0 becomes "7.00".
        String priceStr = df.format(totalPrice);//四舍五入
        if (oppositeData.equals("")||oppositeData==null){
            oppositeData.append("nodata");
            oppositeUserId="no";
        }

        // Called with no null check, so the listener must be set before any check change,
        // setupAllChecked or count change reaches dealPrice.
        onGoodsCheckedChangeListener.onGoodsCheckedChange(oppositeData.toString(), oppositeUserId);
    }

    public void setupEditingAll(boolean isEditing) {
        int i, j;
        for (i = 0; i < parentMapList.size(); i++) {
            StoreBean storeBean = (StoreBean) (parentMapList.get(i).get("parentName"));
            List<Map<String, Object>> childMap_List = childMapList_list.get(i);
            for (j = 0; j < childMap_List.size(); j++) {
                StoreChildBean goodsBean = (StoreChildBean) childMap_List.get(j).get("childName");
            }
        }
        notifyDataSetChanged();
    }


    public boolean dealAllEditingIsEditing() {
        boolean dealAllEditingIsEditingBoolean = false;
        int i;
        for (i = 0; i < parentMapList.size(); i++) {
            StoreBean storeBean = (StoreBean) (parentMapList.get(i).get("parentName"));
        }
        return dealAllEditingIsEditingBoolean;
    }

    public void setupEditing(int groupPosition) {

        StoreBean storeBean = (StoreBean) (parentMapList.get(groupPosition).get("parentName"));
        List<Map<String, Object>> childMap_List = childMapList_list.get(groupPosition);
        int j;
        for (j = 0; j < childMap_List.size(); j++) {
            StoreChildBean goodsBean = (StoreChildBean) childMap_List.get(j).get("childName");
        }
        notifyDataSetChanged();
    }

    //刷新列表并重新计算价格
    public void dealAdd(StoreChildBean goodsBean) {
        // The new count must already be written to the bean before this call, since dealPrice
        // re-reads every child's count and price.
        notifyDataSetChanged();
        dealPrice();
    }

    //刷新列表并重新计算价格
    public void dealReduce(StoreChildBean goodsBean) {
        // As with dealAdd, the reduced count must already be stored on the bean for the totals to
        // change.
        notifyDataSetChanged();
        dealPrice();
    }


}
