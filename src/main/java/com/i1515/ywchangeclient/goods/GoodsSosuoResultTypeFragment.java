/*
 * Shows a category list for the exchange search, which is loaded through ExchangeActivity's
 * presenter and filled in by showClasses. The list starts with an added all-categories entry,
 * followed by the server's categories. Tapping a row makes it the only checked entry, switches the
 * activity back to fragment 0 and passes the category name and id to selectCategory. Tapping the
 * full layout only switches back.
 */
package com.i1515.ywchangeclient.goods;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.PubClassBeen;
import com.i1515.ywchangeclient.bean.PubClassBeen.ContentBean;
import com.i1515.ywchangeclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsSosuoResultTypeFragment extends Fragment {

    private ExchangeActivity activity;
    private List<ContentBean> classList = new ArrayList<>();
    private ListView listView;
    private ClassListAdapter adapter;
    private LinearLayout fullLayout;
    /**
     * Position of the checked row, or -1 before any row is tapped.
     */
    private int selectedIndex = -1;
    private String matchType="";

    /**
     * Null until showClasses has received a successful result.
     */
    public ClassListAdapter getAdapter() {
        return adapter;
    }

    public static GoodsSosuoResultTypeFragment newInstance(String matchType) {
        GoodsSosuoResultTypeFragment fragment = new GoodsSosuoResultTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("matchType", matchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sosuotype, container, false);
        // The cast requires ExchangeActivity as the host.
        activity = (ExchangeActivity) getActivity();

        initViews(view);

        if (getArguments() != null) {
            matchType = getArguments().getString("matchType");
        }

        // The request is made after initViews so that showClasses finds listView already set.
        activity.presenter.loadPubClass(matchType);

        return view;
    }

    private void initViews(View view) {
        // classList is reset here once per view creation; showClasses adds to it without clearing.
        classList = new ArrayList<>();
        listView = (ListView) view.findViewById(R.id.listview);
        fullLayout = (LinearLayout) view.findViewById(R.id.ll_full);

        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the full layout returns to fragment 0 and leaves the selection
                // unchanged.
                activity.showFragment(0);
            }
        });
    }

    public void showClasses(PubClassBeen classBeen) {
        if ("0".equals(classBeen.getCode())) {
            // This local list shadows the field, so the field is written through this.
            List<ContentBean> classList = classBeen.getContent();
            // The added entry starts unchecked and sits at position 0, ahead of the server
            // categories.
            this.classList.add(new ContentBean("全部分类", "", false));
            this.classList.addAll(classList);

            // A new adapter is created and attached on each successful call.
            adapter = new ClassListAdapter();
            listView.setAdapter(adapter);
        } else {
            ToastUtils.showToast(getActivity(), classBeen.getMsg());
        }
    }


    private class ClassListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return classList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Row views are recycled: the holder caches the three child views on first inflation
            // and is read back from the tag after that.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_xialakuang, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView)convertView.findViewById(R.id.imageview);
                holder.textView = (TextView) convertView.findViewById(R.id.textview);
                holder.layout = (LinearLayout)convertView.findViewById(R.id.linearlayout);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textView.setText(classList.get(position).getName());
            // The checked row gets the accent color and its check image, and every other row is
            // reset, since a recycled row may still show an old state.
            if(classList.get(position).isChecked()){
                holder.textView.setTextColor(Color.parseColor("#FF520D"));
                holder.imageView.setVisibility(View.VISIBLE);
            }else{
                holder.textView.setTextColor(Color.parseColor("#333333"));
                holder.imageView.setVisibility(View.GONE);
            }

            // The listener is set on every bind because the captured position changes when a row
            // view is reused.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking the previous row keeps at most one entry checked; on the first
                    // tap selectedIndex is -1, so nothing is unchecked.
                    if(selectedIndex!=position){
                        if (selectedIndex!=-1){
                            classList.get(selectedIndex).setChecked(false);//把前一个变为不选中
                        }
                    }
                    activity.showFragment(0);
                    
                    classList.get(position).setChecked(true);
                    selectedIndex = position;
                    // Redraws the rows so the new check state shows.
                    adapter.notifyDataSetChanged();
                    // Passes the row's name and category id with the literal "down"; for position
                    // 0 this is the added all-categories entry.
                    activity.selectCategory(classList.get(position).getName(),classList.get(position).getCategoryId(),"down");
                }
            });


            return convertView;
        }
    }

  /**
   * Holds a row's child views so getView skips repeated findViewById calls.
   */
  class ViewHolder{
        TextView textView;
        ImageView imageView;
        LinearLayout layout;
    }

}
