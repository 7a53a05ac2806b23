/*
 * Feeds a ListView with city names grouped by index letter. getView shows a letter header with two
 * divider lines above the first city of each letter and hides them on every other row. It finds
 * that first city by scanning the list with getPositionForLetter, the same lookup callers can use
 * to jump to a letter. Only the first row whose letter matches gets a header, so the list must
 * keep each letter's cities together for every group to be labelled.
 */
package com.i1515.ywchangeclient.goods;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.Cities;

import java.util.List;

/**
 * City list of the search screen, grouped by index letter: the first city of each letter shows
 * the letter above it. Row taps are handled by the list's own item listener.
 */
public class CityAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held as passed in, not copied; a null list throws in getCount.
     */
    private List<Cities.ContentBean.Msg> cityList;

    public CityAdapter(Context context, List<Cities.ContentBean.Msg> cityList) {
        this.cityList = cityList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag only
        // when the ListView offers none to reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the layout_ attributes on the row's root in the XML
            // are not applied.
            convertView = inflater.inflate(R.layout.list_item, null);
            viewHolder.tag = (TextView) convertView.findViewById(R.id.tv_lv_item_tag);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_lv_item_name);
            viewHolder.line1 = convertView.findViewById(R.id.view_lv_item_line1);
            viewHolder.line2 = convertView.findViewById(R.id.view_lv_item_line2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A city with an empty letter never gets a header. For [A Anqing, A Anshan, B Beijing],
        // row 1 gets getPositionForLetter('A') = 0 ≠ 1 and stays hidden, while row 2 gets 2 and
        // shows "B".
        String letter = cityList.get(position).getLetter();
        // The letter shows on the first row of its group only.
        if (!TextUtils.isEmpty(letter) && position == getPositionForLetter(letter.charAt(0))) {
            viewHolder.tag.setVisibility(View.VISIBLE);
            viewHolder.line1.setVisibility(View.VISIBLE);
            viewHolder.line2.setVisibility(View.VISIBLE);
            viewHolder.tag.setText(letter);
        } else {
            // Hiding is needed as well as showing, because a recycled row may still be showing the
            // header from the city it held before.
            viewHolder.tag.setVisibility(View.GONE);
            viewHolder.line1.setVisibility(View.GONE);
            viewHolder.line2.setVisibility(View.GONE);
        }
        viewHolder.name.setText(cityList.get(position).getName());
        return convertView;
    }

    /**
     * Position of the first city listed under the letter (case-insensitive), or -1.
     */
    public int getPositionForLetter(char letter) {
        // A linear scan from the top, run once per bound row, so the cost grows with the list.
        // Upper-casing both sides lets 'a' match a city filed under "A".
        for (int i = 0; i < cityList.size(); i++) {
            String cityLetter = cityList.get(i).getLetter();
            if (!TextUtils.isEmpty(cityLetter) && Character.toUpperCase(cityLetter.charAt(0)) == Character.toUpperCase(letter)) {
                return i;
            }
        }
        // -1 matches no row, so getView shows no header for it.
        return -1;
    }

    /**
     * Caches the row's header text, name text and two divider lines, so findViewById runs once per
     * inflated row.
     */
    class ViewHolder {
        TextView tag, name;
        View line1, line2;
    }
}
