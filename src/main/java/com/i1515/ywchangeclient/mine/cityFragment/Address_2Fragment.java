/*
 * Shows the second level of the region picker: the children of the first-level id the host
 * currently holds, fetched from the same region list endpoint whenever this page becomes visible.
 * In CityActivity a tap stores the city id and name in CityActivity's static fields, trims the
 * shared selection list to two levels, clears the stored village id and moves to the third page.
 * In ExchangeActivity a tap calls onDistrictSelected and then resetLocationFilter. The highlighted
 * row is the one whose id matches the host's current city or area id.
 */
package com.i1515.ywchangeclient.mine.cityFragment;

import android.app.Activity;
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
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.mine.CityActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 二级地址
 */
public class Address_2Fragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so the last tapped second-level name and id stay readable after this instance goes;
     * only the CityActivity branch sets them.
     */
    public static String selectedName = "";
    public static String selectedId = "";
    private RecyclerView recyclerView;
    private SecondLevelAdapter adapter;
    private Activity activity;
    /**
     * Created in onCreateView, so it exists only after the view is built; loadSecondLevel replaces
     * its contents on each successful response.
     */
    private ArrayList<NeedFenlei> items;
    private AddressDataBeen data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xuqiuliebiao_fragment, container, false);
        items = new ArrayList<>();
        bindViews(view);
        // Taken here rather than in onAttach; before onCreateView it is null, which the adapter
        // check in setUserVisibleHint also covers.
        activity = getActivity();

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),1));
        adapter = new SecondLevelAdapter();
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike the first level there is no first-load call in onCreateView; the list is empty
        // until the page is shown with an adapter in place.
        if (isVisibleToUser && adapter != null) {
            Log.i("TAG","联网获取二级地址信息");
            // The parent id comes from the host: CityActivity's static province id, or
            // ExchangeActivity's getFirstLevelId, so a first level must be chosen before this page
            // has anything to show.
            if (activity instanceof CityActivity){
                loadSecondLevel(CityActivity.regionProvinceId);
            }else if (activity instanceof ExchangeActivity){
                loadSecondLevel(((ExchangeActivity)activity).getFirstLevelId());
            }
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

    /**
     * Requests the children of fatherId with the shared headers; onResponse replaces items and
     * refreshes the list, while onError only shows a toast.
     */
    public void loadSecondLevel(String fatherId) {
        OkHttpUtils.post()
                .url(ApiUrls.regionListUrl)
                .addParams("fatherId",fatherId)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        Gson parser = new Gson();
                         // Returned to onResponse, which reads it from its argument.
                        return parser.fromJson(response.body().string(), AddressDataBeen.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG","网络错误");
                        ToastUtils.show(Address_2Fragment.this.getActivity(),"网络错误");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        AddressDataBeen data = (AddressDataBeen) response;
                        // On a code other than "0" the previous items stay in place and the server
                        // message is shown in a toast.
                        if (data.getCode().equals("0")) {
                            Log.i("TAG","获取二级需求成功");
                            items.clear();
                            for (int i = 0; i < data.getContent().size(); i++) {
                                // Relabels tab 1 with the current name of a city id chosen
                                // earlier, so a reload keeps the tab text in step with the list.
                                if (CityActivity.regionCityId != null && data.getContent().get(i).getId().equals(CityActivity.regionCityId)) {
                                    CityActivity.tabLayout.getTabAt(1).setText(data.getContent().get(i).getName());
                                }
                                items.add(new NeedFenlei(data.getContent().get(i).getName(),
                                        data.getContent().get(i).getId()));

                            }

                            // The refresh is posted to the UI thread only while the fragment is
                            // attached; if it is detached the items change but nothing is redrawn
                            // until the next bind.
                            if (Address_2Fragment.this.getActivity() != null)
                            Address_2Fragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });

                        } else {
                            Log.i("TAG","获取二级需求失败" + data.getMsg());
                            ToastUtils.show(Address_2Fragment.this.getActivity(),"获取二级需求失败：" + data.getMsg());
                        }
                    }
                });
    }

    class SecondLevelHolder extends RecyclerView.ViewHolder {

        TextView shangchengView;

        public SecondLevelHolder(View itemView) {
            super(itemView);
            shangchengView = (TextView) itemView.findViewById(R.id.tv_liebiao1);
        }
    }

    /**
     * Binds second-level rows and routes taps to the host; the CityActivity highlight uses
     * "#c80000", while the ExchangeActivity highlight uses "#FF520D".
     */
    private class SecondLevelAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SecondLevelHolder(LayoutInflater.from(getActivity()).inflate(R.layout.liebiao1, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            SecondLevelHolder secondLevelHolder = (SecondLevelHolder) holder;
            secondLevelHolder.shangchengView.setText(items.get(position).getName());
            secondLevelHolder.shangchengView.setTextColor(Color.parseColor("#333333"));

            // The default colour is reset first on every bind so recycled rows lose an old
            // highlight before the id comparison below.
            if (Address_2Fragment.this.activity instanceof CityActivity){
                if (!TextUtils.isEmpty(CityActivity.regionCityId) && CityActivity.regionCityId.equals(items.get(position).getCategoryId())){
                    secondLevelHolder.shangchengView.setTextColor(Color.parseColor("#c80000"));
                }
            }else if (Address_2Fragment.this.activity instanceof ExchangeActivity){
                String areaId = ((ExchangeActivity)(Address_2Fragment.this.activity)).getAreaId();
                if (!TextUtils.isEmpty(areaId) && areaId.equals(items.get(position).getCategoryId())){
                    secondLevelHolder.shangchengView.setTextColor(Color.parseColor("#FF520D"));
                }
            }


            secondLevelHolder.shangchengView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Address_2Fragment.this.activity instanceof CityActivity){
                        // Keeps the list at first-level plus this pick: [4, 6, 1] loses index 2
                        // and becomes [4, 9] for a tap on row 9, [4, 6] becomes [4, 9], and [4] is
                        // extended to [4, 9].
                        if (CityActivity.selectedIds.size() > 1){
                            if (CityActivity.selectedIds.size() > 2){
                                CityActivity.selectedIds.remove(2);
                            }
                            CityActivity.selectedIds.set(1,position);
                        }else {
                            CityActivity.selectedIds.add(position);
                        }
                        // Hides the address3 text that the first-level tap made visible.
                        CityActivity.address3Text.setVisibility(View.GONE);
                        selectedName = items.get(position).getName();
                        selectedId = items.get(position).getCategoryId();
                        // Any earlier third-level choice is cleared, since it belonged to the
                        // previous city.
                        CityActivity.regionVillageId = "";
                        CityActivity.regionCityId = items.get(position).getCategoryId();
                        // Page 2 holds the third level; tab 1 shows the chosen city and tab 2
                        // prompts for the next choice.
                        CityActivity.viewPager.setCurrentItem(2);
                        CityActivity.tabLayout.getTabAt(1).setText(items.get(position).getName());
                        CityActivity.tabLayout.getTabAt(2).setText("请选择");
                    }else if(Address_2Fragment.this.activity instanceof ExchangeActivity){
                        // The host is given the name and id first and then resetLocationFilter is
                        // called, in that order, so the reset happens after the new district has
                        // been passed in.
                        ExchangeActivity exchangeActivity = (ExchangeActivity)Address_2Fragment.this.activity;
                        exchangeActivity.onDistrictSelected(items.get(position).getName(),items.get(position).getCategoryId());
                        exchangeActivity.resetLocationFilter();
                    }

                }
            });
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
    }

}
