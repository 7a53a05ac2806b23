/*
 * Builds a goods search screen with four entry panels: keyword search with saved history and
 * hot-region tags, an alphabetical region list with a letter side bar, a three-column category
 * picker, and a quick-barter form. Every panel ends in requestGoods, which posts a paged goods
 * query and, when the first page has items, swaps the panels for a pull-to-refresh results list.
 * The fields keyword, regionId, categoryId, newLevel and pageIndex together hold the current
 * query; each entry point rewrites some of them before calling requestGoods. The Handler turns
 * refresh (message 0) and load-more (message 1) into requests. Search history is kept through
 * SpUtils under the key "search" as one string of keywords, each preceded by "%".
 */
package com.i1515.ywchangeclient.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.Cities;
import com.i1515.ywchangeclient.bean.GoodsListBean;
import com.i1515.ywchangeclient.bean.PubClassBeen;
import com.i1515.ywchangeclient.bean.PubGoodsData;
import com.i1515.ywchangeclient.fragment.GoodsAdapter;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The screen itself. It watches the two quick-barter text fields as a TextWatcher, handles region
 * list taps as an OnItemClickListener, and receives pull-to-refresh and load-more events from the
 * BGARefreshLayout as its delegate.
 */
public class SearchNewActivity extends BaseActivity implements  TextWatcher,AdapterView.OnItemClickListener ,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    public static final String logTag = "SearchNewActivity";

    /**
     * ButterKnife fills these views in ButterKnife.bind, which onCreate calls before any init
     * method, so none of them may be used earlier.
     */
    @BindView(R.id.img_search) ImageView img_search;
    @BindView(R.id.tv_remove_search) TextView tvRemoveSearch;
    @BindView(R.id.flowlayout) TagFlowLayout flowlayout;
    @BindView(R.id.tv_message) TextView tvMessage;
    @BindView(R.id.ll_title) LinearLayout llTitle;
    @BindView(R.id.tfl_hot_city) TagFlowLayout tflHotCity;
    @BindView(R.id.et_search) EditText etSearch;
    @BindView(R.id.listview) ListView listview;
    @BindView(R.id.dialog) TextView dialog;
    @BindView(R.id.sidebar) SideBar sidebar;
    @BindView(R.id.recyclerview) RecyclerView recyclerview;
    @BindView(R.id.refreshlayout) BGARefreshLayout refreshlayout;
    @BindView(R.id.tv_new) TextView tvNew;
    @BindView(R.id.tv_old) TextView tvOld;
    @BindView(R.id.ll_tiaozheng) LinearLayout llTiaozheng;
    @BindView(R.id.lv1_publish_class_activity) ListView lv1PublishClassActivity;
    @BindView(R.id.lv2_publish_class_activity) ListView lv2PublishClassActivity;
    @BindView(R.id.lv3_publish_class_activity) ListView lv3PublishClassActivity;
    @BindView(R.id.tv_area) TextView tvArea;
    @BindView(R.id.tv_keyword) TextView tvKeyword;
    @BindView(R.id.tv_classify) TextView tvClassify;
    @BindView(R.id.tv_mate) TextView tvMate;
    @BindView(R.id.sv_search) ScrollView svSearch;
    @BindView(R.id.rl_list) RelativeLayout rlList;
    @BindView(R.id.rl_classify) RelativeLayout rlClassify;
    @BindView(R.id.ll_fast) LinearLayout llFast;
    @BindView(R.id.tv_want) EditText tvWant;
    @BindView(R.id.et_have) EditText etHave;
    @BindView(R.id.tv_rapid_barter) TextView tvRapidBarter;



    /**
     * isLoadingMore and isRefreshing are raised by the Handler just before a request, and each
     * callback path of requestGoods lowers them after ending the matching BGARefreshLayout
     * indicator.
     */
    private boolean isLoadingMore;
    private boolean isRefreshing;
    /**
     * Set from the server's isLastPage flag after each successful response; while true, load-more
     * is refused with a toast instead of sending a request.
     */
    private boolean lastPageReached;
    /**
     * Guards the one-time creation of the clickable GoodsAdapter on the first non-empty first
     * page, so later searches reuse that adapter and only refill goodsItems.
     */
    private boolean recyclerAdapterSet;

    private GoodsListBean goodsListBean;
    private GoodsAdapter goodsAdapter;
    /**
     * Backing list shared with goodsAdapter. Each new search clears it, and every successful page
     * appends to it, so an item's position in the list is also its position in the RecyclerView.
     */
    private ArrayList<GoodsListBean.ItemBean> goodsItems = new ArrayList<>();

    /**
     * pageIndex is the next page to ask for and is advanced only when the server says more pages
     * exist. currentTab records the open panel: 0 keyword, 1 region list, 2 category, 3 quick
     * barter.
     */
    private int pageIndex = 0, currentTab;
    /**
     * showingResults tells tv_message whether to go back from results to the panels or to close
     * the screen. needsHistoryAdd is scratch state for the duplicate check when saving a keyword.
     */
    private boolean showingResults,needsHistoryAdd = true;
    /**
     * Filters sent with every goods request, where an empty string means no filter; newLevel is
     * "0" while tvNew is selected, "1" while tvOld is selected, else empty. The two level ids hold
     * the last clicked entries of the first and second category columns.
     */
    private String categoryId = "", keyword = "", regionId = "",newLevel = "",
            level1CategoryId,level2CategoryId;

    /**
     * Contents of the three category columns. Each is replaced by the parsed server list when its
     * column loads.
     */
    private            List<PubClassBeen.ContentBean>  level1Classes;
    private            List<PubClassBeen.ContentBean>  level2Classes;
    private            List<PubClassBeen.ContentBean>  level3Classes;
    /**
     * The chosen category path, one entry per column: index 0 for the first column, 1 for the
     * second, 2 for the third. The click handlers trim it so it never has more than three entries.
     */
    private            List<PubGoodsData.ClassBeen> selectedClasses;


    /**
     * Keywords shown as tags in flowlayout, in saved order. It is rebuilt from the stored string
     * after each first-page result.
     */
    private List<String> searchHistory = new ArrayList<>();
    /**
     * All regions from every letter group in one flat list, so a ListView position maps directly
     * to a region.
     */
    private List<Cities.ContentBean.Msg> cityList = new ArrayList<>();
    private Cities cities;
    private Context context;
    private CityAdapter cityAdapter;

    @Override protected int getLayoutId() {
        return R.layout.activity_search_new;
    }

    /**
     * Order matters: bind must come before the init methods because they use the bound views, and
     * initLists must run before loadClassTree because its parse step clears level1Classes and the
     * column click handlers clear the other lists.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);
        initViews();
        initGoodsList();
        restoreSearchHistory();
        loadCities();
        initLists();
        loadClassTree();
        initTextWatchers();
    }

    /**
     * The match button starts out unclickable; onTextChanged enables it only once both barter
     * fields hold text.
     */
    private void initTextWatchers() {
        tvMate.setClickable(false);
        tvWant.addTextChangedListener(this);
        etHave.addTextChangedListener(this);
    }

    /**
     * Only the first category column shows at first. A first-column click reveals the second, and
     * a loaded third level reveals the third.
     */
    private void initLists() {

        level1Classes = new ArrayList<>();
        level2Classes = new ArrayList<>();
        level3Classes = new ArrayList<>();
        selectedClasses = new ArrayList<>();
        lv2PublishClassActivity.setVisibility(View.GONE);
        lv3PublishClassActivity.setVisibility(View.GONE);
    }

    /**
     * 加载城市数据
     */
    private void loadCities() {

        // Posts for the region data. parseNetworkResponse stores the parsed Cities in the field
        // and returns it, and onResponse reads that field. A code of "0" fills both the hot-region
        // tags and the full list. Any other code shows the server message, and a network failure
        // shows a generic toast.
        OkHttpUtils.post().url(ApiUrls.REGION_LIST).build().execute(new Callback() {
            @Override public Object parseNetworkResponse(Response response, int i) throws Exception {
                cities = new Gson().fromJson(response.body().string(), Cities.class);
                return cities;
            }

            @Override public void onError(Call call, Exception e, int i) {
                LogUtils.logLongMessageWithTag(logTag, "---------exception--------" + e.getMessage());
                ToastUtils.show(context, "网络错误，请稍后重试");
            }

            @Override public void onResponse(Object o, int i) {
                if ("0".equals(cities.getCode())) {
                    List<Map<String, List<Cities.ContentBean.Msg>>> comRegions =
                            cities.getContent().getComRegions();
                    List<Cities.ContentBean.HotRegionsBean> hotRegions =
                            cities.getContent().getHotRegions();
                    showHotRegions(hotRegions);
                    showCityList(comRegions);
                } else {
                    LogUtils.logLongMessageWithTag(logTag, cities.getMsg());
                    ToastUtils.show(context, cities.getMsg());
                }
            }
        });
    }

    /**
     * 当城市数据加载成功的时候，显示城市列表
     */
    private void showCityList(List<Map<String, List<Cities.ContentBean.Msg>>> comRegions) {

        // Each map in comRegions maps a letter to its regions. Every region is stamped with its
        // group's letter and appended, so a response like [{A:[a1,a2]},{B:[b1]}] becomes cityList
        // a1,a2,b1 with letters A,A,B. Nothing changes on a null or empty input, and the side bar
        // appears only when at least one region was added.
        if (comRegions != null && comRegions.size() > 0) {

            cityList.clear();

            for (int i = 0; i < comRegions.size(); i++) {
                Map<String, List<Cities.ContentBean.Msg>> stringListMap = comRegions.get(i);
                Set<String> stringSet = stringListMap.keySet();
                for (String key : stringSet) {

                    List<Cities.ContentBean.Msg> msgList = stringListMap.get(key);
                    for (int j = 0; j < msgList.size(); j++) {
                        msgList.get(j).setLetter(key);
                    }
                    cityList.addAll(stringListMap.get(key));
                }
            }

            cityAdapter = new CityAdapter(context, cityList);
            listview.setAdapter(cityAdapter);
            listview.setOnItemClickListener(this);

            if (cityList.size() > 0) {
                sidebar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the saved keyword string and splits it on "%". Arrays.asList gives a fixed-size list,
     * so the items are copied into the ArrayList searchHistory, where remove(0) is allowed.
     */
    private void restoreSearchHistory() {

        String searchRecords = SpUtils.getString(context, "search");
        if (!TextUtils.isEmpty(searchRecords)) {
            String[] recordArr = searchRecords.split("%");
            List<String> records = Arrays.asList(recordArr);
            searchHistory.clear();
            searchHistory.addAll(records);
            if (searchHistory.size() > 0) {
                // 保存的记录以%开头，第一项为空
                searchHistory.remove(0);
                showSearchHistory();
            }
        }
    }

    /**
     * Both condition toggles start unselected, matching the empty newLevel. The refresh layout
     * gets this activity as delegate plus a normal refresh header.
     */
    private void initViews() {
        tvNew.setSelected(false);
        tvOld.setSelected(false);
        //RefreshLayout
        refreshlayout.setDelegate(this);
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true);
        refreshlayout.setRefreshViewHolder(refreshViewHolder);

        // The keyboard's search action starts a first-page search with the typed keyword. Other
        // editor actions return false and stay with the system.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text is checked before clearing results, so an empty keyword
                    // keeps the current list and only shows a toast.
                    keyword = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.show(context, "请输入关键字");
                        return  true;
                    }
                    goodsItems.clear();
                    // On the keyword tab a region filter left over from a hot-region tap is
                    // dropped; the category filter and the condition filter are kept.
                    if(currentTab == 0) regionId = "";
                    requestGoods("0", keyword, regionId, categoryId,newLevel);
                    //点击软键盘上的搜索按钮之后，软键盘收回
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))                            .toggleSoftInput(0,
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // Returning true consumes the action, so the system does not handle the search
                    // key again.
                    return  true;
                }
                return false;
            }
        });
    }

    /**
     * Sets up a first GoodsAdapter over goodsItems without an item click listener; requestGoods
     * replaces it with a clickable one on the first results. Also links the side bar to the letter
     * popup and the region list.
     */
    public void initGoodsList() {
        //RecyclerView
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new GoodsAdapter(goodsItems, context, 1, false);
        recyclerview.setAdapter(goodsAdapter);
        //siderbar。
        sidebar.setTextView(dialog);
        //设置右侧触摸监听
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = cityAdapter.getPositionForLetter(s.charAt(0));
                // cityAdapter is assigned in showCityList. A result of -1 means no region starts
                // with that letter, and the list is left where it is.
                if (position != -1) {
                    listview.setSelection(position);
                }
            }
        });
    }

    /**
     * One handler for all bound clicks. The tab buttons switch panels and reset filters, the
     * search and history actions start requests, and the two condition toggles re-run the current
     * query through the Handler.
     */
    @OnClick({R.id.img_search, R.id.tv_message,R.id.tv_area, R.id.img_remove, R.id.tv_remove_search,R.id.tv_keyword,
            R.id.tv_classify,R.id.tv_rapid_barter,R.id.tv_mate,R.id.tv_new,R.id.tv_old}) void onClick(View v) {

        switch (v.getId()) {

            // The search icon drops region and category filters but keeps newLevel, then searches
            // page 0 with whatever keyword is typed, even an empty one.
            case R.id.img_search:
                keyword = etSearch.getText().toString().trim();
                regionId = "";
                categoryId = "";
                pageIndex = 0;
                requestGoods("0", keyword, regionId, categoryId,newLevel);
                break;

            // Works as a back button. On the panels it closes the screen. On results it clears
            // them and reopens the panel of currentTab, hiding the results list and the condition
            // bar.
            case R.id.tv_message:
                if (!showingResults) {
                    this.finish();
                } else {
                    pageIndex = 0;
                    goodsItems.clear();
                    llTitle.setVisibility(View.VISIBLE);
                    if (currentTab == 0){
                        svSearch.setVisibility(View.VISIBLE);
                    } else if(currentTab == 1){
                        rlList.setVisibility(View.VISIBLE);
                    }  else if(currentTab == 2){
                        rlClassify.setVisibility(View.VISIBLE);
                    } else if(currentTab == 3 ){
                        llFast.setVisibility(View.VISIBLE);
                        tvMate.setVisibility(View.VISIBLE);
                    }
                    refreshlayout.setVisibility(View.GONE);
                    llTiaozheng.setVisibility(View.GONE);
                    showingResults = false;
                }
                break;

            // Opens the region list tab. The keyword, category and condition filters are reset so
            // a region tap searches by region alone; no request is sent until a region is chosen.
            case R.id.tv_area:
                newLevel = "";
                tvNew.setSelected(false);
                tvOld.setSelected(false);

                highlightTab(tvArea,tvKeyword,tvClassify,tvRapidBarter);
                currentTab = 1;
                keyword = "";
                categoryId = "";
                rlList.setVisibility(View.VISIBLE);
                svSearch.setVisibility(View.GONE);
                rlClassify.setVisibility(View.GONE);
                llFast.setVisibility(View.GONE);
                tvMate.setVisibility(View.GONE);
                break;

            case R.id.img_remove:
                etSearch.setText(null);
                break;

            // Clears the saved string and the in-memory list, then rebuilds the tag adapter so the
            // tags disappear at once.
            case R.id.tv_remove_search:
                LogUtils.logLongMessageWithTag(logTag, "清除按钮点击了");
                SpUtils.putString(context, "search", "");
                searchHistory.clear();
                showSearchHistory();
                break;

            // Opens the keyword tab and clears region, category and condition filters while
            // keeping the typed keyword.
            case R.id.tv_keyword:
                newLevel = "";
                tvNew.setSelected(false);
                tvOld.setSelected(false);

                highlightTab(tvKeyword,tvArea,tvClassify,tvRapidBarter);
                currentTab = 0;
                regionId = "";
                categoryId= "";
                svSearch.setVisibility(View.VISIBLE);
                rlList.setVisibility(View.GONE);
                rlClassify.setVisibility(View.GONE);
                llFast.setVisibility(View.GONE);
                tvMate.setVisibility(View.GONE);
                break;

            // Opens the category tab. pageIndex is reset here as well, since category clicks call
            // requestGoods with the counter's current value.
            case R.id.tv_classify:
                newLevel = "";
                tvNew.setSelected(false);
                tvOld.setSelected(false);

                currentTab = 2;
                pageIndex = 0;
                keyword = "";
                regionId = "";

                highlightTab(tvClassify,tvKeyword,tvArea,tvRapidBarter);
                rlClassify.setVisibility(View.VISIBLE);
                svSearch.setVisibility(View.GONE);
                rlList.setVisibility(View.GONE);
                llFast.setVisibility(View.GONE);
                tvMate.setVisibility(View.GONE);
                break;

            // Switches to the quick-barter form only; no filter is reset because this form does
            // not use the goods query.
            case R.id.tv_rapid_barter:

                highlightTab(tvRapidBarter,tvKeyword,tvArea,tvClassify);
                currentTab = 3;
                llFast.setVisibility(View.VISIBLE);
                tvMate.setVisibility(View.VISIBLE);
                svSearch.setVisibility(View.GONE);
                rlList.setVisibility(View.GONE);
                rlClassify.setVisibility(View.GONE);
                break;

            // Hands both trimmed barter texts to FastResultActivity: the etHave text under
            // "ownItem" and the tvWant text under "oppItem".
            case R.id.tv_mate:
                Intent intent = new Intent(this,FastResultActivity.class);
                intent.putExtra("ownItem",etHave.getText().toString().trim());
                intent.putExtra("oppItem",tvWant.getText().toString().trim());
                startActivity(intent);
                break;

            // tvNew and tvOld act as a two-way toggle where at most one is selected. Tapping tvNew
            // when neither is selected sets newLevel "0"; tapping it again clears the filter.
            case R.id.tv_new:
                tvNew.setSelected(!tvNew.isSelected());
                tvOld.setSelected(false);
                if(tvNew.isSelected()){
                    newLevel = 0 +"";
                } else {
                    newLevel = "";
                }
                // Message 0 is posted with no delay so the Handler resets to page 0, clears the
                // list and re-runs the current query with the new condition.
                handler.sendEmptyMessageDelayed(0,0);
                break;

            case R.id.tv_old:
                tvOld.setSelected(!tvOld.isSelected());
                tvNew.setSelected(false);
                if(tvOld.isSelected()){
                    newLevel = 1 +"";
                } else {
                    newLevel = "";
                }
                handler.sendEmptyMessageDelayed(0,0);
                break;
        }
    }
    // 把选中的选项卡所在文字变成橙色字体 并添加底线
    private void highlightTab(TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
        // The first argument becomes the active tab, shown in orange with an underline drawable;
        // the other three get the plain colour and lose any drawable.
        tv1.setTextColor(Color.parseColor("#FF520D"));
        Drawable drawable_select = getResources().getDrawable(R.drawable.shape_buttom_ff520d_title);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size here; without this the underline would have zero size.
        drawable_select.setBounds(0, 0, drawable_select.getMinimumWidth(), drawable_select.getMinimumHeight());
        tv1.setCompoundDrawables(null, null, null, drawable_select);

        tv2.setCompoundDrawables(null, null, null, null);
        tv2.setTextColor(Color.parseColor("#333333"));

        tv3.setCompoundDrawables(null, null, null, null);
        tv3.setTextColor(Color.parseColor("#333333"));

        tv4.setCompoundDrawables(null, null, null, null);
        tv4.setTextColor(Color.parseColor("#333333"));
    }
    /**
     * Posts one page of ten goods using the given filters, and passes an empty string for any
     * filter that is unused. The pageIndex argument is text and shadows the field. Only "0" resets
     * the field, which makes the response be handled as a new search: the results view is shown,
     * the history is saved and earlier items are replaced.
     */
    public void requestGoods(String pageIndex, final String keyWord, String provinceId,
                             String itemCategoryId,String newLevel) {
        // This reset must happen before sending, because onResponse tells a first page from a
        // later one by the field alone.
        if ("0".equals(pageIndex)) SearchNewActivity.this.pageIndex = 0;
        RequestCall requestCall = OkHttpUtils.post().url(ApiUrls.GOODS_LIST)
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize", "10")
                .addParams("keyWord", keyWord)
                .addParams("itemCategoryId", itemCategoryId)
                .addParams("provinceId", provinceId)
                .addParams("newLevel",newLevel).build();

        // Callbacks run in the order parseNetworkResponse, then onResponse or onError. onBefore
        // and onAfter only call super.
        requestCall.execute(new Callback() {

            @Override public Object parseNetworkResponse(Response response, int i) throws Exception {
                // Parsed into the goodsListBean field and returned; onResponse reads the returned
                // object passed as its own argument.
                goodsListBean = new Gson().fromJson(response.body().string(), GoodsListBean.class);
                return goodsListBean;
            }

            @Override public void onBefore(Request request, int i) {
                super.onBefore(request, i);
            }

            @Override public void onAfter(int i) {
                super.onAfter(i);
            }

            // On a network failure the list is left as it is, but any running refresh or load-more
            // indicator is closed so the layout can start another one.
            @Override public void onError(Call call, Exception e, int i) {
                LogUtils.logLongMessageWithTag(logTag, "---------exception--------" + e.getMessage());
                ToastUtils.show(context, "网络错误，请稍后重试");
                if (isRefreshing) {
                    refreshlayout.endRefreshing();
                    isRefreshing = false;
                }
                if (isLoadingMore) {
                    refreshlayout.endLoadingMore();
                    isLoadingMore = false;
                }
            }

            // Handles success codes in three cases: items on the first page (show results and save
            // history), items on a later page (append), or no items on the first page (go back to
            // the panel).
            @Override public void onResponse(Object response, int i) {
                GoodsListBean goodsListBean = (GoodsListBean) response;

                if ("0".equals(goodsListBean.getCode())) {

                    List<GoodsListBean.ItemBean> items =
                            goodsListBean.getContent().getItemList();
                    // An empty later page changes nothing in the list; only the last-page flag and
                    // the indicators are updated below.
                    if (items.size() > 0) {
                        // First page with results: old items go, the panels and title bar are
                        // hidden, and the results list and condition bar are shown.
                        if (SearchNewActivity.this.pageIndex == 0) {
                            goodsItems.clear();
                            //用户搜索行为引发搜索结果，隐藏搜索界面显示结果界面
                            svSearch.setVisibility(View.GONE);
                            rlList.setVisibility(View.GONE);
                            rlClassify.setVisibility(View.GONE);
                            refreshlayout.setVisibility(View.VISIBLE);
                            llTiaozheng.setVisibility(View.VISIBLE);
                            llTitle.setVisibility(View.GONE);
                            llFast.setVisibility(View.GONE);
                            tvMate.setVisibility(View.GONE);
                            showingResults = true;

                            // Saves a non-empty keyword unless it is already stored. For example,
                            // a stored "%shoes%bag" and keyword "hat" becomes "%shoes%bag%hat",
                            // while keyword "bag" leaves it unchanged. With nothing stored, the
                            // string starts as "%hat".
                            String searchRecords = SpUtils.getString(context, "search");
                            if (TextUtils.isEmpty(searchRecords) || TextUtils.isEmpty(keyWord)) {
                                if (!TextUtils.isEmpty(keyWord)) {
                                    SpUtils.putString(context, "search", "%" + keyWord);
                                }
                            } else if (!TextUtils.isEmpty(keyWord)) {
                                // Because the stored string begins with "%", split gives an empty
                                // first record; it never equals a non-empty keyword, so the check
                                // is unaffected.
                                String[] records = searchRecords.split("%");
                                needsHistoryAdd = true;
                                for (String record : records) {
                                    if (keyWord.equals(record)) {
                                        needsHistoryAdd = false;
                                        break;
                                    }
                                }
                                if (needsHistoryAdd) {
                                    SpUtils.putString(context, "search", searchRecords + "%"
                                            + keyWord);
                                }
                            }
                            //更新搜索历史记录
                            List<String> records = Arrays.asList(SpUtils.getString(context, "search").
                                    split("%"));

                            // The in-memory history is reloaded from storage after saving, so the
                            // tags always match the saved string.
                            searchHistory.clear();
                            searchHistory.addAll(records);

                            // Drops the empty record produced by the leading "%", as
                            // restoreSearchHistory does.
                            searchHistory.remove(0);
                            showSearchHistory();

                            // Replaces the adapter from initGoodsList with one whose item click
                            // opens GoodsDetailsActivity with the tapped item's itemId, read from
                            // goodsItems by position.
                            if (!recyclerAdapterSet) {
                                recyclerview.setLayoutManager(new LinearLayoutManager(context));
                                goodsAdapter = new GoodsAdapter(goodsItems, context, 1, false);
                                goodsAdapter.setOnItemClickListener(new OnGoodsItemClickListener() {
                                    @Override public void onItemClick(View view, int i) {
                                        Intent intent = new Intent(context, GoodsDetailsActivity.class);
                                      intent.putExtra("itemId", goodsItems.get(i).getItemId());
                                        startActivity(intent);
                                    }

                                    @Override public void onItemLongClick(View view, int i) {

                                    }

                                    @Override public void onItemChildClick(View view, int i) {

                                    }
                                });
                                recyclerview.setAdapter(goodsAdapter);
                                recyclerAdapterSet = true;
                            }
                        }
                        // Append happens for every page with items. On the first page goodsItems
                        // was just cleared, so the list holds only the new results.
                        goodsItems.addAll(items);
                        goodsAdapter.notifyDataSetChanged();

                    } else if (SearchNewActivity.this.pageIndex == 0) {
                      // 如果搜索出来商品为空
                            llTitle.setVisibility(View.VISIBLE);
                        // Nothing matched a new search. The panel of currentTab comes back, the
                        // results views are hidden, and the condition filter and both toggles are
                        // reset so the next search starts without it.
                        svSearch.setVisibility(currentTab == 0 ? View.VISIBLE : View.GONE);
                        if (currentTab == 1) {
                            rlList.setVisibility(View.VISIBLE);
                        } else if (currentTab == 2) {
                            rlClassify.setVisibility(View.VISIBLE);
                        } else if (currentTab == 3) {
                            llFast.setVisibility(View.VISIBLE);
                            tvMate.setVisibility(View.VISIBLE);
                        }
                        refreshlayout.setVisibility(View.GONE);
                        llTiaozheng.setVisibility(View.GONE);
                        showingResults = false;
                        SearchNewActivity.this.newLevel = "";
                        tvNew.setSelected(false);
                        tvOld.setSelected(false);

                        ToastUtils.show(context, "没有相关商品");
                    }

                    // isLastPage "0" means more pages exist, so pageIndex is advanced for the next
                    // load-more. For example, a first request sends page 0; if "0" comes back, the
                    // field becomes 1 and load-more then sends "1". Any other value blocks
                    // load-more.
                    String isLastPage =
                            goodsListBean.getContent().getIsLastPage();
                    if ("0".equals(isLastPage))
                    {
                        lastPageReached = false;
                        SearchNewActivity.this.pageIndex++;
                    } else
                    {
                        lastPageReached = true;
                    }

                    // The indicators are ended only after the list and page state are updated, so
                    // a new pull cannot start on half-updated state.
                    if (isRefreshing)
                    {
                        refreshlayout.endRefreshing();
                        isRefreshing = false;
                    }
                    if (isLoadingMore)
                    {
                        refreshlayout.endLoadingMore();
                        isLoadingMore = false;
                    }

                }else {
                    // A non-zero code shows the server's message and closes the indicators,
                    // leaving the list as it was.
                    ToastUtils.show(context, goodsListBean.getMsg());
                    if (isRefreshing)
                    {
                        refreshlayout.endRefreshing();
                        isRefreshing = false;
                    }
                    if (isLoadingMore)
                    {
                        refreshlayout.endLoadingMore();
                        isLoadingMore = false;
                    }
                }
            }
        });

    }

    /**
     * Pull-to-refresh re-runs the current query from page 0 through Handler message 0. When
     * offline it ends the refresh at once so the header does not stay open.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(context)){
            handler.sendEmptyMessageDelayed(0, 0);
        }else {
            ToastUtils.show(context, "无法访问网络");
            refreshLayout.endRefreshing();
        }
    }

    /**
     * Returning false tells BGARefreshLayout no load is running, either because the last page was
     * reached or because there is no network. Otherwise Handler message 1 requests the page in
     * pageIndex and true is returned.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        if (NetworkUtils.isNetworkAvailable(context)){
            if (lastPageReached){
                ToastUtils.show(context, "没有更多数据了");
                return false;
            }
            handler.sendEmptyMessageDelayed(1, 0);
            return true;
        }else {
            ToastUtils.show(context, "无法访问网络");
            return false;
        }
    }


    /**
     * Rebuilds the history tags from searchHistory. Tapping a tag searches that keyword from page
     * 0 with the region filter removed but the category and condition filters kept.
     */
    private void showSearchHistory() {

        // The adapter holds the list itself, so it must be rebuilt after the list changes, as
        // every caller does.
        flowlayout.setAdapter(new TagAdapter<String>(searchHistory) {

            @Override
            public View getView(FlowLayout parent, final int position, String s) {

                TextView tv = (TextView) View.inflate(context,
                        R.layout.item_demand, null);
                tv.setText(searchHistory.get(position));
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override public void onClick(View v) {
                        regionId = "";
                        // The keyword is read when the tag is tapped, so the tap uses the list's
                        // contents at that moment.
                        keyword = searchHistory.get(position);
                        requestGoods("0",keyword,regionId,categoryId,newLevel);
                    }
                });
                return tv;
            }
        });
    }

    /**
     * Shows one tag per hot region, labelled with its father name. Nothing is set for a null or
     * empty list.
     */
    private void showHotRegions(final List<Cities.ContentBean.HotRegionsBean> hotRegions) {
        if (hotRegions != null && hotRegions.size() > 0) {

            tflHotCity.setAdapter(new TagAdapter<Cities.ContentBean.HotRegionsBean>(hotRegions) {

                @Override
                public View getView(FlowLayout parent, final int position, Cities.ContentBean.HotRegionsBean hotRegionsBean) {
                    TextView tv = (TextView) View.inflate(context,
                            R.layout.item_demand, null);
                    tv.setText(hotRegions.get(position).getFatherName());
                    tv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            keyword = "";
                            // A hot-region tap clears the keyword and searches by that region's
                            // father id, keeping the category and condition filters.
                            regionId = hotRegions.get(position).getFatherId();
                            requestGoods("0",keyword,regionId,categoryId,newLevel);
                        }
                    });
                    return tv;
                }
            });

        }
    }

    /**
     * Keeps only one of the three filters, in order of priority: keyword, then region, then
     * category. For example, ("", "r1", "") clears the keyword and sets regionId to "r1". The
     * categoryId argument is never stored; it only clears the other two.
     */
    public void setSearchFilter(String keyword, String regionId, String categoryId) {
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            this.regionId = "";
        } else if (!TextUtils.isEmpty(regionId)) {
            this.keyword = "";
            this.regionId = regionId;
        } else if (!TextUtils.isEmpty(categoryId)) {
            this.keyword = "";
            this.regionId = "";
        }
    }
    /**
     * A tapped region becomes the only filter besides the condition, and a first-page search runs
     * with no keyword and no category.
     */
    @Override
    public void onItemClick(AdapterView<?> viewViewAdapter,  View view, int position, long id) {
        setSearchFilter("",cityList.get(position).getId(),"");
        goodsItems.clear();
        requestGoods("0","",cityList.get(position).getId(),"",newLevel);
    }


    /**
     * Loads the top category level (parentId "0") into the first column. A click on any column
     * loads the level below it, and the request headers come from MyApplication.headers.
     */
    private void loadClassTree() {

        RequestCall requestCall = OkHttpUtils.post().url(ApiUrls.CATEGORY_LIST)
                .addParams("parentId", "0").headers(MyApplication.headers).build();
        requestCall.execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                PubClassBeen publishClasses = new Gson().fromJson(response.body().string(), PubClassBeen.class);
                // The old list is cleared before its reference is replaced by the parsed content.
                level1Classes.clear();
                level1Classes = publishClasses.getContent();
                return level1Classes;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.show(context, "网络错误，请稍后重试");
            }

            @Override
            public void onResponse(Object o, int i) {
                Log.e("数据：",level1Classes.toString());

                // All list view changes are posted to the UI thread through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final ClassListAdapter adapter= new ClassListAdapter(level1Classes, 1);
                        lv1PublishClassActivity.setAdapter(adapter);
                        lv1PublishClassActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A first-column click highlights the entry, empties the second
                                // column, and restarts the chosen path with this entry as its only
                                // item. It hides the third column and shows the second, but sends
                                // no goods search.
                                adapter.setSelectedPosition(position);
                                level1CategoryId = level1Classes.get(position).getCategoryId();
                                lv2PublishClassActivity.setAdapter(null);
                                level2Classes.clear();
                                selectedClasses.clear();
                                selectedClasses.add(new PubGoodsData.ClassBeen(level1Classes.get(position).getCategoryId(),
                                        level1Classes.get(position).getName()));
                                lv2PublishClassActivity.setVisibility(View.VISIBLE);
                                lv3PublishClassActivity.setVisibility(View.GONE);
                                // Asks for the children of the chosen first-level entry; the
                                // second column gets an adapter over them when they arrive.
                                OkHttpUtils.post().url(ApiUrls.CATEGORY_LIST)
                                        .addParams("parentId", level1CategoryId)
                                        .headers(MyApplication.headers).build()
                                        .execute(new Callback() {
                                            @Override
                                            public Object parseNetworkResponse(Response response, int i) throws Exception {
                                                PubClassBeen publishClasses = new Gson().fromJson(response.body().string(), PubClassBeen.class);
                                                level2Classes = publishClasses.getContent();
                                                return level2Classes;
                                            }

                                            @Override
                                            public void onError(Call call, Exception e, int i) {
                                                ToastUtils.show(context, "网络错误，请稍后重试");
                                            }

                                            @Override
                                            public void onResponse(Object o, int id) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        final ClassListAdapter adapter2 = new ClassListAdapter(level2Classes, 2);
                                                        lv2PublishClassActivity.setAdapter(adapter2);
                                                        lv2PublishClassActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                adapter2.setSelectedPosition(position);
                                                                level2CategoryId = level2Classes.get(position).getCategoryId();
                                                                level3Classes.clear();
                                                                // Trims the path to its first-level entry before
                                                                // adding this pick. For example, a path of three
                                                                // entries A, B, C loses C and B, leaving A, and then
                                                                // becomes A, B2.
                                                                if (selectedClasses.size() == 3) {
                                                                    selectedClasses.remove(selectedClasses.size() - 1);
                                                                    selectedClasses.remove(selectedClasses.size() - 1);
                                                                } else if (selectedClasses.size() == 2) {
                                                                    selectedClasses.remove(selectedClasses.size() - 1);
                                                                }
                                                                selectedClasses.add(new PubGoodsData.ClassBeen(level2Classes.get(position).getCategoryId(),
                                                                        level2Classes.get(position).getName()));
                                                                // Asks for the third level under the chosen
                                                                // second-level entry. On success or failure a goods
                                                                // search runs with the deepest chosen category.
                                                                OkHttpUtils.post().url(ApiUrls.CATEGORY_LIST)
                                                                        .addParams("parentId", level2CategoryId)
                                                                        .headers(MyApplication.headers).build()
                                                                        .execute(new Callback() {
                                                                            @Override
                                                                            public Object parseNetworkResponse(Response response, int i) throws Exception {
                                                                                PubClassBeen publishClasses = new Gson().fromJson(response.body().string(), PubClassBeen.class);
                                                                                level3Classes = publishClasses.getContent();
                                                                                return level3Classes;
                                                                            }

                                                                            @Override
                                                                            public void onError(Call call, Exception e, int i) {
                                                                                ToastUtils.show(context, "网络错误，请稍后重试");
                                                                                // The level-2 choice is still searched.
                                                                                categoryId = level2CategoryId;
                                                                                // Even if the third level fails to load, the
                                                                                // second-level choice is used as the category
                                                                                // filter.
                                                                                requestGoods("" + pageIndex, keyword, regionId, categoryId, newLevel);
                                                                            }

                                                                            @Override
                                                                            public void onResponse(Object response, int id) {
                                                                                runOnUiThread(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        // The loop assigns on each pass, so categoryId ends
                                                                                        // as the id of the last path entry. With the path A,
                                                                                        // B2 it becomes B2's id.
                                                                                        for (int i = 0; i < selectedClasses.size(); i++) {
                                                                                            if (i == 0) {
                                                                                                categoryId = selectedClasses.get(
                                                                                                        i).getId();
                                                                                            } else if (i == 1) {
                                                                                                categoryId = selectedClasses.get(
                                                                                                        i).getId();
                                                                                            } else if (i == 2) {
                                                                                                categoryId = selectedClasses.get(
                                                                                                        i).getId();
                                                                                            }
                                                                                        }
                                                                                        // The current page counter is passed as text, and
                                                                                        // only "0" makes this a new search in requestGoods.
                                                                                        requestGoods("" + pageIndex, keyword, regionId, categoryId,
                                                                                                newLevel);
                                                                                        // The third column narrows the search to a level-3 choice. It keeps its own
                                                                                        // copy, as a new level-2 choice clears level3Classes.
                                                                                        final ClassListAdapter adapter3 = new ClassListAdapter(new ArrayList<>(level3Classes), 3);
                                                                                        lv3PublishClassActivity.setAdapter(adapter3);
                                                                                        lv3PublishClassActivity.setVisibility(View.VISIBLE);
                                                                                        lv3PublishClassActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                                            @Override
                                                                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                                                adapter3.setSelectedPosition(position);
                                                                                                // A third-column click replaces any earlier
                                                                                                // third-level pick, so the path holds at most three
                                                                                                // entries, and it searches with the picked id.
                                                                                                if (selectedClasses.size() == 3) {
                                                                                                    selectedClasses.remove(selectedClasses.size() - 1);
                                                                                                }
                                                                                                // The entry comes from the adapter's own copy, so it
                                                                                                // stays correct after a later second-column click
                                                                                                // clears level3Classes.
                                                                                                PubClassBeen.ContentBean level3 = (PubClassBeen.ContentBean) adapter3.getItem(position);
                                                                                                selectedClasses.add(new PubGoodsData.ClassBeen(level3.getCategoryId(), level3.getName()));
                                                                                                categoryId = level3.getCategoryId();
                                                                                                requestGoods("" + pageIndex, keyword, regionId, categoryId, newLevel);
                                                                                            }
                                                                                        });
                                                                                    }
                                                                                });
                                                                            }
                                                                        });
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                            }
                        });
                    }
                });
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs for changes in either barter field. The match button is orange and clickable only while
     * both fields hold text after trimming.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String oppItem = tvWant.getText().toString().trim();
        String ownItem = etHave.getText().toString().trim();
        if(!TextUtils.isEmpty(oppItem) && !TextUtils.isEmpty(ownItem)){
            tvMate.setBackgroundResource(R.drawable.shape_buttom_ff520d);
            tvMate.setClickable(true);
        } else {
            tvMate.setBackgroundResource(R.drawable.circle_btn_white);
            tvMate.setClickable(false);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Runs requests on the main thread. Message 0 is a reset that requests page 0, message 1 is
     * load-more for the page in pageIndex. Both pass the current filter fields, so a request
     * always uses the filters in effect when the message is handled.
     */
    private Handler handler = new Handler()
    {
        @Override public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // The adapter is told about the cleared list before sending, so the old rows are
                // gone at once instead of staying until the response arrives.
                case 0:
                    pageIndex = 0;
                    isRefreshing = true;
                    goodsItems.clear();
                    goodsAdapter.notifyDataSetChanged();
                    requestGoods(pageIndex + "", keyword, regionId, categoryId,
                            newLevel);
                    break;
                // pageIndex is not changed here; onResponse has already advanced it after the
                // previous page.
                case 1:
                    isLoadingMore = true;
                    requestGoods(pageIndex + "", keyword, regionId, categoryId,
                            newLevel);
                    break;
            }
        }
    };

    /**
     * Adapter for one category column. The level chooses the row layout (1, 2 or 3), and the
     * selected row is highlighted. Only level 1 rows have a divider view.
     */
    class ClassListAdapter extends BaseAdapter {

        /**
         * -1 means no row is highlighted, which is how each new column starts.
         */
        private int selectedPosition = -1; // 选中的位置
        private List<PubClassBeen.ContentBean> items;
        private int level;

        private ClassListAdapter(List<PubClassBeen.ContentBean> items, int level){
            this.items = items;
            this.level = level;
        }

        /**
         * Redraws only when the selection actually changes, so tapping the selected row again
         * costs nothing.
         */
        private void setSelectedPosition(int position) {
            if (position != selectedPosition) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * Rows have no stable ids, so the position is used.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            ViewHolder holder;
            // A row is inflated once per level layout and its holder kept as the tag, so recycled
            // rows skip findViewById.
            if (view == null){
                holder = new ViewHolder();
                // Only the level 1 case finds dividerView; for levels 2 and 3 it stays null, which
                // is why the code below touches it only when the level is 1.
                switch (level){
                    case 1:
                        view = View.inflate(context, R.layout.item1_listview_publish_class, null);
                        holder.nameView = (TextView) view.findViewById(R.id.tv_item1_publish_class);
                        holder.dividerView = view.findViewById(R.id.line_item1_publish_class);
                        view.setTag(holder);
                        break;
                    case 2:
                        view = View.inflate(context, R.layout.item2_listview_publish_class, null);
                        holder.nameView = (TextView) view.findViewById(R.id.tv_item2_publish_class);
                        view.setTag(holder);
                        break;
                    case 3:
                        view = View.inflate(context, R.layout.item3_listview_publish_class, null);
                        holder.nameView = (TextView) view.findViewById(R.id.tv_item3_publish_class);
                        view.setTag(holder);
                        break;
                }
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Selected rows get the selected text colour and, in the first column, the selected
            // background with a matching divider colour. Other rows are reset to the unselected
            // colours because rows are recycled.
            if (selectedPosition == position) {
                holder.nameView.setTextColor(getResources().getColor(R.color.software_textcolor_selected));
                if(level == 1) {
                    holder.nameView.setBackgroundResource(R.color.item1_bg_color_selected);
                    holder.dividerView.setBackgroundResource(R.color.item2_bg_color_unselected);
                }
            } else {
                holder.nameView.setTextColor(getResources().getColor(R.color.software_textcolor_unselected2));
                if(level == 1) {
                    holder.nameView.setBackgroundResource(R.color.item1_bg_color_unselected);
                    holder.dividerView.setBackgroundResource(R.color.divider_color);
                }
            }
            holder.nameView.setText(items.get(position).getName());
            return view;
        }

        class ViewHolder{
            TextView nameView;
            View dividerView;
        }
    }
}
