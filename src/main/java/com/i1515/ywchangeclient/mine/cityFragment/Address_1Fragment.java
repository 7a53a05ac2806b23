/*
 * Shows the first level of a region picker as a one-column list fetched from the region list
 * endpoint with fatherId "0", and passes a tapped entry to whichever host activity holds the
 * fragment. In CityActivity a tap either opens SearchActivity, when the host's source is set, or
 * writes the choice into CityActivity's static fields, selection list, tabs and pager. In
 * ExchangeActivity a tap calls onFirstLevelSelected instead. The highlighted row is the one whose
 * id equals the host's current first-level id. The list loads on the first view creation in the
 * process and again whenever the page becomes visible.
 */
package com.i1515.ywchangeclient.mine.cityFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.AddressDataBeen;
import com.i1515.ywchangeclient.bean.NeedFenlei;
import com.i1515.ywchangeclient.goods.ExchangeActivity;
import com.i1515.ywchangeclient.goods.SearchActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.mine.CityActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 一级地址
 */
public class Address_1Fragment extends Fragment implements View.OnClickListener{
    /**
     * Static, so the name and id of the last tapped entry outlive this fragment instance and can
     * be read from elsewhere; only the CityActivity branch writes them.
     */
    public static String selectedName = "";
    public static String selectedId = "";
    /**
     * Static, so only the first view creation in the whole process triggers a load from
     * onCreateView; later instances rely on setUserVisibleHint to fill their list.
     */
    public static boolean firstLoad = true;
    private RecyclerView recyclerView;
    private FirstLevelAdapter adapter;
    private Activity activity;
    /**
     * Backing list for the adapter; each loadFirstLevel response clears it and refills it in
     * server order, pairing each name with its id.
     */
    private ArrayList<NeedFenlei> items = new ArrayList<>();
    private AddressDataBeen data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xuqiuliebiao_fragment, container, false);
        bindViews(view);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter = new FirstLevelAdapter();
        recyclerView.setAdapter(adapter);

        // The flag is cleared after the call, not after the response, so a failed first request is
        // not retried here, only on the next visibility change.
        if (firstLoad){
            Log.i("TAG","根据视图信息获取一级地址信息");
            loadFirstLevel();
            firstLoad = false;
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts without checking, so the fragment must be attached to an Activity; the instanceof
        // checks below then pick the CityActivity or ExchangeActivity behaviour from this field.
        activity = (Activity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter check skips hints that arrive before onCreateView, when there is no adapter
        // to refresh yet.
        if (isVisibleToUser && adapter != null) {
            Log.i("TAG","联网获取一级地址信息");
            loadFirstLevel();
        }
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    class FirstLevelHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public FirstLevelHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_liebiao1);
        }
    }

    /**
     * Binds each item to a text row, colours it by comparing its id with the host's selection, and
     * routes taps to the host.
     */
    private class FirstLevelAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FirstLevelHolder(LayoutInflater.from(getActivity()).inflate(R.layout.liebiao1, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            FirstLevelHolder firstLevelHolder = (FirstLevelHolder) holder;
            firstLevelHolder.titleView.setText(items.get(position).getName());
            // The default colour is set on every bind because holders are recycled; without it a
            // row reused from a highlighted item would keep the highlight colour.
            firstLevelHolder.titleView.setTextColor(Color.parseColor("#333333"));

            // Only CityActivity and ExchangeActivity hosts get a highlight or tap handling; any
            // other host shows a plain list with inert rows.
            if (Address_1Fragment.this.activity instanceof CityActivity){
                if (!TextUtils.isEmpty(CityActivity.regionProvinceId) && CityActivity.regionProvinceId.equals(items.get(position).getCategoryId())){
                    firstLevelHolder.titleView.setTextColor(Color.parseColor("#FF520D"));
                }
            }else if (Address_1Fragment.this.activity instanceof ExchangeActivity){
                String firstLevelId = ((ExchangeActivity)(Address_1Fragment.this.activity)).getFirstLevelId();
                if (!TextUtils.isEmpty(firstLevelId) && firstLevelId.equals(items.get(position).getCategoryId())){
                    firstLevelHolder.titleView.setTextColor(Color.parseColor("#FF520D"));
                }
            }

            firstLevelHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Address_1Fragment.this.activity instanceof CityActivity){
                        // A non-empty source means the picker was opened for search: the
                        // first-level id is sent to SearchActivity under "address" and the picker
                        // finishes without going deeper.
                        if (!TextUtils.isEmpty(((CityActivity) getActivity()).source)){
                            Intent intent = new Intent(getActivity(), SearchActivity.class);
                            intent.putExtra("address",items.get(position).getCategoryId());
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        }else {
                            // Either branch leaves the list as the single tapped position, so
                            // choosing a new first level drops any deeper picks; for example [3,
                            // 5, 2] becomes [7] when row 7 is tapped.
                            if (CityActivity.selectedIds.size() > 0){
                                CityActivity.selectedIds.clear();
                                CityActivity.selectedIds.add(0,position);
                            }else {
                                CityActivity.selectedIds.add(position);
                            }
                            // Switches which of the two static address texts is shown before
                            // moving on to the second level.
                            CityActivity.address2Text.setVisibility(View.GONE);
                            CityActivity.address3Text.setVisibility(View.VISIBLE);
                            selectedName = items.get(position).getName();
                            selectedId = items.get(position).getCategoryId();
                            CityActivity.regionProvinceName = items.get(position).getName();
                            CityActivity.regionProvinceId = items.get(position).getCategoryId();
                            // Page 1 is the second level; its setUserVisibleHint then loads the
                            // cities under the regionProvinceId stored just above. Tab 0 shows the
                            // chosen name, tab 1 prompts for a choice, and tab 2 is blanked.
                            CityActivity.viewPager.setCurrentItem(1);
                            CityActivity.tabLayout.getTabAt(0).setText(items.get(position).getName());
                            CityActivity.tabLayout.getTabAt(1).setText("请选择");
                            CityActivity.tabLayout.getTabAt(2).setText("");
                        }
                    }else if(Address_1Fragment.this.activity instanceof ExchangeActivity){
                        ((ExchangeActivity)Address_1Fragment.this.activity).onFirstLevelSelected(items.get(position).getName(),items.get(position).getCategoryId());
                        // Rebinds all rows so the highlight follows the new id the host now
                        // returns from getFirstLevelId.
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Posts fatherId "0" with the shared application headers; the body is parsed into
     * AddressDataBeen on the network side and handed to onResponse.
     */
    public void loadFirstLevel() {
        OkHttpUtils.post()
                .url(ApiUrls.regionListUrl)
                .addParams("fatherId","0")
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        Gson parser = new Gson();
                        // Returned to onResponse, which reads it from its response argument.
                        return parser.fromJson(response.body().string(), AddressDataBeen.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG","网络错误");
                        ToastUtils.show(Address_1Fragment.this.getActivity(),"网络错误");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        AddressDataBeen data = (AddressDataBeen) response;
                        // A code of "0" counts as success; any other code shows the server message
                        // in a toast and leaves the current items as they were.
                        if (data.getCode().equals("0")) {
                            Log.i("TAG","获取需求成功");
                            items.clear();
                            for (int i = 0; i < data.getContent().size(); i++) {
                                // When a stored province id matches an entry, tab 0 is relabelled
                                // with that entry's current name, so a reload restores the label
                                // of an earlier choice.
                                if (CityActivity.regionProvinceId != null && data.getContent().get(i).getId().equals(CityActivity.regionProvinceId)){
                                    LogUtils.logLongMessageWithTag("tag","regionProvinceId==="+CityActivity.regionProvinceId+"====name=="+data.getContent().get(i).getName());
                                    CityActivity.tabLayout.getTabAt(0).setText(data.getContent().get(i).getName());

                                }
                                items.add(new NeedFenlei(data.getContent().get(i).getName(),
                                        data.getContent().get(i).getId()));
                            }
                            // The adapter is null when the load was started before the view was
                            // created; the items are still stored and shown once the adapter is
                            // built.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            Log.i("TAG","获取需求失败"+data.getMsg());
                            ToastUtils.show(Address_1Fragment.this.getActivity(),"获取需求失败：" + data.getMsg());
                        }
                    }
                });
    }

}
