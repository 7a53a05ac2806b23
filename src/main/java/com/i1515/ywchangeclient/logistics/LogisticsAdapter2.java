/*
 * Fills a list of logistics companies with one row per entry, and puts a letter tag and separator
 * lines on the first row of each initial. A linear scan finds the first row for an initial, so
 * headers only group rows neatly when entries with the same initial sit next to each other. When
 * the filter is empty, tapping a row posts the company's type and name over EventBus and closes
 * the hosting activity.
 */
package com.i1515.ywchangeclient.logistics;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.LogisticsBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LogisticsAdapter2 extends BaseAdapter {
    private List<LogisticsBean.Msg> items;
    private LayoutInflater inflater;
    private Context context;
    private String filter;

    public LogisticsAdapter2(Context context, List<LogisticsBean.Msg> dataList, String filter) {
        this.context = context;
        this.items = dataList;
        inflater = LayoutInflater.from(context);
        this.filter = filter;
    }

    /**
     * @Description 返回ListView条目数量
     */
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

    /**
     * @Description 重写getView方法, filter为空时为条目设置点击事件
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogisticsViewHolder viewHolder;
        // Child views are looked up once per inflated row and cached in the tag holder, and
        // recycled rows reuse them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, null);
            viewHolder = new LogisticsViewHolder();
            viewHolder.tagView = (TextView) convertView.findViewById(R.id.tv_lv_item_tag);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_lv_item_name);
            viewHolder.separatorTop = convertView.findViewById(R.id.view_lv_item_line1);
            viewHolder.separatorBottom = convertView.findViewById(R.id.view_lv_item_line2);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_gen);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LogisticsViewHolder) convertView.getTag();
        }

        //filter为空时点击条目发送所选物流公司并关闭页面
        if (TextUtils.isEmpty(filter)) {
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type and name are filled in; the four constructor fields are empty
                    // strings.
                    LogisticsDetail msg = new LogisticsDetail("", "", "", "");
                    msg.setType(items.get(position).getType());
                    msg.setName(items.get(position).getName());
                    EventBus.getDefault().post(msg);
                    ((SelectLogisticsActivity) context).finish();
                }
            });
        }
        //处理cell
        if (position == findPositionForLetter(items.get(position).getLetter().toUpperCase().charAt(0))) {
            //首字母标签
            viewHolder.tagView.setVisibility(View.VISIBLE);
            //上下分割线
            viewHolder.separatorTop.setVisibility(View.VISIBLE);
            viewHolder.separatorBottom.setVisibility(View.VISIBLE);

            // The tag shows the whole letter string, not only its first char. Example: for
            // initials A, A, B the scan returns 0, 0, 2, so rows 0 and 2 show tags and row 1 hides
            // its tag.
            viewHolder.tagView.setText(items.get(position).getLetter());
        } else {
            // These views must be reset here because a recycled row may have shown a header
            // before.
            viewHolder.tagView.setVisibility(View.GONE);
            //上下分割线
            viewHolder.separatorTop.setVisibility(View.GONE);
            viewHolder.separatorBottom.setVisibility(View.GONE);
        }
        viewHolder.nameView.setText(items.get(position).getName());
        return convertView;
    }

    //通过首字母返回该字母开始的那个item的position
    public int findPositionForLetter(int letter) {
        // Compares upper-cased initials with the given char code and returns the first matching
        // index, or -1 if none match. getView never gets -1, because the row's own initial is
        // always in the list.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getLetter().toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Holds one row's child views so getView does not repeat findViewById calls.
     */
    class LogisticsViewHolder {
        TextView tagView;
        TextView nameView;
        View separatorTop;
        View separatorBottom;
        RelativeLayout itemLayout;
    }
}
