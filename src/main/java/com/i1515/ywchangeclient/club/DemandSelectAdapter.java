/*
 * Backs a list of parent categories in which each row shows the parent's name above a grid of its
 * child categories. Each row's grid gets a GridViewItemAdapter tied to that row's parent index. A
 * grid tap adds the tapped child to beans_son only while fewer than three are picked and no pick
 * shares its categoryId, and then passes the item and the whole list to the listener. The caller
 * shares beans_son through setBeans_son and must set the listener before the first tap.
 */
package com.i1515.ywchangeclient.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class DemandSelectAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the parent categories, one list row per entry. getCount and getItem read from this
     * list.
     */
    public List<DemandSelectBean.ContentBean.DemandFatherBean> beans;
    /**
     * Called after each successful add. It is used without a null check.
     */
    interface_Listener listener;

    public List<DemandSelectBean.ContentBean.DemandFatherBean.DemandSonBean> getBeans_son() {
        return beans_son;
    }
    /**
     * Stores the reference itself, so the caller and the adapter share one list.
     */
    public void setBeans_son(List<DemandSelectBean.ContentBean.DemandFatherBean.DemandSonBean> beans_son) {
        this.beans_son = beans_son;
    }

    private List<DemandSelectBean.ContentBean.DemandFatherBean.DemandSonBean> beans_son = new ArrayList<>();

    public DemandSelectAdapter(Context context, List<DemandSelectBean.ContentBean.DemandFatherBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public void setListener(interface_Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their holder in the view tag, which avoids repeated findViewById
        // calls.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_demand_select, null);
            viewHolder.gridView = (MyGridView) convertView.findViewById(R.id.gridview_item);
            viewHolder.tv_demand = (TextView) convertView.findViewById(R.id.tv_demand_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_demand.setText(beans.get(position).getParentName());
        // A new grid adapter is created on every bind because a recycled row may now show a
        // different parent.
        viewHolder.gridView.setAdapter(new GridViewItemAdapter(position));
        // The click listener is also replaced on every bind so that the final position it captures
        // matches the row currently shown.
        viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position_item, long id) {
                //当选择的数目少于3个的时候方可添加
                if (beans_son.size() < 3) {
                    if (beans_son.size() == 0) {
                        //为空时直接添加
                        beans_son.add(beans.get(position).getCategoryList().get(position_item));
                        listener.Receive(beans.get(position).getCategoryList().get(position_item), beans_son);
                    } else {
                        //不空时先判断其中没有此元素
                        boolean alreadyPicked = false;
                        DemandSelectBean.ContentBean.DemandFatherBean.DemandSonBean bean_item = null;
                        // Duplicates are matched by categoryId. Any match sets alreadyPicked,
                        // which blocks the add whatever later entries hold. With no match,
                        // bean_item is set to the tapped item because the list is non-empty.
                        for (int i = 0; i < beans_son.size(); i++) {
                            if (!beans_son.get(i).getCategoryId().equals(beans.get(position).getCategoryList().get(position_item).getCategoryId())) {
                                bean_item = beans.get(position).getCategoryList().get(position_item);
                            } else {
                                alreadyPicked = true;
                            }
                        }
                        //判断后若确定其中没有此元素则添加
                        if (!alreadyPicked) {
                            beans_son.add(bean_item);
                            // Example: if the picks hold categoryIds 10 and 20, tapping 20 does
                            // nothing. Tapping 30 adds it and brings the size to 3, after which
                            // taps are ignored until a pick is removed.
                            listener.Receive(bean_item, beans_son);
                        }
                    }
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        MyGridView gridView;
        TextView tv_demand;
    }

    /**
     * 某一类目下子分类的网格适配器
     */
    class GridViewItemAdapter extends BaseAdapter {
        /**
         * The parent index into beans whose child categories this grid shows. The constructor
         * always sets it.
         */
        int posi = -1;

        public GridViewItemAdapter(int posi) {
            this.posi = posi;
        }

        @Override
        public int getCount() {
            return beans.get(posi).getCategoryList().size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(posi).getCategoryList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ViewHolder here is the nested GridViewItemAdapter.ViewHolder, which shadows the
            // outer row holder and holds only the label.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_demand, null);
                viewHolder.tv_demand = (TextView) convertView.findViewById(R.id.tv_gridview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_demand.setText(beans.get(posi).getCategoryList().get(position).getName());
            return convertView;
        }

        class ViewHolder {
            TextView tv_demand;
        }
    }

    /**
     * 监听作用
     */
    public interface interface_Listener {
        /**
         * Receives the newly added item and the live shared list, not a copy.
         */
        void Receive(DemandSelectBean.ContentBean.DemandFatherBean.DemandSonBean bean, List<DemandSelectBean.ContentBean.DemandFatherBean.DemandSonBean> list);
    }
}
