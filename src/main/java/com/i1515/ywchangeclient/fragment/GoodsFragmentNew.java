/*
 * Shows a home screen of goods: a banner carousel, a vertical marquee of item names, a timed
 * notice about recent swaps, two copies of a category and price filter row, and a two-column grid
 * of goods that fills page by page. The filter fields categoryId, matchType, userId, minPrice,
 * maxPrice and pageIndex are set by category taps, the "all goods" label, the price confirm
 * buttons and onActivityResult. loadGoods then posts them, and its callback appends the returned
 * items to goodsList, which the grid adapter was given. pageIndex moves forward only inside that
 * callback, when the server reports more pages. Pull-down refresh and load-more come from
 * refershlayout; they set the refreshing and loadingMore flags, and each outcome of loadGoods
 * clears them. Banners and the swap notice are fetched on the first onResume after creation and
 * again after each onPause.
 */
package com.i1515.ywchangeclient.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickyNavLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hyphenate.util.DensityUtil;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.AdvertisingListsBean;
import com.i1515.ywchangeclient.bean.BannerBean;
import com.i1515.ywchangeclient.bean.GoodsListBean;
import com.i1515.ywchangeclient.bean.PubClassBeen;
import com.i1515.ywchangeclient.bean.PushBean;
import com.i1515.ywchangeclient.goods.ExchangeActivity;
import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.i1515.ywchangeclient.goods.OnItemClickListener;
import com.i1515.ywchangeclient.goods.SearchNewActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.launch.SearchTypeActivity;
import com.i1515.ywchangeclient.login.RegisterAgreementWeb;
import com.i1515.ywchangeclient.login.register.H5Web;
import com.i1515.ywchangeclient.mine.AuthActivity;
import com.i1515.ywchangeclient.mine.QRCodeActivity;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.TimerUtils;
import com.i1515.ywchangeclient.utils.CardNumberFormatter;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.JsonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.view.HorizontalListView;
import com.i1515.ywchangeclient.view.SpacesItemDecoration;
import com.i1515.ywchangeclient.view.VerticalScrollView;
import com.i1515.ywchangeclient.view.CircularItemSource;
import com.i1515.ywchangeclient.viewHolder.NetworkImageHolderView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the refresh delegate so that refershlayout calls onBGARefreshLayoutBeginRefreshing on
 * a pull-down and onBGARefreshLayoutBeginLoadingMore on reaching the bottom.
 */
public class GoodsFragmentNew extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
   private final static String TAG = "GoodsFragmentNew";
    //StickyNavLayout滑动布局
    @BindView(R.id.bga_scrollView)
    BGAStickyNavLayout bgaScrollView;
    // bga布局
    @BindView(R.id.refershlayout)
    BGARefreshLayout refershlayout;
    //recyclerview
    @BindView(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    /**
     * Filled only once, in setGoods, from the names of the first non-empty page 0; later pages or
     * refreshes do not rebuild it while scrollTextNames is non-empty.
     */
    @BindView(R.id.scroll_textView)
    VerticalScrollView scrollTextView;
    /**
     * Configured by setBanner only after the banner request returns at least one image; until then
     * it keeps whatever the layout gives it.
     */
    @BindView(R.id.banner)
    ConvenientBanner banner;
    //banner图点击图片
    @BindView(R.id.banner_img_title)
    ImageView bannerImgTitle;
    //动态显示的图片
    @BindView(R.id.img_title)
    ImageView imgTitle;
    /**
     * Assigned the host activity in onCreateView and used for preferences, toasts, intents and
     * layout inflation, so nothing that reads it may run before onCreateView.
     */
    private Context context;
    //筛选布局
    @BindView(R.id.ll_hang)
    LinearLayout llHang;
    /**
     * The sticky copy of the filter row. The outer scroll listener shows it once the scroll offset
     * reaches 1300 and otherwise hides it with GONE.
     */
    @BindView(R.id.ll_hang_shade)
    LinearLayout llHangShade;
    //垂直标题
    @BindView(R.id.tv_alert)
    TextView tvAlert;

    /**
     * Set while a pull-down refresh request is in flight. It is cleared together with
     * refershlayout.endRefreshing() on every outcome of loadGoods.
     */
    private boolean refreshing;
    /**
     * Set while a load-more request is in flight. It is cleared together with refershlayout.endLoadingMore() on
     * every outcome of loadGoods.
     */
    private boolean loadingMore;
    /**
     * True while goodsAdapter is the attached adapter. It becomes false when an empty or failed
     * first page swaps in NoGoodsAdapter, and the next non-empty page then rebuilds the grid and
     * the adapter.
     */
    private boolean adapterReady;
    /**
     * Position that scrollRecyclerTo jumps to when scrollPending is true at the next scroll-state
     * change of the grid.
     */
    private int scrollTargetPosition;
    private boolean scrollPending;
    /**
     * Set by the top button. The grid's scroll listener clears it after scrolling the outer layout
     * to the top, either when the first visible child is at position 0 or when scrolling goes
     * idle.
     */
    private boolean scrollToTopPending;
    /**
     * Built in initRecyclerView over goodsList. Every path that changes goodsList in the grid
     * state calls notifyDataSetChanged on it afterwards.
     */
    private GoodsAdapter goodsAdapter;

    //分类的ID
    private String categoryId = "";

    //选中“我要换的”时的匹配类型和用户ID
    private String matchType="" ;
    /**
     * Non-empty only when a logged-in user picks category position 0; it is then sent with
     * matchType "2" and an empty categoryId. Every other selection resets both to empty strings.
     */
    private String userId="" ;

    //返回到顶部
    @BindView(R.id.img_button)
    ImageView imgButton;
      /**
       * Its background alpha follows the outer scroll offset on API 23 and later, from partly
       * transparent at the top to fully opaque from offset 150.
       */
      @BindView(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * Text colour and left icon switch between the white style near the top and the grey style
     * further down, set in the scroll listener from initViews.
     */
    @BindView(R.id.tv_search)
    TextView tvSearch;
    // head布局
    @BindView(R.id.ll_search_title)
    RelativeLayout llSearchTitle;

    //价格布局
    @BindView(R.id.ll_prices)
    LinearLayout llPrices;
    //价格按钮
    @BindView(R.id.img_arrow_down)
    ImageView imgArrowDown;
    //价格输入框
    @BindView(R.id.et_min_price_screen)
    EditText etMinPriceScreen;
    /**
     * The confirm button reads this pair; their trimmed text becomes minPrice and maxPrice.
     */
    @BindView(R.id.et_max_price_screen)
    EditText etMaxPriceScreen;
    //筛选
    @BindView(R.id.tv_ok)
    TextView tvOk;
    //所有商品
    @BindView(R.id.tv_goods_all)
    TextView tvGoodsAll;
    //---------------------------------------
    //悬停的价格布局
    @BindView(R.id.ll_prices_shade)
    LinearLayout llPricesShade;
    //悬停的价格按钮
    @BindView(R.id.img_arrow_down_shade)
    ImageView imgArrowDownShade;
    //悬停的价格输入框
    @BindView(R.id.et_min_price_screen_shade)
    EditText etMinPriceScreenShade;
    /**
     * The sticky row's confirm button reads this pair and writes the same minPrice and maxPrice
     * fields, so either row sets one shared price filter.
     */
    @BindView(R.id.et_max_price_screen_shade)
    EditText etMaxPriceScreenShade;
    //悬停的筛选
    @BindView(R.id.tv_ok_shade)
    TextView tvOkShade;
    //所有商品
    @BindView(R.id.tv_goods_all_shade)
    TextView tvGoodsAllShade;
    //价格是展开
    private boolean pricesExpanded;
    //是不是最后一页
     private boolean lastPage;
    /**
     * Caches the title view in the row's tag so that CategoryAdapter.getView skips findViewById
     * when a recycled row is handed back.
     */
    static class ItemHolder {
        TextView titleView;
    }

    // 页码索引
    private int pageIndex = 0;
    /**
     * Positions in both horizontal lists index this list directly. When the user was logged in as
     * categories loaded, index 0 is the inserted entry with id "-1" and the server categories
     * start at 1.
     */
    private List<PubClassBeen.ContentBean> categories = new ArrayList<>();
    /**
     * A single instance serves both horizontal lists, so one notifyDataSetChanged updates the
     * highlight in the inline row and in the sticky row.
     */
    private CategoryAdapter tabAdapter;
    // 最小价格
    private String minPrice = "";
    // 最大价格
    private String maxPrice = "";
    private ArrayList<Integer> SelectedIds = new ArrayList<>();
    @BindView(R.id.hv_scrollview)
    HorizontalListView hvScrollview;
    //悬停区域的水平滑动的布局
    @BindView(R.id.hv_scrollview_shade)
    HorizontalListView hvScrollviewShade;
    //选中的分类位置
    private int selectedCategoryIndex = -1;
    /**
     * The shared backing list of the grid. Page 0 replaces its contents and later pages are
     * appended, and item clicks index it by adapter position.
     */
    private ArrayList<GoodsListBean.ItemBean> goodsList = new ArrayList<>();
    //存储banner的图片地址，跳转的链接，标题，标记
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * bannerUrls, bannerTitles and bannerTypes run parallel to bannerImages: entry i of each
     * describes banner page i, and all four are cleared and refilled together.
     */
    private ArrayList<String> bannerUrls = new ArrayList<>();
    private ArrayList<String> bannerTitles = new ArrayList<>();
    private ArrayList<String> bannerTypes = new ArrayList<>();
    //用来判断显示价格的框默认是隐藏的
    private boolean pricesShown;
    /**
     * Holds the last advertising image URL; an empty advertising list leaves the previous value,
     * which Glide then loads again.
     */
    private String  advertisingImageUrl="";
    //跑马灯的商品名、标签和商品ID
    private ArrayList<String> scrollTextNames = new ArrayList<>();
    /**
     * Parallel to scrollTextNames. A marquee click finds its index by name, so two items with the
     * same name both open the first one's itemId.
     */
    private ArrayList<String> scrollTextLabels = new ArrayList<>();
    private ArrayList<String> scrollTextItemIds = new ArrayList<>();

    //是否需要在onResume时请求banner和跑马灯
    private boolean firstResume=true;

    /**
     * The views are bound before initViews and initRecyclerView touch them. The first loadGoods
     * call uses the initial empty filters and page "0", which asks for all goods.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_demand_new_new, container, false);
        //初始化黄油刀
        ButterKnife.bind(this, view);
        context = getActivity();
        initViews();
        initRecyclerView();
        //加载分类
        loadCategories();
        //加载商品
        loadGoods("0", categoryId, matchType, userId);
        tabAdapter = new CategoryAdapter();
        //设置adapter
        hvScrollview.setAdapter(tabAdapter);
        //点击的
        hvScrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> pAdapterView, View pView, int pI, long pL) {

                selectCategory(pI);
            }
        });
        //单独设置一个悬停的
        hvScrollviewShade.setAdapter(tabAdapter);
        hvScrollviewShade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> pAdapterView, View pView, int pI, long pL) {
                selectCategory(pI);
            }
        });
        return view;
    }

    /**
     * Resets the page to 0 and reloads with the current filters. goodsList is not cleared here;
     * setGoods clears it only when page 0 comes back, either non-empty or empty.
     */
    public void reloadFirstPage() {
        pageIndex = 0;
        // Concatenating with an empty string turns the int page into the string parameter, which
        // is always "0" here.
        loadGoods(pageIndex + "", categoryId, matchType, userId);
    }

    /**
     * 选择分类
     */
    private void selectCategory(int pPosition) {
        //选中的分类
        selectedCategoryIndex = pPosition;
        // Redraws both rows so that only the tab at selectedCategoryIndex is drawn in its enabled
        // state.
        tabAdapter.notifyDataSetChanged();
        //顶部的黑色字体
        tvGoodsAll.setTextColor(Color.parseColor("#666666"));
        tvGoodsAllShade.setTextColor(Color.parseColor("#666666"));
        pageIndex = 0;
        minPrice = "";
        maxPrice = "";
        if (SpUtils.getBoolean(context, "isLogin", false)) {
            if (pPosition == 0) {
                matchType = "2";
                userId = SpUtils.getString(context, "userId");
                categoryId = "";
            } else {
                matchType = "";
                userId = "";
                categoryId = categories.get(pPosition).getCategoryId();
            }
        } else {

            matchType = "";
            userId = "";
            categoryId = categories.get(pPosition).getCategoryId();
        }

        // Cleared before the request so the grid holds nothing from the previous filter while the
        // new page is loading.
        goodsList.clear();
        loadGoods("0", categoryId, matchType, userId);
    }

    /**
     * 全部更新
     */
    public void refreshAll() {
        //请求分类
        loadCategories();
        //选中全部商品
        selectAllGoods();
    }

    /**
     * Hiding the fragment cancels the shared timer, which stops the notice cycle; showing it again
     * does not restart the cycle here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //隐藏时取消定时器
        if (hidden) {
            TimerUtils.cancel();
        }

    }

    /**
     * firstResume is true on the first resume and again after each onPause, so banners and the
     * notice reload every time the screen comes back. A null or empty stored companyNumber is sent
     * as an empty string.
     */
    @Override
    public void onResume() {
        super.onResume();

        String companyNumber = SpUtils.getString(context, "companyNumber");
        if (firstResume) {
            firstResume=false;

            if (!TextUtils.isEmpty(companyNumber)) {
                loadBanners(companyNumber);
            } else {
                loadBanners("");
            }
            //请求跑马灯
            loadPushNotices();
        }
    }

    /**
     * Stops the notice timer, hides the notice, and re-arms the reload for the next onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        hidePushNotice();
        firstResume=true;
    }

    /**
     * Cancels any running timer first, so that only one notice cycle drives tvAlert at a time,
     * then posts the stored userId.
     */
    private void loadPushNotices() {
        TimerUtils.cancel();//取消定时器
        OkHttpUtils.post().url(ApiUrls.PUSH_NOTICE).addParams("userId", SpUtils.getString(context, "userId")).build().execute(new Callback<PushBean>() {
            @Override
            public PushBean parseNetworkResponse(Response response, int id) throws Exception {
                return parsePush(response, id);
            }

            // Returns null when the body cannot be read or parsed. setNotice returns early on
            // null, so such a failure shows nothing and does not reach onError.
            public PushBean parsePush(Response response, int id) throws Exception {
                try {
                    String resultNotice = response.body().string();
                    return JsonUtils.fromJsonOrNull(resultNotice, PushBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onError(Call call, final Exception e, int id) {
                // A failed request hides the notice view as well as logging the message.
                tvAlert.setVisibility(View.GONE);
                LogUtils.logLongMessageWithTag(TAG, "---------exception--------" + e.getMessage());
            }

            @Override
            public void onResponse(PushBean response, int id) {
                setNotice(response, id);
            }

            // Acts only when code is "0" and the content type is "1". Any other code only logs the
            // server message, and any other type does nothing.
            public void setNotice(PushBean pushBean, int id) {
                if (pushBean == null) {
                    return;
                }
                String code = pushBean.getCode();
                if ("0".equals(code)) {
                    String type = pushBean.getContent().getType();
                    if ("1".equals(type)) {
                        // Both entries are read before the timer starts; the second one is read
                        // only when the list holds at least two items.
                        List<PushBean.ContentBean.NewSuccessOrderListBean> list = pushBean.getContent().getNewSuccessOrderList();
                        // list.get(0) needs the swap list to hold at least one entry; the second
                        // name and item are null when there is only one.
                        final String userName = list.get(0).getUserName();
                        final String itemName = list.get(0).getItemName();
                        final String secondUserName = list.size() > 1 ? list.get(1).getUserName() : null;
                        final String secondItemName = list.size() > 1 ? list.get(1).getItemName() : null;
                        if (!TextUtils.isEmpty(userName)) {
                            // The user name passes through CardNumberFormatter.mask before display
                            // and is never shown raw.
                            String maskedName = CardNumberFormatter.mask(userName);
                            tvAlert.setText(maskedName + "刚换了" + itemName);
                            tvAlert.setVisibility(View.VISIBLE);
                            //定时切换提示
                            TimerUtils.interval(3000, new TimerUtils.OnTickListener() {
                                @Override
                                public void onTick(long pNum) {
                                    if (pNum == 0) {//隐藏布局
                                        tvAlert.setVisibility(View.GONE);
                                    }
                                    if (pNum == 1 && !TextUtils.isEmpty(secondUserName)) {//显示第二个账号
                                        String nameSecond = CardNumberFormatter.mask(secondUserName);
                                        tvAlert.setText(nameSecond + "刚换了" + secondItemName);
                                        tvAlert.setVisibility(View.VISIBLE);
                                    }
                                    if (pNum == 2) {
                                        hidePushNotice();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    LogUtils.logLongMessageWithTag(TAG, pushBean.getMsg());
                }
            }

        });
    }

    /**
     * Cancels the timer and hides the notice, so the timer stops calling into tvAlert once the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePushNotice();
    }

    /**
     * Shared stop routine for onPause, onDestroy and the last tick. It always cancels the timer
     * and hides tvAlert only if it is visible.
     */
    private void hidePushNotice() {
        TimerUtils.cancel();

        if (tvAlert.getVisibility() == View.VISIBLE) {
            tvAlert.setVisibility(View.GONE);
        }
    }

    /**
     * 获取分类
     */
    private void loadCategories() {

        OkHttpUtils.post().url(ApiUrls.CATEGORY_LIST).addParams("parentId", "0").build().execute(new Callback<PubClassBeen>() {
            @Override
            public PubClassBeen parseNetworkResponse(Response response, int id) throws Exception {
                return parseCategories(response, id);
            }

            public PubClassBeen parseCategories(Response response, int id) throws Exception {
                return new Gson().fromJson(response.body().string(), PubClassBeen.class);
            }

            @Override
            public void onError(Call call, final Exception e, int id) {
                LogUtils.logLongMessageWithTag(TAG, "---------exception--------" + e.getMessage());
            }

            @Override
            public void onResponse(PubClassBeen response, int id) {
                setCategories(response, id);
            }

            // On code "0" the list is rebuilt. A logged-in user gets the extra "-1" entry at index
            // 0, which moves every server category up by one position. Other codes leave the
            // current tabs unchanged.
            public void setCategories(PubClassBeen pubClassBeen, int id) {
                String code = pubClassBeen.getCode();
                if ("0".equals(code)) {
                    categories.clear();
                    List<PubClassBeen.ContentBean> beanList = pubClassBeen.getContent();
                    if (SpUtils.getBoolean(context, "isLogin", false)) {
                        categories.add(new PubClassBeen.ContentBean("我要换的", "-1", false));
                    }
                    categories.addAll(beanList);
                    tabAdapter.notifyDataSetChanged();
                } else {
                    LogUtils.logLongMessageWithTag(TAG, pubClassBeen.getMsg());
                }
            }


        });
    }

    // 滚动recyclerView到指定位置
    private void scrollRecyclerTo(RecyclerView recyclerView, int position) {
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        recyclerView.scrollToPosition(position);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.ll_search, R.id.img_button, R.id.tv_ok, R.id.img_choujiang, R.id.tv_goods_all, R.id.img_arrow_down, R.id.tv_goods_all_shade, R.id.img_arrow_down_shade, R.id.tv_ok_shade, R.id.img_instruction, R.id.img_invite, R.id.img_attestation, R.id.tv_home_run, R.id.tv_home_barter, R.id.tv_home_add, R.id.tv_home_vip, R.id.tv_home_code, R.id.tv_home_app, R.id.tv_home_call, R.id.tv_home_benefit,R.id.img_title,R.id.banner_img_title})
    void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            //动态显示的图片
            case R.id.img_title:
                // The dynamic image and the banner title image open the same web page with the
                // same title.
                Intent intentimgTitle = new Intent(context, RegisterAgreementWeb.class);
                intentimgTitle.putExtra("http", ApiUrls.server("http://m.shop.example/activity/newUser"));
                intentimgTitle.putExtra("title", "会员直通车");
                startActivity(intentimgTitle);
                break;
            //banner图点击事件

            case R.id.banner_img_title:
                intent.setClass(context, RegisterAgreementWeb.class);
                intent.putExtra("http", ApiUrls.server("http://m.shop.example/activity/newUser"));
                intent.putExtra("title", "会员直通车");
                startActivity(intent);
                break;
            //安全验证
            case R.id.img_attestation:
                // Branches on login state and the stored verification flag; see onAuthClick.
                onAuthClick();
                break;
            //我的邀请
            case R.id.img_invite:
                //登录
                if (SpUtils.getBoolean(context, "isLogin", false)) {
                    intent.setClass(context, QRCodeActivity.class);
                } else {
                    intent.setClass(context, LoginActivity.class);
                }
                startActivity(intent);
                break;
            //操作指南
            case R.id.img_instruction:
                Intent intentInstruction = new Intent(context, H5Web.class);
                intentInstruction.putExtra("title", "操作指南");
                // The guide page address is built from ApiUrls.BASE_URL and opens in H5Web.
                intentInstruction.putExtra("http", ApiUrls.BASE_URL+"/handbook/list");
                startActivity(intentInstruction);

                break;


            //搜索
            case R.id.ll_search:
                startActivity(new Intent(context, SearchNewActivity.class));
                break;
            //top
            case R.id.img_button:
                // Jumps the grid to its first item and marks a scroll to top as pending; the
                // grid's scroll listener then scrolls the outer sticky layout to 0 as well.
                scrollRecyclerTo(myRecyclerView, 0);
                scrollToTopPending = true;
                break;
            //筛选的价格
            case R.id.tv_ok:
                // At least one bound is needed. For example, a minimum of "100" with an empty
                // maximum filters by minPrice alone, and two empty boxes only show a toast.
                String minPrice = etMinPriceScreen.getText().toString().trim();
                String maxPrice = etMaxPriceScreen.getText().toString().trim();
                if (!TextUtils.isEmpty(minPrice) || !TextUtils.isEmpty(maxPrice)) {
                    imgArrowDown.setImageResource(R.mipmap.arrow_down);
                    // togglePriceFilter flips the panel state, so confirming from the open panel
                    // closes both copies and resets their arrows.
                    togglePriceFilter();
                    //可以请求数据了
                    this.minPrice = etMinPriceScreen.getText().toString().trim();
                    this.maxPrice = etMaxPriceScreen.getText().toString().trim();
                    reloadGoods();
                } else {
                    ToastUtils.show(context, "请输入价格");
                }
                break;
            case R.id.tv_ok_shade:
                // Same check as the inline confirm, but reads the sticky row's boxes and writes
                // into the same price fields.
                String minPriceShade = etMinPriceScreenShade.getText().toString().trim();
                String maxPriceShade = etMaxPriceScreenShade.getText().toString().trim();
                if (!TextUtils.isEmpty(minPriceShade) || !TextUtils.isEmpty(maxPriceShade)) {
                    imgArrowDownShade.setImageResource(R.mipmap.arrow_down);
                    togglePriceFilter();
                    //可以请求数据了
                    this.minPrice = etMinPriceScreenShade.getText().toString().trim();
                    this.maxPrice = etMaxPriceScreenShade.getText().toString().trim();
                    reloadGoods();
                } else {
                    ToastUtils.show(context, "请输入价格");
                }
                break;
            //积分赢好礼
            case R.id.img_choujiang:
                // The points page URL is ApiUrls.POINTS_GIFT followed by the stored userId;
                // logged-out users are sent to login.
                if (SpUtils.getBoolean(context, "isLogin", false)) {
                    intent.setClass(context, RegisterAgreementWeb.class);
                    intent.putExtra("http", ApiUrls.POINTS_GIFT+SpUtils.getString(context, "userId"));
                    intent.putExtra("title", "积分赢好礼");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            //跳转全下菜单的条目
            case R.id.img_arrow_down:
                // Sends the category list and the selected index to the picker. Request code 100
                // is the one onActivityResult checks for.
                Intent intent1 = new Intent(context, SearchTypeActivity.class);
                intent1.putExtra("goodsType", (Serializable) categories);
                intent1.putExtra("position", selectedCategoryIndex);
                startActivityForResult(intent1, 100);
                break;
            //选中所有的
            case R.id.tv_goods_all_shade:
                // Both "all goods" labels reset all filters through selectAllGoods.
                selectAllGoods();
                break;
            case R.id.tv_goods_all:
                selectAllGoods();
                break;
            case R.id.img_arrow_down_shade:
                // The sticky row's arrow opens the same picker with the same extras and request
                // code as the inline arrow.
                Intent intent2 = new Intent(context, SearchTypeActivity.class);
                intent2.putExtra("goodsType", (Serializable) categories);
                intent2.putExtra("position", selectedCategoryIndex);
                startActivityForResult(intent2, 100);
                break;
            //---------跳转到换商品----------------------
            case R.id.tv_home_run:
                intent.setClass(context, ExchangeActivity.class);
                intent.putExtra("title", "闲余换");
                startActivity(intent);
                break;
            case R.id.tv_home_barter:
                intent.setClass(context, ExchangeActivity.class);
                intent.putExtra("title", "换产品");
                startActivity(intent);
                break;
            case R.id.tv_home_add:
                intent.setClass(context, ExchangeActivity.class);
                intent.putExtra("title", "换服务");
                startActivity(intent);
                break;
            case R.id.tv_home_benefit:
                intent.setClass(context, ExchangeActivity.class);
                intent.putExtra("title", "企业清库");
                startActivity(intent);
                break;
            // These four tiles open RegisterAgreementWeb with a fixed ApiUrls address and title
            // each.
            case R.id.tv_home_vip:
                intent.setClass(context, RegisterAgreementWeb.class);
                intent.putExtra("http", ApiUrls.JOIN_BROKER);
                intent.putExtra("title", "加入易物师");
                startActivity(intent);
                break;
            case R.id.tv_home_code:
                intent.setClass(context, RegisterAgreementWeb.class);
                intent.putExtra("http", ApiUrls.BROKER_BENEFIT);
                intent.putExtra("title", "易物师好处");
                startActivity(intent);
                break;
            case R.id.tv_home_app:

                intent.setClass(context, RegisterAgreementWeb.class);
                intent.putExtra("http", ApiUrls.HOW_TO_OPERATE);
                intent.putExtra("title", "如何经营");
                startActivity(intent);
                break;
            case R.id.tv_home_call:
                intent.setClass(context, RegisterAgreementWeb.class);
                intent.putExtra("http", ApiUrls.HOW_TO_EARN);
                intent.putExtra("title", "如何收益");
                startActivity(intent);
                break;
        }
    }

    /**
     * 安全验证点击事件
     */
    private void onAuthClick() {

        Intent intent = new Intent();
        if (SpUtils.getBoolean(context, "isLogin", false)) {

            if ("0".equals(SpUtils.getString(context, "isAuthen"))) {

                showAuthDialog();
                return;
            } else {
                intent.setClass(context, AuthActivity.class);
            }
        } else {
            intent.setClass(context, LoginActivity.class);
        }
        startActivity(intent);
    }

    /**
     * 显示已完成实名认证的弹框
     */
    public void showAuthDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();  //创建警告框
        LinearLayout layout = (LinearLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.logout, null);
        dialog.setView(layout);
        dialog.show();
        dialog.setCancelable(false);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_kefunum);
        Button btnCancelDialog = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnSureDialog = (Button) dialog.findViewById(R.id.btn_sure);
        LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.ll);
        // Hides the cancel button and the ll container, which leaves only the message and the
        // confirm button.
        btnCancelDialog.setVisibility(View.GONE);
        ll.setVisibility(View.GONE);
        tvMessage.setText("您已完成实名认证，无需\n再次认证");
        btnSureDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 刷新数据
     */
    private void reloadGoods() {
        pageIndex = 0;
        goodsList.clear();
        loadGoods("0", categoryId, matchType, userId);
    }


    /**
     * Keeps the inline and sticky price panels and their arrows in step. pricesShown lets the
     * scroll listener restore the inline panel after the sticky row hides again.
     */
    private void togglePriceFilter() {
        if (pricesExpanded) {
            //单独的可以悬停
            imgArrowDownShade.setImageResource(R.mipmap.arrow_down);
            llPricesShade.setVisibility(View.GONE);

            imgArrowDown.setImageResource(R.mipmap.arrow_down);
            llPrices.setVisibility(View.GONE);
            //·隐藏的价格布局
            pricesShown = false;
        } else {
            imgArrowDownShade.setImageResource(R.mipmap.arrow_up);
            llPricesShade.setVisibility(View.VISIBLE);

            imgArrowDown.setImageResource(R.mipmap.arrow_up);
            llPrices.setVisibility(View.VISIBLE);
            //·显示的价格布局
            pricesShown = true;
        }
        // Flipped after the branch, so the next call takes the opposite branch.
        pricesExpanded = !pricesExpanded;
    }

    /**
     * 选中的所有商品
     */
    private void selectAllGoods() {
        //顶部的红色字体
        tvGoodsAll.setTextColor(Color.parseColor("#FF520D"));
        tvGoodsAllShade.setTextColor(Color.parseColor("#FF520D"));
        selectedCategoryIndex = -1;
        tabAdapter.notifyDataSetChanged();
        pageIndex = 0;
        goodsList.clear();
        minPrice = "";
        maxPrice = "";
        matchType = "";
        userId = "";
        categoryId = "";
        loadGoods("0", categoryId, matchType, userId);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        //设置刷新代理
        refershlayout.setDelegate(this);
        //自定义的刷新头部
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        refershlayout.setRefreshViewHolder(refreshViewHolder);
        // setCompoundDrawables draws a drawable using its bounds, so the bounds are set to its own
        // size before use.
        Drawable drawable = getResources().getDrawable(R.mipmap.search);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // View.setOnScrollChangeListener exists only from API 23. Older versions get the grey
        // search style once and keep it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // At the top of the page the title bar starts fully transparent and the search box at
            // alpha 91.
            llSearchTitle.getBackground().setAlpha(0);
            llSearch.getBackground().setAlpha(100 - 9);
            //白色的图片
            final Drawable drawable2 = getResources().getDrawable(R.mipmap.search_while);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),drawable2.getMinimumHeight());
            bgaScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View pView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // scrollY is the new vertical scroll offset. Below 150 the title bar fades in
                    // with alpha = 1.7 × offset; for example, an offset of 100 gives 170, and 150
                    // would reach 255.
                    if (scrollY < 150) {
                        llSearchTitle.getBackground().setAlpha((int) (1.7f * scrollY));
                        // The search box alpha rises linearly from 92 at offset 0 to 255 at offset
                        // 150. For example, offset 75 gives 75 × 163 / 150 = 81.5, which truncates
                        // to 81, plus 92 = 173.
                        llSearch.getBackground().setAlpha((int) (scrollY * (255.0f - 92) / 150.0f) + 92);
                        //修改颜色
                        tvSearch.setTextColor(Color.parseColor("#FFFFFF"));
                        //修改图片
                        tvSearch.setCompoundDrawables(drawable2, null, null, null);
                    } else {
                        llSearchTitle.getBackground().setAlpha(255);
                        llSearch.getBackground().setAlpha(255);
                        //修改颜色
                        tvSearch.setTextColor(Color.parseColor("#666666"));
                        tvSearch.setCompoundDrawables(drawable, null, null, null);
                    }

                    // At offset 1300 or more the sticky row replaces the inline one. INVISIBLE
                    // keeps llHang's space, so the content below does not move.
                    if (scrollY >= 1300) {
                        llHangShade.setVisibility(View.VISIBLE);
                        // The inline price panel is hidden while the sticky row is showing,
                        // whatever pricesShown says.
                        llPrices.setVisibility(View.GONE);
                        llHang.setVisibility(View.INVISIBLE);
                    } else {
                        llHangShade.setVisibility(View.GONE);
                        // Below the threshold the inline panel comes back only if it was open
                        // through togglePriceFilter.
                        if (pricesShown){
                            llPrices.setVisibility(View.VISIBLE);
                        }else {
                            llPrices.setVisibility(View.GONE);
                        }

                        llHang.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            tvSearch.setTextColor(Color.parseColor("#666666"));
            tvSearch.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Does nothing when the view is gone or there are no images. Banner page i uses
     * bannerTypes[i]: "0" opens urls[i] with titles[i] in a web page, and "1" opens goods details
     * with urls[i] used as the itemId.
     */
    private void setBanner(final ArrayList<String> imgs, final ArrayList<String> urls, final ArrayList<String> titles) {
        if (banner != null && imgs.size() > 0) {
            //设置图片加载器
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View itemView) {
                    // Each page is drawn by NetworkImageHolderView with the "banner" tag, inflated
                    // from item_banner.
                    return new NetworkImageHolderView(itemView,"banner");
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_banner;
                }
            }, imgs)
                    .setCanLoop(true)
                    .setPointViewVisible(true)
                    //设置指示器的图片
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator_goodsdetail_while, R.drawable.ic_page_indicator_goodsdetail})
                    //设置指示器的方向
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPointViewVisible(true)
                    //设置自动滚动的时间间隔
                    .startTurning(2000)
                    .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            //判断标记，0是链接
                            if ("0".equals(bannerTypes.get(position))) {
                                Intent intent = new Intent(getActivity(), RegisterAgreementWeb.class);
                                if (imgs.size()>0){
                                    intent.putExtra("http", urls.get(position));
                                    intent.putExtra("title", titles.get(position));
                                }else {
                                    intent.putExtra("position",position);
                                }
                                startActivity(intent);
                            } else if ("1".equals(bannerTypes.get(position))) {
                                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                                if (urls.size()>0){
                                    // For item banners the url field carries the goods itemId.
                                    intent.putExtra("itemId", urls.get(position));
                                }

                                startActivity(intent);
                            }
                        }
                    });
        }
    }


    /**
     * 初始化商品列表
     */
    public void initRecyclerView() {
        //添加一个分割线
        int space = DensityUtil.dip2px(context, 7);
        myRecyclerView.addItemDecoration(new SpacesItemDecoration(space));

        //网格布局
        myRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running sum of vertical scroll deltas. It returns to 0 only when a scroll to top
            // completes, so it stands for the distance from the top only along that path.
            private int scrolledDistance = 0;

            @Override
            public void onScrollStateChanged(RecyclerView pRecyclerView, int newState) {
                super.onScrollStateChanged(pRecyclerView, newState);

                // A pending jump runs once, at the next scroll-state change, and is cleared first
                // so it is not repeated.
                if (scrollPending) {
                    scrollPending = false;
                    scrollRecyclerTo(myRecyclerView, scrollTargetPosition);
                }
                // If the grid stops before its first child reaches position 0, the outer layout is
                // still scrolled to the top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollToTopPending) {
                        bgaScrollView.scrollTo(0, 0);
                        scrollToTopPending = false;
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView pRecyclerView, int pDx, int pDy) {
                super.onScrolled(pRecyclerView, pDx, pDy);
                //滚动的距离
                scrolledDistance+=pDy;
                LogUtils.logLongMessageWithTag(TAG,"滚动的距离=="+scrolledDistance);
                //根据滑动的距离决定按钮显示或者隐藏
                if (scrolledDistance >= 1850) {
                    imgButton.setVisibility(View.VISIBLE);
                } else {
                    imgButton.setVisibility(View.GONE);
                }

                if (scrollToTopPending) {
                    // The first attached child at layout position 0 means the grid has reached its
                    // top, so the outer layout, the button and the distance sum are reset
                    // together.
                    if (pRecyclerView.getChildLayoutPosition(pRecyclerView.getChildAt(0)) == 0) {
                        bgaScrollView.scrollTo(0, 0);
                        imgButton.setVisibility(View.GONE);
                        scrolledDistance=0;
                        scrollToTopPending = false;
                    }

                }


            }
        });
        // The grid adapter is given goodsList; the adapter rebuilt in setGoods uses the same
        // arguments and click handling.
        goodsAdapter = new GoodsAdapter(goodsList, context, 0, false);
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                // Positions index goodsList directly, so they depend on the adapter showing that
                // list in order.
                intent.putExtra("itemId", goodsList.get(position).getItemId());
                intent.putExtra("itemName", goodsList.get(position).getName());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemChildClick(View view, int position) {
            }

        });
        myRecyclerView.setAdapter(goodsAdapter);
        adapterReady = true;
    }

    /**
     * 加载商品
     */
    private void loadGoods(String pageIndex, String categoryId, String matchType, String userId) {
        OkHttpUtils.post().url(ApiUrls.GOODS_LIST).addParams("pageIndex", pageIndex).addParams("minPrice", minPrice).addParams("maxPrice", maxPrice)
                .addParams("pageSize", "10").addParams("itemCategoryId", categoryId).addParams("matchType",
                matchType).addParams("userId", userId).addParams("userLatitude", SpUtils.getString(context, "userLatitude")).addParams("userLongitude", SpUtils.getString(context, "userLongitude"))
                .build().execute(new Callback<GoodsListBean>() {
            @Override
            public GoodsListBean parseNetworkResponse(Response response, int id) throws Exception {
                return parseGoods(response, id);
            }

            public GoodsListBean parseGoods(Response response, int id) throws Exception {
                // Reads and parses the body with Gson and catches nothing.
                return new Gson().fromJson(response.body().string(), GoodsListBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(TAG, "---------exception--------" + e.getMessage());
                ToastUtils.show(context, "网络错误，请稍后重试");
                if (refreshing) {
                    refershlayout.endRefreshing();
                    refreshing = false;
                }

                if (loadingMore) {
                    refershlayout.endLoadingMore();
                    loadingMore = false;
                }

            }

            @Override
            public void onResponse(GoodsListBean response, int id) {
                setGoods(response, id);
            }

            // Only code "0" updates the list and the paging state. Any other code shows the server
            // message, ends the animations and, on page 0, shows the empty-goods view.
            public void setGoods(GoodsListBean goodsListBean, int id) {
                String code = goodsListBean.getCode();
                if ("0".equals(code)) {
                    LogUtils.logLongMessageWithTag(TAG, "商品总条数==" + goodsListBean.getContent().getTotalCount());
                    if (goodsListBean.getContent().getItemList().size() > 0) {
                        // Page 0 replaces the grid contents; later pages are appended to them.
                        if (GoodsFragmentNew.this.pageIndex == 0) {
                            goodsList.clear();
                        }
                        // The marquee is built only from a non-empty page 0 and only while it is
                        // still empty. Each item gets the same label and is stored with its itemId
                        // at the same index.
                        if (GoodsFragmentNew.this.pageIndex == 0&&scrollTextNames.size()==0) {
                            for (int i = 0; i < goodsListBean.getContent().getItemList().size(); i++) {
                                scrollTextLabels.add("刚刚");
                                scrollTextNames.add(goodsListBean.getContent().getItemList().get(i).getName());
                                scrollTextItemIds.add(goodsListBean.getContent().getItemList().get(i).getItemId());
                            }
                            if (scrollTextView != null) {
                                scrollTextView.setDirection(1);
                                scrollTextView.setTabAdapter(new CircularItemSource(R.layout.textviewad, scrollTextNames, scrollTextLabels) {
                                    @Override
                                    public void bindItem(View pV, String item, String label) {
                                        final TextView itemText = (TextView) pV.findViewById(R.id.item_text);
                                        TextView tvLabel = (TextView) pV.findViewById(R.id.tv_text1);
                                        itemText.setText(item);
                                        tvLabel.setText(label);
                                        itemText.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View pView) {
                                                // Looks up the tapped name in scrollTextNames to
                                                // find the matching itemId.
                                                int itemIndex = scrollTextNames.indexOf(itemText.getText().toString());
                                                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                                                intent.putExtra("itemId", scrollTextItemIds.get(itemIndex));
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                });
                                scrollTextView.startAutoScroll();
                            }

                        }
                        // Appends the page after any page-0 clear, so for example page 1 with 10
                        // items takes goodsList from 10 to 20 entries.
                        goodsList.addAll(goodsListBean.getContent().getItemList());

                        // Rebuilds the two-column grid and its adapter when an earlier empty page
                        // swapped in NoGoodsAdapter.
                        if (!adapterReady) {
                            //网格布局
                            myRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                            goodsAdapter = new GoodsAdapter(goodsList, context, 0, false);
                            goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                                    intent.putExtra("itemId", goodsList.get(position).getItemId());
                                    intent.putExtra("itemName", goodsList.get(position).getName());
                                    startActivity(intent);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }

                                @Override
                                public void onItemChildClick(View view, int position) {
                                }

                            });

                            myRecyclerView.setAdapter(goodsAdapter);

                            adapterReady = true;
                        }
                        goodsAdapter.notifyDataSetChanged();

                    } else if (GoodsFragmentNew.this.pageIndex == 0) {
                        goodsList.clear();
                        //线性布局显示暂无商品
                        myRecyclerView.setLayoutManager(new LinearLayoutManager(GoodsFragmentNew.this.context));
                        NoGoodsAdapter noGoodsAdapter = new NoGoodsAdapter(goodsList, context);
                        myRecyclerView.setAdapter(noGoodsAdapter);
                        adapterReady = false;
                    }
                    // "0" means more pages remain, so pageIndex advances. For example, page 0
                    // answering "0" makes the next load-more request "1"; any other value sets
                    // lastPage and stops load-more.
                    if ("0".equals(goodsListBean.getContent().getIsLastPage())) {
                        lastPage = false;
                        GoodsFragmentNew.this.pageIndex++;
                    } else {
                        lastPage = true;
                    }
                    // endRefreshing() goes with the refreshing flag and endLoadingMore() with the
                    // loadingMore flag. Both pairs are handled on success, on a server error and
                    // on a network error.
                    if (refreshing) {
                        refershlayout.endRefreshing();
                        refreshing = false;
                    }
                    if (loadingMore) {
                        refershlayout.endLoadingMore();
                        loadingMore = false;
                    }
                } else {
                    ToastUtils.show(context, goodsListBean.getMsg());
                    if (refreshing) {
                        refershlayout.endRefreshing();
                        refreshing = false;
                    }
                    if (loadingMore) {
                        refershlayout.endLoadingMore();
                        loadingMore = false;
                    }


                    // A failed page 0 shows the empty-goods view, the same as an empty page 0.
                    if (GoodsFragmentNew.this.pageIndex == 0) {
                        goodsList.clear();
                        myRecyclerView.setLayoutManager(new LinearLayoutManager(GoodsFragmentNew.this.context));
                        NoGoodsAdapter noGoodsAdapter = new NoGoodsAdapter(goodsList, context);
                        myRecyclerView.setAdapter(noGoodsAdapter);
                        adapterReady = false;

                    }
                }
            }
        });

    }

    /**
     * Before the request, the list is emptied and whichever adapter is attached is told so.
     * Offline, the refresh header is closed at once because no request is sent.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // When offline, endRefreshing() is called at once because no request will reach the
        // callbacks.
        if (NetworkUtils.isConnected(context)) {
            goodsList.clear();
            myRecyclerView.getAdapter().notifyDataSetChanged();
            refreshing = true;
            pageIndex = 0;
            loadGoods("0", categoryId, matchType, userId);
        } else {
            bgaRefreshLayout.endRefreshing();
            ToastUtils.show(context, "无网络访问");
        }

    }

    /**
     * Returning true keeps the footer loading until loadGoods calls endLoadingMore; false ends it
     * immediately. It requests the pageIndex already advanced by the previous response and refuses
     * when offline, on the last page, or before goodsAdapter exists.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {

        if (NetworkUtils.isConnected(context)) {
            if (!lastPage) {
                if (goodsAdapter != null) {
                    loadingMore = true;
                    loadGoods(pageIndex + "", categoryId, matchType, userId);
                    goodsAdapter.notifyDataSetChanged();
                    return true;
                } else {
                    return false;
                }
            } else {
                ToastUtils.show(context, "没有更多了，您可以尝试搜索更多商品");
                return false;
            }
        } else {
            ToastUtils.show(context, "无网络访问");
            return false;
        }
    }

    /**
     * Stops the marquee's auto-scroll together with the view it runs on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //停止跑马灯的定时器
        scrollTextView.stopAutoScroll();
    }


    /**
     * Reads the live categories list, so notifyDataSetChanged after it changes is enough. Only the
     * row at selectedCategoryIndex is enabled, which is how the layout marks the selected tab.
     */
    private class CategoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int pI) {
            return categories.get(pI);
        }

        @Override
        public long getItemId(int pI) {
            return pI;
        }

        @Override
        public View getView(final int pPosition, View pView, ViewGroup pViewGroup) {
            ItemHolder holder;
            // A null pView means a new row is inflated and its holder created; otherwise the
            // cached holder is reused from the tag.
            if (pView == null) {
                pView = LayoutInflater.from(context).inflate(R.layout.item_horizontia_listview, null);
                holder = new ItemHolder();
                holder.titleView = (TextView) pView.findViewById(R.id.tv_title);
                pView.setTag(holder);
            } else {
                holder = (ItemHolder) pView.getTag();
            }
            //绑定数据
            final PubClassBeen.ContentBean contentBean = categories.get(pPosition);

            holder.titleView.setText(contentBean.getName());
            if (selectedCategoryIndex == pPosition) {
                holder.titleView.setEnabled(true);
            } else {
                holder.titleView.setEnabled(false);
            }

            return pView;
        }
    }
    /**
     * Public entry for advertising data. A null content does nothing, and an empty list reloads
     * the previous URL. The same image is used as placeholder and error image.
     */
    public void setAdvertising(AdvertisingListsBean.ContentBean contentBean) {
         if (contentBean!=null){
            List<AdvertisingListsBean.ContentBean.AdvertisingListBean> advertisingList =contentBean.getAdvertisingList();
             if (advertisingList.size()>0){
                 advertisingImageUrl = advertisingList.get(0).getImageUrl();
             }
             Glide.with(context).load(advertisingImageUrl).apply(RequestOptions.errorOf(R.mipmap.advertising_loading)).apply(RequestOptions.placeholderOf(R.mipmap.advertising_loading)).into(imgTitle);
         }
    }

    /**
     * Handles only the picker result with request code 100. A select_position of 0 means all
     * goods, and any larger value is shifted down by one before selectCategory; for example 3
     * becomes selectCategory(2). Both of these calls clear minPrice and maxPrice, so the returned
     * prices take effect only when no position comes back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && data != null) {
            int select_position = data.getIntExtra("select_position", -1/*默认值*/);
            minPrice = data.getStringExtra("minPrice");
            maxPrice = data.getStringExtra("maxPrice");
            if (select_position != -1) {
                if (select_position == 0) {
                    selectAllGoods();
                } else {
                    select_position -= 1;
                    selectCategory(select_position);
                }
            } else {
                // With no position returned, the grid reloads only if at least one returned price
                // is non-empty.
                if (!TextUtils.isEmpty(minPrice) || !TextUtils.isEmpty(maxPrice))
                    reloadGoods();
            }

        }
    }

    /**
     * Posts the company number with the shared MyApplication.headers and fills the four banner
     * lists from the response.
     */
    private void loadBanners(String companyNumber) {
        //轮播图
        OkHttpUtils.post().url(ApiUrls.BANNER_LIST).addParams("companyNum",companyNumber).headers(MyApplication.headers).build().execute(new Callback<BannerBean>() {
            @Override
            public BannerBean parseNetworkResponse(Response response, int id) throws Exception {
                return parseBanner(response, id);
            }

            // Returns null when the body cannot be read or parsed; the callback then returns early
            // without touching the banner.
            public BannerBean parseBanner(Response response, int id) throws Exception {
                try {
                    String result = response.body().string();
                    return new Gson().fromJson(result, BannerBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onError(Call call, final Exception e, int id) {
                LogUtils.logLongMessageWithTag(TAG, "获得banner图的异常信息" + e.getMessage());
            }

            @Override
            public void onResponse(BannerBean response, int id) {
                setBanner(response, id);
            }

            // On code "0" the four parallel lists are replaced only when the response holds at
            // least one banner, so an empty response keeps the previous banners.
            public void setBanner(BannerBean bannerBean, int id) {
                if (bannerBean == null) {
                    return;
                }
                String code = bannerBean.getCode();

                if ("0".equals(code)) {
                    List<BannerBean.ContentBean.BannerListBean> bannerLists = bannerBean.getContent().getBannerList();
                    if (bannerLists.size() > 0) {
                        bannerImages.clear();
                        bannerUrls.clear();
                        bannerTitles.clear();
                        bannerTypes.clear();
                        // Each banner adds one entry to each of the four lists, which keeps them
                        // aligned by index for the click handler.
                        for (int i = 0; i < bannerLists.size(); i++) {
                            //标记，0是链接，1是商品
                            bannerTypes.add(bannerLists.get(i).getIsItem());
                            //图片地址
                            bannerImages.add(bannerLists.get(i).getImageUrl());
                            //链接
                            bannerUrls.add(bannerLists.get(i).getUrl());
                            //标题
                            bannerTitles.add(bannerLists.get(i).getTitle());

                        }
                    }

                    // GoodsFragmentNew.this is needed because this callback's own setBanner method
                    // hides the fragment's three-list version.
                    GoodsFragmentNew.this.setBanner(bannerImages, bannerUrls, bannerTitles);
                }
            }
        });
    }
}
