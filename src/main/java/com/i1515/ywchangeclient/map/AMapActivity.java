/*
 * Lets the user pick a place on an AMap map and returns it to the caller. On create it asks for a
 * location fix, and that fix moves the camera, drops a marker and runs a nearby POI search whose
 * results fill a list. While the map moves, the marker stays at the camera target, and when a move
 * ends a new search runs around the new center; a typed keyword searches by that word instead.
 * Tapping a row returns its latitude, longitude and title with RESULT_OK and finishes.
 */
package com.i1515.ywchangeclient.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.goods.OnItemClickListener;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * latitude and longitude hold the current search center: the location fix and each finished camera
 * move write them, and keyword searches read them. pois is the same list object the adapter draws.
 */
public class AMapActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener, AMapLocationListener, LocationSource, PoiSearch.OnPoiSearchListener, OnItemClickListener {
    MapView mapView = null;
    RecyclerView recyclerView = null;
    AMap map;
    MyLocationStyle locationStyle;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption clientOption = null;
    private EditText searchEdit;
    private PoiResult poiResult;//高德地图poi搜索返回结果
    /**
     * Holds the latest query sent. onPoiSearched drops any result whose query differs, so a late
     * reply to an older search cannot overwrite newer results.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Reset to 0 on every search, so only the first page is ever requested.
     */
    private int pageNum = 0;//加载更多中页号
    /**
     * Keeps its last value, so camera-driven searches that follow a keyword search reuse that
     * keyword.
     */
    private String keyword = "";//搜索关键字
    private String city = "";//搜索城市
    /**
     * Serves as the center before the first fix; searchAround changes this object in place rather
     * than replacing it.
     */
    private LatLonPoint centerPoint = new LatLonPoint(39.993167, 116.473274);//中心点
    private List<PoiItem> pois = new ArrayList<>();
    private LocationAdapter adapter;
    private double latitude = 39.993167;
    private double longitude = 116.473274;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);

        mapView = (MapView) findViewById(R.id.map);
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.setOnEditorActionListener(this);
        // The MapView gets the saved state here and each later lifecycle call from the matching
        // override below.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        if (map == null) {
            map = mapView.getMap();
        }

        map.getUiSettings().setMyLocationButtonEnabled(true);

        //地图定位图标
        locationStyle = new MyLocationStyle();
        locationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        locationStyle.myLocationType(5);//设置定位的类型，可以由定位、跟随或地图根据面向方向旋转几种
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        map.setMyLocationStyle(locationStyle);
        map.setMyLocationEnabled(true);
        locationStyle.showMyLocation(false);

        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);//设置定位监听

        clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A single fix is requested; each fix that reaches onLocationChanged adds a marker and
        // replaces the camera listener.
        clientOption.setOnceLocation(true);//设置只定位一次

        locationClient.setLocationOption(clientOption);
        // onPoiSearched checks the adapter for null, since initRecyclerView runs only after
        // location has started.
        locationClient.startLocation();
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     **/
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list object. onPoiSearched refills it in place, so
        // notifyDataSetChanged is enough, and the field must not be given a new list.
        adapter = new LocationAdapter(pois, this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only the success code is processed; any other code asks the user to locate again and
        // logs the code.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    // The old rows are cleared even when the new page is empty, so an empty result
                    // also empties the list.
                    pois.clear();
                    pois.addAll(poiResult.getPois());//取得第一页的poiitem数据，页数从数字0开始
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();//当搜索不到时推荐城市
                    // Both empty outcomes, with or without suggested cities, show the same no-data
                    // toast.
                    if (pois != null && pois.size() > 0) {
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        ToastUtils.show(this,"对不起，没有搜索到相关数据！");

                    } else {
                        ToastUtils.show(this,"对不起，没有搜索到相关数据！");
                    }
                }
            } else {
                // Reached when the result or its query is null.
                LogUtils.logLongMessageWithTag("error03", rCode + "");
            }

        } else {
            ToastUtils.show(this,"请重新定位");
            LogUtils.logLongMessageWithTag("error04", rCode + "");
        }
    }

    /**
     * 搜索地址信息
     */
    protected void searchAround(double latitude, double longitude) {
        // Builds a fresh query for page 0 with up to 20 items and starts it asynchronously;
        // results come back in onPoiSearched, which matches them against this query.
        centerPoint.setLatitude(latitude);
        centerPoint.setLongitude(longitude);
        pageNum = 0;

        query = new PoiSearch.Query(keyword, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiItem
        query.setPageNum(pageNum);// 设置查第一页

        if (centerPoint != null) {
            // 设置搜索区域为以centerPoint点为圆心，"5000"米为半径的圆形区域
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // With no keyword the search is limited to a 5000 m circle around the center; with a
            // keyword no bound is set, so the center plays no part in that search.
            if (TextUtils.isEmpty(keyword))
                poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 5000, true));
            // 设置按照中心点周边多少米搜索
            // 设置是否是有边界的搜索
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The size check skips positions past the end of the current list.
        if (pois.size() > 0) {
            if (position < pois.size()) {
                Intent intent = new Intent();
                intent.putExtra("latitude", pois.get(position).getLatLonPoint().getLatitude());
                intent.putExtra("longitude", pois.get(position).getLatLonPoint().getLongitude());
                intent.putExtra("location", pois.get(position).getTitle());
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemChildClick(View view, int position) {

    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so any click closes the screen without
        // setting a result.
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; returning false leaves other actions to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = searchEdit.getText().toString().trim();
            // An empty or whitespace-only entry is consumed with a prompt and starts no search.
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.show(this,"请输入关键字");
                return true;
            }

            // Searches around the last known center, which is the fix or the latest camera target,
            // or the default before either exists.
            searchAround(latitude, longitude);
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix is ignored, which leaves the default center and runs no search.
        if (aMapLocation != null) {
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            searchAround(latitude, longitude);

            LatLng latLngMine = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // Zoom 18 with tilt 0 and bearing 0 centers the map on the fix.
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(latLngMine, 18, 0, 0)); //为给定相机位置创建一个CameraUpdate对象
            map.moveCamera(update);//移动地图中心到指定的中心点

            // The 0.5 anchors center the marker on its point, and the variable is final so the
            // camera listener below can move it.
            final Marker marker = map.addMarker(new MarkerOptions()
                    .position(latLngMine)
                    .title(aMapLocation.getCity())
                    .snippet("DefaultMarker")
                    .draggable(true)
                    .anchor(0.5f, 0.5f)
                    );


            map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // During a move the marker follows the camera target, so it stays at the map
                    // center.
                    marker.setPosition(cameraPosition.target);
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // When a move ends, its target becomes the new center and a fresh nearby
                    // search runs, reusing the stored keyword if there is one.
                    latitude = cameraPosition.target.latitude;
                    longitude = cameraPosition.target.longitude;
                    searchAround(latitude, longitude);
                }
            });
        }

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }
}
