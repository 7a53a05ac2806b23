/*
 * Backs an expandable cart list in which each group map holds a StoreBean under "parentName" and
 * each child map holds a StoreChildBean under "childName". The adapter keeps the caller's lists by
 * reference, and the tick state lives in the beans themselves. Ticking a store ticks or unticks
 * all of its rows, and ticking a row recomputes its store's tick; both then redraw and call
 * refreshTotal. refreshTotal rebuilds the selection fields and reports to the two listeners, so
 * getShopIds and syncCart always reflect the last recount. childData may be shorter than
 * groupData, and a missing child list counts as empty.
 */
package com.i1515.ywchangeclient.goods;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.i1515.ywchangeclient.bean.StoreBean;
import com.i1515.ywchangeclient.bean.StoreChildBean;
import com.i1515.ywchangeclient.order.OrderNet;
import com.i1515.ywchangeclient.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * Exchange cart list: one group per store ("parentName" -> StoreBean), one child per cart row
 * ("childName" -> StoreChildBean). Ticking rows sums the selection; syncCart starts the exchange
 * with the ticked rows. Used by ChangeCartFragment and ShoppingCartActivity.
 */
public class ShoppingCartAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<Map<String, Object>> groupData;
    private List<List<Map<String, Object>>> childData;
    private OnSelectionChangeListener selectionChangeListener;
    private OnEmptyStateListener emptyStateListener;

    // The selection, rebuilt by refreshTotal: store of the ticked rows, their cart ids and "itemId:count:0|" entries.
    private String oppositeUserId = "";
    /**
     * The cart ids of the ticked rows, each followed by a comma, e.g. "12,15,".
     */
    private StringBuilder shopId = new StringBuilder();
    /**
     * For example, ticked rows with itemId 7 and count 2, and itemId 9 and count 1, give
     * "7:2:0|9:1:0|".
     */
    private StringBuilder changeIn = new StringBuilder();

    /**
     * The lists are not copied, so changes the caller makes show up after refreshData.
     */
    public ShoppingCartAdapter(Context context, List<Map<String, Object>> groupData, List<List<Map<String, Object>>> childData) {
        this.context = context;
        this.groupData = groupData;
        this.childData = childData;
    }

    public interface OnSelectionChangeListener {
        /**
         * count is the number of ticked rows, price is the total formatted with two decimals, and
         * all is "true" or "false".
         */
        void onSelectionChanged(int count, String price, String all);
    }

    public interface OnEmptyStateListener {
        /** hasItems is false when the cart holds no store. */
        void onEmptyStateChanged(boolean hasItems);
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.selectionChangeListener = listener;
    }

    public void setOnEmptyStateListener(OnEmptyStateListener listener) {
        this.emptyStateListener = listener;
    }

    /**
     * Returns an empty string until refreshTotal has run with at least one row ticked.
     */
    public String getShopIds() {
        return shopId.toString();
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A store without items has no child list.
        return groupPosition < childData.size() ? childData.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.parent_layout, null);
            holder = new GroupViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title_parent);
            holder.cbSelect = (CheckBox) convertView.findViewById(R.id.id_cb_select_parent);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Assumes every group map holds a StoreBean under "parentName".
        final StoreBean storeBean = (StoreBean) groupData.get(groupPosition).get("parentName");
        String name = storeBean.getName();
        String realName = storeBean.getRealName();
        // Without a user name only the last character of the real name is shown, as "**C".
        if (!TextUtils.isEmpty(realName) && realName.length() > 1) {
            holder.tvTitle.setText(TextUtils.isEmpty(name) ? "**" + realName.substring(realName.length() - 1) : name);
        } else {
            // A real name that is empty or one character long is never shown; with no user name
            // either, the title falls back to "匿名".
            holder.tvTitle.setText(TextUtils.isEmpty(name) ? "匿名" : name);
        }
        // A click on the group row opens that store; the checkbox has its own listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StoreActivity.class);
                intent.putExtra("userId", storeBean.getUserId());
                context.startActivity(intent);
            }
        });
        // Set from the bean on every bind, because a recycled view still carries the previous
        // group's state.
        holder.cbSelect.setChecked(storeBean.isChecked());
        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the bean's state, not from the checkbox's own state.
                boolean checked = !storeBean.isChecked();
                storeBean.setIsChecked(checked);
                // A store without a child list only changes its own tick.
                if (groupPosition < childData.size()) {
                    for (Map<String, Object> child : childData.get(groupPosition)) {
                        ((StoreChildBean) child.get("childName")).setIsChecked(checked);
                    }
                }
                // The redraw makes the cascaded row ticks visible.
                notifyDataSetChanged();
                refreshTotal();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.child_layout_news, null);
            holder = new ChildViewHolder();
            holder.cbSelect = (CheckBox) convertView.findViewById(R.id.id_cb_select_child);
            holder.llSelect = (LinearLayout) convertView.findViewById(R.id.ll_cb_select_child);
            holder.imgLogo = (ImageView) convertView.findViewById(R.id.img_child_logo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_child_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_child_price);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final StoreChildBean childBean = (StoreChildBean) childData.get(groupPosition).get(childPosition).get("childName");
        // Taken from the bean, because the view may be recycled from another row.
        holder.cbSelect.setChecked(childBean.getIsChecked());
        Glide.with(context).load(childBean.getItemImage()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.loading)).into(holder.imgLogo);
        holder.tvName.setText(childBean.getItemName());
        // For example, a price of 12.5 and a count of 2 are shown as "¥12.5x2".
        holder.tvPrice.setText("¥" + childBean.getItemExchangePrice() + "x" + childBean.getItemCount());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("itemId", childBean.getItemId());
                context.startActivity(intent);
            }
        });
        // Ticking is bound to the llSelect area, while a click anywhere else on the row opens the
        // goods details.
        holder.llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childBean.setIsChecked(!childBean.getIsChecked());
                // The store is ticked only when all its rows are.
                boolean all = true;
                // For example, unticking one of a store's three rows unticks the store, and
                // ticking its only unticked row ticks the store again.
                for (Map<String, Object> child : childData.get(groupPosition)) {
                    if (!((StoreChildBean) child.get("childName")).getIsChecked()) {
                        all = false;
                    }
                }
                ((StoreBean) groupData.get(groupPosition).get("parentName")).setIsChecked(all);
                notifyDataSetChanged();
                refreshTotal();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Recounts the ticked rows and their total, rebuilds the exchange selection and tells the
     * listeners. The store of the last ticked row is the exchange partner.
     */
    public void refreshTotal() {
        int count = 0;
        double total = 0;
        // Starts false for an empty cart, and any unticked row sets it to false; a store without a
        // child list does not affect it.
        boolean allChecked = groupData.size() > 0;
        // New builders replace the old selection completely, so rows that are no longer ticked
        // drop out.
        shopId = new StringBuilder();
        changeIn = new StringBuilder();
        oppositeUserId = "";
        for (int i = 0; i < groupData.size(); i++) {
            StoreBean storeBean = (StoreBean) groupData.get(i).get("parentName");
            // Stores without a child list add nothing to the selection.
            if (i >= childData.size()) {
                continue;
            }
            for (Map<String, Object> child : childData.get(i)) {
                StoreChildBean childBean = (StoreChildBean) child.get("childName");
                if (childBean.getIsChecked()) {
                    count++;
                    // For example, a count of "2" and a price of "12.5" add 25.0; a value that
                    // cannot be parsed counts as 0.
                    total += parse(childBean.getItemCount()) * parse(childBean.getItemExchangePrice());
                    oppositeUserId = storeBean.getUserId();
                    shopId.append(childBean.getShopcartId() + ",");
                    changeIn.append(childBean.getItemId() + ":" + childBean.getItemCount() + ":" + 0 + "|");
                } else {
                    allChecked = false;
                }
            }
        }
        if (selectionChangeListener != null) {
            // The "#0.00" pattern turns 25 into "25.00" and 0.5 into "0.50".
            selectionChangeListener.onSelectionChanged(count, new DecimalFormat("#0.00").format(total), String.valueOf(allChecked));
        }
        if (emptyStateListener != null) {
            // Reported on every recount, whether or not the selection changed.
            emptyStateListener.onEmptyStateChanged(groupData.size() > 0);
        }
    }

    /**
     * Returns 0 for null or non-numeric text, because the exception from Double.parseDouble is
     * caught.
     */
    private static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Redraws the list with the totals, e.g. after the cart was updated on the server.
     */
    public void refreshData() {
        notifyDataSetChanged();
        refreshTotal();
    }

    /**
     * "case" is the screen going away: nothing is started. Any other flag starts the exchange
     * with the ticked rows (order source "1", the cart), or asks to tick some first.
     */
    public void syncCart(String flag) {
        if ("case".equals(flag)) {
            return;
        }
        // Reads the fields from the last refreshTotal; when no row is ticked they are empty and a
        // toast asks the user to pick goods.
        if (!TextUtils.isEmpty(oppositeUserId) && changeIn.length() > 0 && shopId.length() > 0) {
            OrderNet.getInstance().startConfirmOrder(context, oppositeUserId, "1", shopId + "", changeIn + "", 1);
        } else {
            ToastUtils.showToast(context, "请选择商品");
        }
    }

    /**
     * The holders cache each row's views on its tag, so a recycled view skips the findViewById
     * lookups.
     */
    class GroupViewHolder {
        TextView tvTitle;
        CheckBox cbSelect;
    }

    class ChildViewHolder {
        CheckBox cbSelect;
        LinearLayout llSelect;
        ImageView imgLogo;
        TextView tvName;
        TextView tvPrice;
    }
}
