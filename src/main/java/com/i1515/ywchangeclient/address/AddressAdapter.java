/*
 * Binds a list of address entries to rows that show each entry's name, and gives the row at the
 * selected index a different text color from the rest. Rows are recycled through a ViewHolder kept
 * in each view's tag.
 */
package com.i1515.ywchangeclient.address;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.AddressDataBeen;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with the caller's list reference, so changes to that list show
     * once the adapter is notified.
     */
    List<AddressDataBeen.ContentBean> items = new ArrayList<>();
    /**
     * Defaults to 0, so the first row is highlighted until it is set; setSelectedPosition only
     * stores the index, and rows recolor when they are next bound.
     */
    private int selectedPosition;

    public AddressAdapter(Context context, List<AddressDataBeen.ContentBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_item, parent, false);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both branches set a color because a recycled row keeps whatever color its previous
        // position had.
        if (position == selectedPosition) {
            viewHolder.nameView.setTextColor(Color.parseColor("#ff520d"));
        } else {
            viewHolder.nameView.setTextColor(Color.parseColor("#333333"));
        }
        viewHolder.nameView.setText(items.get(position).getName());
        return view;
    }

    class ViewHolder {
        TextView nameView;
    }
}
