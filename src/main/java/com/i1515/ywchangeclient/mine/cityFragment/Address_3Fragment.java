/*
 * Shows the districts of the city picked earlier in CityActivity and returns the full province,
 * city and district choice to the caller. When the fragment becomes visible, setUserVisibleHint
 * posts the stored city id to the area-list endpoint, and onResponse rebuilds items and refreshes
 * the list. Tapping a row writes the choice into static fields of this class and of CityActivity.
 * It then builds the result Intent from names and ids held statically by the first two address
 * fragments and finishes the activity. onCreateView must run first, because loading is skipped
 * while adapter is null.
 */
package com.i1515.ywchangeclient.mine.cityFragment;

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
 * 描述：完善三级地址信息
 */

public class Address_3Fragment extends Fragment implements View.OnClickListener{
    private RecyclerView recyclerView;
    private AddressAdapter adapter;
    /**
     * Backs the adapter. It is created empty in onCreateView and is cleared and refilled on each
     * successful load, so each row index maps to one district.
     */
    private ArrayList<NeedFenlei> items;
    /**
     * Static, so the id of the last tapped district outlives this fragment instance; it is passed
     * back as regionDistrictId.
     */
    public static String districtId="";
    /**
     * Name of the last tapped district, appended after the province and city names in the cityName
     * extra.
     */
    public static String areaName="";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xuqiuliebiao_fragment, container, false);
        //初始化items
        items = new ArrayList<>();
        initViews(view);
        // A grid with a span count of 1 lays the districts out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),1));
        adapter = new AddressAdapter();
        recyclerView.setAdapter(adapter);
        return view;
    }
    private AddressDataBeen response;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, and the adapter check keeps loadAreas from
        // touching a null items list then.
        if(isVisibleToUser&&adapter!=null){
            //可见时按所选城市联网获取区县列表
            Log.i("TAG", "联网获取二级地址信息");
            // With no city chosen there is no fatherId to send, so the list keeps its previous
            // rows.
            if(!TextUtils.isEmpty(CityActivity.regionCityId)){
                loadAreas(CityActivity.regionCityId);
            }
        }
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }
    class AddressViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        public AddressViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_liebiao1);
        }
    }
    private class AddressAdapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return  new AddressViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.liebiao1,parent,false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, final int position) {
            // The cast holds because onCreateViewHolder only creates AddressViewHolder instances.
            AddressViewHolder  holder = (AddressViewHolder) viewholder;
            holder.nameView.setText(items.get(position).getName());
            // The color is reset on every bind because a recycled holder may still carry the
            // highlight from an earlier row.
            holder.nameView.setTextColor(Color.parseColor("#333333"));
            // A row is highlighted only when both its id and its name match the stored district;
            // the emptiness check skips the comparison before any district is chosen.
            if(!TextUtils.isEmpty(CityActivity.regionDistrictId)) {
                if (CityActivity.regionDistrictId.equals(items.get(position).getCategoryId())&& CityActivity.regionName.equals(items.get(position).getName())) {
                    holder.nameView.setTextColor(Color.parseColor("#c80000"));
                }
            }
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With more than two recorded selections the position is inserted at index 2
                    // and later entries shift right, so [4, 7, 1] becomes [4, 7, p, 1]. Otherwise
                    // it is appended at the end.
                    if(CityActivity.selectedIds.size()>2){
                        CityActivity.selectedIds.add(2,position);
                    }else {
                        CityActivity.selectedIds.add(position);
                    }

                    // The third tab takes the picked name at once.
                    CityActivity.tabLayout.getTabAt(2).setText(items.get(position).getName());
                    areaName = items.get(position).getName();
                    districtId = items.get(position).getCategoryId();

                    // Stored in CityActivity so that a later bind or load can highlight this row
                    // and title the third tab.
                    CityActivity.regionName = items.get(position).getName();
                    CityActivity.regionDistrictId = items.get(position).getCategoryId();

                    Intent intent = new Intent();
                    // The province and city names are joined with single spaces, so the other
                    // fragments' selectedName fields must be set before this tap.
                    intent.putExtra("cityName",Address_1Fragment.selectedName+" "+Address_2Fragment.selectedName+" "+areaName);
                    intent.putExtra("regionDistrictId",districtId);
                    intent.putExtra("cityId",Address_2Fragment.selectedId);
                    intent.putExtra("provinceId", Address_1Fragment.selectedId);
                    intent.putExtra("areaName", areaName);
                    // The caller receives result code 200, and finishing right after closes the
                    // picker.
                    Address_3Fragment.this.getActivity().setResult(200,intent);
                    Address_3Fragment.this.getActivity().finish();

                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Posts fatherId with the shared headers from MyApplication. The list is replaced only when
     * the server code is "0".
     */
    public void loadAreas(String fatherId){
        OkHttpUtils.post().url(ApiUrls.areaListUrl)
                .addParams("fatherId",fatherId)
                .headers(MyApplication.headers)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The parsed bean is returned, and onResponse reads it from its own parameter.
                return new Gson().fromJson(response.body().string(),AddressDataBeen.class);

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG", "网络错误");
                // On a network error, items and the list stay unchanged.
                ToastUtils.show(getActivity(),"网络错误");
            }

            @Override
            public void onResponse(Object response, int id) {
                AddressDataBeen data = (AddressDataBeen) response;

                if(data.getCode().equals("0")){
                    Log.i("TAG", "获取三级需求成功");
                    //加载recyclerview的数据
                    items.clear();
                    for(int i=0;i<data.getContent().size();i++){
                        // When a district id is already stored, the entry with that id names the
                        // third tab, so a reopened picker shows the earlier choice.
                        if(CityActivity.regionDistrictId!=null){
                            if(data.getContent().get(i).getId().equals(CityActivity.regionDistrictId)){
                                CityActivity.tabLayout.getTabAt(2).setText(data.getContent().get(i).getName());
                            }
                        }
                        // Rows keep the server's order; onBindViewHolder later reads each id back
                        // through getCategoryId.
                        items.add(new NeedFenlei(data.getContent().get(i).getName(),data.getContent().get(i).getId()));
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    // On any other code the old rows stay and the server message is shown.
                    Log.i("TAG", "获取三级需求失败"+data.getMsg());
                    ToastUtils.show(getActivity(),"获取三级需求失败：" + data.getMsg());
                }
            }
        });

    }
}
