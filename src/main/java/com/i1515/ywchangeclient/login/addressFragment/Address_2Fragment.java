/*
 * Shows the second page of the address picker: it lists the children of the level-1 choice and
 * passes the chosen level-2 entry on to the last page. Nothing is fetched in onCreateView. Each
 * time the page becomes visible after its view exists, loadSecondLevel posts ApiUrls.ADDRESS_LIST
 * with fatherId set to OfficialRegisterActivity.provinceCode and rebuilds cities from the reply.
 * CityAdapter renders one row per city and highlights the one matching cityCode. A tap updates
 * index 1 of the shared selectedIds, publishes the name and id through static fields, and switches
 * the pager to page 2, where Address_3Fragment loads the next level.
 */
package com.i1515.ywchangeclient.login.addressFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.AddressDataBeen;
import com.i1515.ywchangeclient.bean.NeedFenlei;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.login.OfficialRegisterActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class Address_2Fragment extends Fragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ArrayList<NeedFenlei> cities;
    private CityAdapter adapter;
    /**
     * Name and id of the last tapped row. They are static so Address_3Fragment can read
     * secondLevelName when it composes the full address text.
     */
    public static String secondLevelName = "";
    public static String secondLevelId = "";
    /**
     * Reply of the latest request, stored by parseNetworkResponse and read by onResponse; each
     * request overwrites it.
     */
    private AddressDataBeen response;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xuqiuliebiao_fragment, container, false);
        // cities is created before the adapter is attached, so getItemCount has a list to count
        // from the first layout.
        cities = new ArrayList<>();
        initViews(view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter = new CityAdapter();
        recyclerView.setAdapter(adapter);


        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter null check skips hints that arrive before onCreateView. provinceCode is read
        // at the moment the page is shown, so it reflects the row tapped on page 0 just before the
        // switch.
        if (isVisibleToUser && adapter != null) {
            Log.i("TAG", "联网获取二级地址信息");
            loadSecondLevel(OfficialRegisterActivity.provinceCode);
        }
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    private void loadSecondLevel(String id) {

        OkHttpUtils
                .post()
                .url(ApiUrls.ADDRESS_LIST)
                .addParams("fatherId", id)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        Address_2Fragment.this.response = new Gson().fromJson(response.body().string(), AddressDataBeen.class);
                        return Address_2Fragment.this.response;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", "网络错误");
                        ToastUtils.showToast(getActivity(), "网络错误,请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {


                        // Only code "0" counts as success. Any other code shows the server's msg
                        // and leaves cities as it was.
                        if (Address_2Fragment.this.response.getCode().equals("0")) {
                            Log.i("TAG", "获取二级需求成功");
                            // cities is cleared first, so reloading on each showing replaces the
                            // rows rather than appending to them. An empty content list empties
                            // the list.
                            cities.clear();
                            for (int i = 0; i < Address_2Fragment.this.response.getContent().size(); i++) {
                                cities.add(new NeedFenlei(Address_2Fragment.this.response.getContent().get(i).getName(), Address_2Fragment.this.response.getContent().get(i).getId()));

                            }


                            // If the fragment is no longer attached, the refilled list is kept but
                            // no notification is posted, since there is no activity to run it on.
                            if (getActivity() == null) {
                                return;
                            }
                            // The notification goes through runOnUiThread, so the adapter learns
                            // of the change on the main thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {

                            Log.i("TAG", "获取二级需求失败" + Address_2Fragment.this.response.getMsg());
                            ToastUtils.showToast(getActivity(), "获取二级需求失败：" + Address_2Fragment.this.response.getMsg());
                        }
                    }
                });
    }

    private class CityAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from liebiao1 with the parent for layout parameters but not
            // attached to it, as RecyclerView requires.
            return new CityViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.liebiao1, parent,
                    false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            final CityViewHolder vh = (CityViewHolder) holder;

            vh.textView.setText(cities.get(position).getName());
            vh.textView.setTextColor(getResources().getColor(R.color.text_color_333333));
            // The default colour is reset before the check because rows are recycled. Only the row
            // matching cityCode stays highlighted.
            if (OfficialRegisterActivity.cityCode.equals(cities.get(position).getCategoryId())) {
                vh.textView.setTextColor(getResources().getColor(R.color.text_color_FF520D));

            }
            vh.textView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {

                                                   // Index 0 stays the level-1 entry and this position
                                                   // replaces index 1. Example: [4, 7, 2] loses index
                                                   // 2 to give [4, 7], then becomes [4, 9] for
                                                   // position 9. With zero or one entry the position is
                                                   // simply appended.
                                                   if (OfficialRegisterActivity.selectedIds.size() > 1) {
                                                       if (OfficialRegisterActivity.selectedIds.size() > 2) {
                                                           OfficialRegisterActivity.selectedIds.remove(2);
                                                       }
                                                       OfficialRegisterActivity.selectedIds.set(1, position);
                                                   } else {
                                                       OfficialRegisterActivity.selectedIds.add(position);
                                                   }
                                                   // Hides the activity's address3Text view before
                                                   // moving to the last page.
                                                   OfficialRegisterActivity.address3Text.setVisibility(View.GONE);
                                                   secondLevelName = cities.get(position).getName();
                                                   secondLevelId = cities.get(position).getCategoryId();
                                                   OfficialRegisterActivity.cityName = cities.get(position).getName();
                                                   // cityCode must be set before the page switch,
                                                   // since Address_3Fragment loads its list from
                                                   // cityCode when it becomes visible.
                                                   OfficialRegisterActivity.cityCode = cities.get(position).getCategoryId();
                                                   OfficialRegisterActivity.viewPager.setCurrentItem(2);
                                                   // Tab 1 takes the chosen name and tab 2 shows the
                                                   // prompt for the last level. Tab 0 keeps the level-1
                                                   // label.
                                                   OfficialRegisterActivity.tabLayout.getTabAt(1).setText(cities.get(position).getName());
                                                   OfficialRegisterActivity.tabLayout.getTabAt(2).setText("请选择");
                                               }
                                           }
            );

        }

        @Override
        public int getItemCount() {
            return cities.size();
        }
    }

    class CityViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public CityViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_liebiao1);

        }
    }
}
