/*
 * Handles the final step of the three-page address picker. Each time this page becomes visible
 * after its view exists, loadThirdLevel posts ApiUrls.ADDRESS_LIST with fatherId set to
 * OfficialRegisterActivity.cityCode, which Address_2Fragment sets before switching here, and then
 * refills districts. DistrictAdapter draws the rows. A tap updates index 2 of the shared
 * selectedIds and stores the name and id both in this class's statics and in the activity's
 * districtName and regionId. It then builds the display text from the names kept by all three
 * fragments.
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

/**
 * Last tab of the address picker. It lists the children of cityCode, and a tap writes the
 * joined address into the activity and hides the picker panel.
 */
public class Address_3Fragment extends Fragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ArrayList<NeedFenlei> districts;
    private DistrictAdapter adapter;
    /**
     * Name and id of the chosen last-level row. thirdLevelName supplies the third part of the
     * joined address text.
     */
    public static String thirdLevelName = "";
    public static String thirdLevelId = "";
    private AddressDataBeen response;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xuqiuliebiao_fragment, container, false);
        // districts is created before the adapter is attached, so getItemCount has a list from the
        // first layout.
        districts = new ArrayList<>();
        initViews(view);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter = new DistrictAdapter();
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // adapter is null until onCreateView, so early visibility changes are skipped. Each later
        // time the page is shown, the list is reloaded for the current cityCode.
        if (isVisibleToUser&&adapter != null) {

            Log.i("TAG", "联网获取二级地址信息");
            loadThirdLevel(OfficialRegisterActivity.cityCode);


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

    private class DistrictAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use the same liebiao1 layout and tv_liebiao1 text view as the other two pages.
            return new DistrictViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.liebiao1, parent,
                    false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final DistrictViewHolder vh = (DistrictViewHolder) holder;
            vh.textView.setText(districts.get(position).getName());
            vh.textView.setTextColor(getResources().getColor(R.color.text_color_333333));
            // A row is highlighted only when both match: regionId against its id and districtName
            // against its name. The colour is reset first because rows are recycled.
            if (OfficialRegisterActivity.regionId.equals(districts.get(position).getCategoryId()) && OfficialRegisterActivity.districtName.equals(districts.get(position).getName())) {
                vh.textView.setTextColor(getResources().getColor(R.color.text_color_FF520D));

            }
            vh.textView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   // The tapped row is coloured at once, without
                                                   // waiting for a rebind. A row highlighted earlier
                                                   // keeps its colour until it is bound again.
                                                   vh.textView.setTextColor(getResources().getColor(R.color.text_color_FF520D));
                                                   // With more than two entries this position
                                                   // replaces index 2. With two or fewer it is appended.
                                                   if (OfficialRegisterActivity.selectedIds.size() > 2) {
                                                       OfficialRegisterActivity.selectedIds.set(2, position);
                                                   } else {
                                                       OfficialRegisterActivity.selectedIds.add(position);
                                                   }
                                                   // Tab 2 replaces its prompt with the chosen name.
                                                   OfficialRegisterActivity.tabLayout.getTabAt(2).setText(districts.get(position).getName());
                                                   thirdLevelName = districts.get(position).getName();
                                                   thirdLevelId = districts.get(position).getCategoryId();
                                                   OfficialRegisterActivity.districtName = districts.get(position).getName();
                                                   OfficialRegisterActivity.regionId = districts.get(position).getCategoryId();
                                                   // Joins the three static names with single spaces.
                                                   // With firstLevelName "A", secondLevelName "B" and
                                                   // the tapped name "C", the text reads "A B C".
                                                   // thirdLevelName must be assigned before this line,
                                                   // which the lines above do.
                                                   OfficialRegisterActivity.cityText.setText(Address_1Fragment.firstLevelName + " " + Address_2Fragment.secondLevelName + " " + Address_3Fragment.thirdLevelName);
                                                   OfficialRegisterActivity.addressLayout.setVisibility(View.GONE);
                                               }
                                           }
            );
        }

        @Override
        public int getItemCount() {
            return districts.size();
        }
    }

    /**
     * Holds the row's single text view, which both binding and the click handler colour.
     */
    class DistrictViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public DistrictViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_liebiao1);
        }
    }

    /**
     * Requests the children of the given id, which setUserVisibleHint passes as cityCode. The
     * parsed reply goes into the response field, which onResponse reads.
     */
    private void loadThirdLevel(String id) {
        OkHttpUtils
                .post()
                .url(ApiUrls.ADDRESS_LIST)
                .addParams("fatherId", id)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        Address_3Fragment.this.response = new Gson().fromJson(response.body().string(), AddressDataBeen.class);
                        return Address_3Fragment.this.response;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", "网络错误");
                        ToastUtils.showToast(getActivity(), "网络错误,请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Code "0" means success. Any other code shows the server's msg and leaves
                        // districts unchanged.
                        if (Address_3Fragment.this.response.getCode().equals("0")) {

                            Log.i("TAG", "获取三级需求成功");
                            // districts is cleared before refilling, so each showing replaces the
                            // rows. Each entry becomes a NeedFenlei built from its name and id,
                            // which is read back through getName and getCategoryId.
                            districts.clear();
                            for (int i = 0; i < Address_3Fragment.this.response.getContent().size(); i++) {
                                districts.add(new NeedFenlei(Address_3Fragment.this.response.getContent().get(i).getName(), Address_3Fragment.this.response.getContent().get(i).getId()));

                            }

                            districts.size();
                            adapter.notifyDataSetChanged();

                        } else {
                            Log.i("TAG", "获取三级需求失败" + Address_3Fragment.this.response.getMsg());
                            ToastUtils.showToast(getActivity(), "获取三级需求失败：" + Address_3Fragment.this.response.getMsg());
                        }
                    }
                });
    }
}
