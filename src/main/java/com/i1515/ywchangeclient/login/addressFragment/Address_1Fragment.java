/*
 * Shows the top level of a three-page address picker and records the user's choice in state shared
 * with the hosting activity and the other pages. The list is fetched from ApiUrls.ADDRESS_LIST
 * with fatherId 0. That happens on a layout pass of the activity's addressLayout while
 * shouldLoadOnLayout is true, and each time this page becomes visible after its view exists.
 * Results are copied into provinces and shown by ProvinceAdapter, which highlights the row
 * matching OfficialRegisterActivity.provinceCode. A tap resets the selection path to that one row,
 * publishes its name and id through static fields, and moves the pager to page 1.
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
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.AddressDataBeen;
import com.i1515.ywchangeclient.bean.NeedFenlei;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.login.OfficialRegisterActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class Address_1Fragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ArrayList<NeedFenlei> provinces;
    private ProvinceAdapter adapter;
    public static final String FRAGMENT_TAG = "Address_1Fragment";

    public static String firstLevelName = "";
    public static String firstLevelId = "";
    private AddressDataBeen response;
    /**
     * The flag is public and static, so every instance of this fragment shares it. Once a layout
     * pass has started a load it stays false, and later passes do nothing until some code sets it
     * back to true.
     */
    public static boolean shouldLoadOnLayout = true;
    private View layoutHost;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xuqiuliebiao_fragment, container, false);
        initViews(view);

        provinces = new ArrayList<>();

        // The listener is attached to the activity's addressLayout, not to this fragment's own
        // view, so the load waits for the address panel's layout rather than this page's.
        ViewTreeObserver vto = OfficialRegisterActivity.addressLayout.getViewTreeObserver();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter = new ProvinceAdapter();
        recyclerView.setAdapter(adapter);

        // Load the first level once, after the address panel has been laid out
        layoutHost = OfficialRegisterActivity.addressLayout;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass of the tree. Without clearing the flag,
                // each relayout would send another request. The flag is cleared only after the
                // request has been started.
                if (shouldLoadOnLayout) {
                    Log.i("TAG", "根据视图信息获取一级地址信息");

                    loadFirstLevel();
                    shouldLoadOnLayout = false;
                }
            }
        };
        vto.addOnGlobalLayoutListener(layoutListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer is fetched again from layoutHost because the one captured in onCreateView
        // may no longer be alive. Removing the listener stops later layout passes from calling
        // into a fragment whose view is gone.
        if (layoutHost != null && layoutListener != null) {
            layoutHost.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        layoutHost = null;
        layoutListener = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // adapter is only set in onCreateView, so a visibility hint that arrives before the view
        // exists loads nothing here, and the first load then comes from the layout listener. Every
        // later showing of the page refetches the list.
        if (isVisibleToUser && adapter != null) {
            Log.i("TAG", "联网获取一级地址信息");

            loadFirstLevel();
        }
    }

    private void loadFirstLevel() {
        // fatherId 0 selects the first level, while the other pages pass the id of the chosen
        // parent. Every request carries the shared headers from MyApplication.
        OkHttpUtils
                .post()
                .url(ApiUrls.ADDRESS_LIST)
                .addParams("fatherId", "0")
                .headers(MyApplication.headers)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The whole body is parsed with Gson and kept in the response field, which
                        // onResponse reads instead of its own argument; both refer to the same
                        // object.
                        Address_1Fragment.this.response = new Gson().fromJson(response.body().string(), AddressDataBeen.class);
                        return Address_1Fragment.this.response;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(FRAGMENT_TAG, e.getMessage());
                        ToastUtils.showToast(getActivity(), "网络错误,请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Only code "0" counts as success. Any other code leaves the current rows
                        // in place and shows the server's msg in a toast.
                        if (Address_1Fragment.this.response.getCode().equals("0")) {
                            Log.i("TAG", "获取需求成功");
                            // The list is cleared before refilling, so a repeated load replaces
                            // the rows instead of appending duplicates. An empty content list
                            // leaves the picker empty.
                            provinces.clear();
                            for (int i = 0; i < Address_1Fragment.this.response.getContent().size(); i++) {
                                provinces.add(new NeedFenlei(Address_1Fragment.this.response.getContent().get(i).getName(), Address_1Fragment.this.response.getContent().get(i).getId()));

                            }

                            adapter.notifyDataSetChanged();
                        } else {
                            Log.i("TAG", "获取需求失败" + Address_1Fragment.this.response.getMsg());
                            ToastUtils.showToast(getActivity(), "获取需求失败：" + Address_1Fragment.this.response.getMsg());
                        }
                    }
                });


    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    private class ProvinceAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProvinceViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.liebiao1, parent,
                    false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ProvinceViewHolder vh = (ProvinceViewHolder) holder;
            vh.textView.setText(provinces.get(position).getName());
            // The colour is set back to the normal text colour first because a recycled holder may
            // still carry another row's highlight. Only the row whose id equals provinceCode is
            // then highlighted.
            vh.textView.setTextColor(getResources().getColor(R.color.text_color_333333));
            if (OfficialRegisterActivity.provinceCode.equals(provinces.get(position).getCategoryId())) {
                vh.textView.setTextColor(getResources().getColor(R.color.text_color_FF520D));

            }

            vh.textView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   // Both branches leave selectedIds holding just this
                                                   // position. A non-empty list is cleared and then
                                                   // gets it at index 0, and an empty list gets it
                                                   // appended. Example: [4, 7, 2] becomes [5] when row
                                                   // 5 is tapped, which drops the deeper choices.
                                                   if (OfficialRegisterActivity.selectedIds.size() > 0) {
                                                       OfficialRegisterActivity.selectedIds.clear();

                                                       OfficialRegisterActivity.selectedIds.add(0, position);
                                                   } else {
                                                       OfficialRegisterActivity.selectedIds.add(position);
                                                   }

                                                   OfficialRegisterActivity.address2Text.setVisibility(View.GONE);
                                                   OfficialRegisterActivity.address3Text.setVisibility(View.VISIBLE);
                                                   firstLevelName = provinces.get(position).getName();
                                                   firstLevelId = provinces.get(position).getCategoryId();
                                                   OfficialRegisterActivity.provinceName = provinces.get(position).getName();
                                                   // provinceCode must be set before the page switch,
                                                   // because Address_2Fragment loads its list from
                                                   // provinceCode when it becomes visible.
                                                   OfficialRegisterActivity.provinceCode = provinces.get(position).getCategoryId();
                                                   OfficialRegisterActivity.viewPager.setCurrentItem(1);
                                                   // Tab 0 shows the chosen name, tab 1 shows the
                                                   // prompt for the next level, and tab 2 loses any
                                                   // earlier third-level label.
                                                   OfficialRegisterActivity.tabLayout.getTabAt(0).setText(provinces.get(position).getName());
                                                   OfficialRegisterActivity.tabLayout.getTabAt(1).setText("请选择");
                                                   OfficialRegisterActivity.tabLayout.getTabAt(2).setText("");
                                               }
                                           }
            );
        }

        @Override
        public int getItemCount() {
            return provinces.size();
        }
    }

    class ProvinceViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ProvinceViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_liebiao1);
        }
    }

}
