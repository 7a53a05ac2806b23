/*
 * Shows one seller's store: a header with avatar, level badge, name and item count, a three-column
 * grid of that seller's items, and call and chat actions. The seller's userId and optional phone
 * numbers come from the launching intent, and loadStoreItems is asked for page 0 as soon as the
 * views exist. bindStoreInfo takes each page of store content, fills the header only on the first
 * one and appends the items to itemList, the same list the adapter draws from. Call and chat
 * clicks first check login, verification, account type and member level read through SpUtils. They
 * then either dial or chat at once, or go through the presenter's click-count and order requests,
 * whose answers come back in onClickNumLoaded and onSuccess. A paid order starts a payment call
 * and an RxBus subscription that closes the spinner and loads that order's history.
 */
package com.i1515.ywchangeclient.goods;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickyNavLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.ClickNumBean;
import com.i1515.ywchangeclient.bean.GoodsBean;
import com.i1515.ywchangeclient.bean.GoodsCompareBean;
import com.i1515.ywchangeclient.bean.GoodsManageBean;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.IsSucceed;
import com.i1515.ywchangeclient.bean.StoreItemsBean;
import com.i1515.ywchangeclient.chatIM.ChatAccountHelper;
import com.i1515.ywchangeclient.chatIM.ChatActivity;
import com.i1515.ywchangeclient.goods.api.GoodsPresenter;
import com.i1515.ywchangeclient.goods.api.GoodsView;
import com.i1515.ywchangeclient.goods.model.GoodsDetailsNet;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.mine.AuthActivity;
import com.i1515.ywchangeclient.mine.MemberActivity;
import com.i1515.ywchangeclient.model.netbean.ClickCountrBean;
import com.i1515.ywchangeclient.model.netbean.CountOrderBean;
import com.i1515.ywchangeclient.pay.PayingNetwork;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;
import com.i1515.ywchangeclient.round.RoundedImageView;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.ThreadUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.RxBus;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.view.ConfirmDialog;
import com.i1515.ywchangeclient.view.UpgradeConfirmDialog;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the refresh delegate for pull-to-refresh and load-more, and as the GoodsView that
 * GoodsPresenter reports to. Only onSuccess and onClickNumLoaded react to presenter results; the
 * other view callbacks do nothing here.
 */
public class StoreActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,GoodsView{

    public static final String TAG = "StoreActivity";

    @BindView(R.id.refreshlayout)
    BGARefreshLayout refreshlayout;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_this)
    RelativeLayout rlTitleThis;
    @BindView(R.id.vip_icon)
    RoundedImageView vipIcon;
    @BindView(R.id.img_vip_icon)
    ImageView imgVipIcon;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.tv_deadline)
    TextView tvDeadline;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.rv_grid)
    RecyclerView rvGrid;
    @BindView(R.id.iv_nodata)
    TextView ivNodata;
    @BindView(R.id.bga_scrollView)
    BGAStickyNavLayout bgaScrollView;
    @BindView(R.id.tv_chat)
    TextView tvChat;

    private StoreGoodsAdapter storeGoodsAdapter;
    private cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * The adapter is built on this very list instance in initViews, so clearing or appending here
     * and then calling notifyDataSetChanged is what updates the grid; assigning a new list would
     * leave the adapter on the old one.
     */
    private List<StoreItemsBean.ContentBean.ItemModelListBean> itemList  = new ArrayList<>();
    private Context context;
    /**
     * Counts the non-null store contents passed to bindStoreInfo; the header is filled only while
     * it is still 0.
     */
    private int requestCount;
    /**
     * Index of the next page to request. It goes up by one only when a response says more pages
     * follow, and the refresh handler puts it back to 0.
     */
    private int page;
    /**
     * Set from each response's isLastPage flag; load-more refuses to request while it is true.
     */
    private boolean lastPage;
    private String userId;
    private String userName;
    /**
     * level, parentName and parentId are copied from the first store content. parentId is compared
     * with the logged-in userId to decide whom to call or chat with.
     */
    private String parentName;
    private String level;
    private String itemId;
    private String parentId;
    /**
     * Built during field initialisation with this activity as its view, so presenter results
     * arrive in the GoodsView callbacks below.
     */
    private GoodsPresenter presenter = new GoodsPresenter(this);
    private ProgressDialog progressDialog;
    private String ownMobile; //店铺所有者的电话和联系方式
    private String parentMobile; //店铺所有者父级的电话和联系方式
    /**
     * Kept so startPay can post it on RxBus when a payment begins.
     */
    private StoreItemsBean.ContentBean storeContent;
    private Subscription payDisposable;
    private String type;
    /**
     * The number whose call was held back while CALL_PHONE was being requested;
     * handlePermissionResult reopens the call dialog with it after a grant.
     */
    private String pendingCallMobile;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the layout extends under a transparent status bar and navigation bar,
        // so the header image starts at the top edge of the screen. The title bar fading in
        // initViews depends on this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Set before initViews, because the adapter and every later SpUtils, toast and presenter
        // call use this field.
        context = this;


        // Binding must come before initViews, because the bound view fields are null until it
        // runs.
        ButterKnife.bind(this);
        initViews(itemList);
        // Loading starts only after initViews, so the adapter and the refresh delegate exist
        // before any store content is bound.
        readIntentAndLoad();
    }

    /**
     * Phone numbers taken from the intent win over the store's own login ids, because
     * bindStoreInfo fills them only when they are empty. With no userId nothing is loaded and the
     * grid stays empty.
     */
    private void readIntentAndLoad() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        itemId = intent.getStringExtra("itemId");
        ownMobile = intent.getStringExtra("ownMobile");
        parentMobile = intent.getStringExtra("parentMobile");
        if (!TextUtils.isEmpty(userId)) {
            GoodsDetailsNet.loadStoreItems(context,userId,0);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Closes any payment spinner left from onSuccess each time the activity comes back to the
        // foreground, and clears the field so a later order builds a new one.
        dismissProgressDialog();
    }

    /**
     * The checks run in this order: a viewer who is not logged in goes to login; a logged-in
     * viewer whose isAuthen is not "0" gets the verification dialog; a viewer looking at their own
     * store gets a toast. Otherwise a direct family link (the viewer is the seller's parent, or
     * the seller is the viewer's parent) dials ownMobile at once. Every other case depends on the
     * stored userLevel: levels 0 to 2 ask the presenter for the click count, whose answer arrives
     * in onClickNumLoaded, and level 3 dials directly.
     */
    private void handleCallClick(Intent intent) {
        if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
            if ("0".equals(SpUtils.getString(context, "isAuthen"))) {
                if (!TextUtils.isEmpty(userId) && userId.equals(SpUtils.getString(context, "userId"))) {//发布者就是本人
                    ToastUtils.showShort(context,"这是自己的产品哦");
                } else {//发布人不是自己,判断是否是会员
                    if ("0".equals(SpUtils.getString(context,"type"))) {

                        if (!TextUtils.isEmpty(parentId) && parentId.equals(SpUtils.getString(context, "userId"))) {
                            //发布者的父级是自己，拨打发布者的电话
                            showCallDialog(ownMobile);
                        }  else {
                            // The stored long is cast to int. Levels outside 0 to 3 match no case,
                            // so the click does nothing. Example: userLevel 2 calls
                            // fetchClickNum(itemId, context, 2).
                            switch ((int) SpUtils.getLong(context, "userLevel")) {
                                case 0:
                                    presenter.fetchClickNum(itemId, context, 0);
                                    break;
                                case 1:
                                    presenter.fetchClickNum(itemId, context, 1);
                                    break;
                                case 2:
                                    presenter.fetchClickNum(itemId, context, 2);
                                    break;
                                case 3:
                                    showCallDialog(ownMobile);
                                    break;
                            }
                        }






                    } else {
                        // For viewers whose stored type is not "0", the family check looks the
                        // other way: it asks whether the seller is the viewer's own stored parent.
                        if (userId.equals(SpUtils.getString(context, "parentId"))) {
                            //发布者是自己的父级，拨打发布者的电话
                            showCallDialog(ownMobile);
                        }  else {
                            switch ((int) SpUtils.getLong(context, "userLevel")) {
                                case 0:
                                    presenter.fetchClickNum(itemId, context, 0);
                                    break;
                                case 1:
                                    presenter.fetchClickNum(itemId, context, 1);
                                    break;
                                case 2:
                                    presenter.fetchClickNum(itemId, context, 2);
                                    break;
                                case 3:
                                    showCallDialog(ownMobile);
                                    break;
                            }
                        }

                    }
                    //非会员和普通会员,有联系方式次数的限制
                }
            } else {
                showAuthDialog();//未认证提示用户
            }
        } else {//未登录
            // The intent passed in from onViewClicked is empty, so setClass makes it an explicit
            // launch of the login screen.
            intent.setClass(context, LoginActivity.class);
            startActivity(intent);
        }
    }

    @OnClick({R.id.img_call, R.id.ib_back, R.id.img_chat,R.id.tv_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_call:
                Intent intent = new Intent();
                handleCallClick(intent);

                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_chat:
            case R.id.img_chat:
                // Chat follows the same login and verification gates as calling, and each branch
                // that opens ChatActivity logs the chat account in with the viewer's userId first.
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    if ("0".equals(SpUtils.getString(context, "isAuthen"))) {//已认证
                        // A type "0" viewer who is the seller's parent chats with the seller.
                        // Otherwise, a seller at level "0" is replaced by that seller's parent
                        // (parentId and parentName), and any other level chats with the seller
                        // directly.
                        if ("0".equals(SpUtils.getString(context,"type"))){
                            if (!TextUtils.isEmpty(parentId) && parentId.equals(SpUtils.getString(context, "userId"))) {
                                //发布者的父级是自己，与发布者聊天
                                ChatAccountHelper.login(context, SpUtils.getString(context, "userId"));
                                Intent chatIntent = new Intent(context, ChatActivity.class);
                                chatIntent.putExtra("userId", userId);
                                chatIntent.putExtra("chat_name", userName);
                                startActivity(chatIntent);
                            }  else {
                                if ("0".equals(level)) {//卖家是普通会员,与它的父级联系
                                    ChatAccountHelper.login(context, SpUtils.getString(context, "userId"));
                                    Intent chatIntent = new Intent(context, ChatActivity.class);
                                    chatIntent.putExtra("userId", parentId);
                                    chatIntent.putExtra("chat_name", parentName);
                                    startActivity(chatIntent);
                                } else {
                                    ChatAccountHelper.login(context, SpUtils.getString(context, "userId"));
                                    Intent chatIntent = new Intent(context, ChatActivity.class);
                                    chatIntent.putExtra("userId", userId);
                                    chatIntent.putExtra("chat_name", userName);
                                    startActivity(chatIntent);
                                }
                            }
                        } else {
                            // Viewers of any other type need userLevel above 0. Level 0 gets a
                            // type 0 tip dialog, where "联系客服" opens startChat and "升级会员" opens
                            // MemberActivity with level 1.
                            if (SpUtils.getLong(context, "userLevel") > 0) {//自己是星级会员
                                ChatAccountHelper.login(context, MyApplication.getInstance().userId);
                                startChat();
                            } else {
                                showTipDialog("只有星级会员才能与该产品\n发布用户在线聊天", "联系客服", "升级会员", 1,0);
                            }
                        }
                    } else {
                        showAuthDialog();//未认证提示用户
                    }
                } else {
                    // This reuses the intent variable declared in the img_call case. A local
                    // declared in one case stays in scope for later cases of the same switch but
                    // is not initialised there, so it must be assigned before use.
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Shows a non-cancelable dialog with the number. Ensure dials right away if CALL_PHONE is
     * already granted; otherwise it keeps the number in pendingCallMobile and requests the
     * permission with request code 1. In both cases the dialog then closes, and cancel only closes
     * it.
     */
    private void showCallDialog(final String mobile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog;
        View dialogView = View.inflate(this, R.layout.dialog_call_phone, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        Button btnEnsure = (Button) dialogView.findViewById(R.id.btn_ensure);
        TextView tvMobile = (TextView) dialogView.findViewById(R.id.tv_mobile);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        tvTitle.setText("联系方式");
        tvMobile.setText(mobile);
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call intent is built before the permission check but started only in the
                // granted branch; when permission is missing, the number is redialled after the
                // grant through handlePermissionResult.
                Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    pendingCallMobile = mobile;
                    // The cast holds because context is this activity, set in onCreate.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(dialIntent);
                }
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //打开聊天界面
    private void startChat() {
        // Returns early with a toast when the store belongs to the viewer, or when the chat client
        // reports no earlier login session.
        if (SpUtils.getString(context, "userId").equals(userId)) {
            ToastUtils.showShort(context, "这是您自己哦");
            return;
        }
        if (!EMClient.getInstance().isLoggedInBefore()) {
            ToastUtils.showShort(context, "聊天服务器登录失败，请重新登录!");
            return;
        }
        Intent intent = new Intent(this, ChatActivity.class);
        // A level 0 viewer is sent to their own stored parent, with the stored parentName, instead
        // of the seller. A higher level chats with the seller and falls back to the seller's
        // userId as the title when userName is empty.
        if (SpUtils.getLong(context, "userLevel") == 0) {
            String parentId = SpUtils.getString(context, "parentId");
            if (!TextUtils.isEmpty(parentId)) {
                intent.putExtra("userId", parentId);
                intent.putExtra("chat_name", SpUtils.getString(context, "parentName"));
            }
        } else if (SpUtils.getLong(context, "userLevel") > 0)  {
            intent.putExtra("userId", userId);
            if (!TextUtils.isEmpty(userName)) {
                intent.putExtra("chat_name", userName);
            } else {
                intent.putExtra("chat_name",userId);
            }
        }
        // Marks the conversation as a one-to-one chat.
        intent.putExtra("chatType", EMMessage.ChatType.Chat);
        startActivity(intent);
    }

    /**
     * Null content is ignored. The first non-null content fills the header and the contact fields.
     * Each call then updates the paging state and adds the page's items to itemList.
     */
    public void bindStoreInfo(final StoreItemsBean.ContentBean content) {
        if (content != null) {
            this.storeContent = content;
            this.type = content.getType();
            // Because requestCount grows on every call, later pages and pull refreshes never
            // overwrite the header, level, parent or contact fields.
            if (requestCount == 0) {//只在第一次获取更改页面
                Glide.with(context).load(content.getUserImage()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.loading)).into(vipIcon);
                level = content.getLevel();
                parentId = content.getParentId();
                parentName = content.getParentName();
                userName = content.getUserName();
                // Store login ids are used as phone numbers only when the intent did not carry
                // numbers.
                if (TextUtils.isEmpty(ownMobile)) {
                    ownMobile = content.getUserLoginId();
                }
                if (TextUtils.isEmpty(parentMobile)) {
                    parentMobile = content.getParentLoginId();
                }
                // Levels "1" to "3" each pick a small badge image. "0" and any other value leave
                // the image as the layout sets it.
                switch (level) {
                    case "0":
                        break;
                    case "1":
                        imgVipIcon.setImageResource(R.mipmap.ag_small);
                        break;
                    case "2":
                        imgVipIcon.setImageResource(R.mipmap.au_small);
                        break;
                    case "3":
                        imgVipIcon.setImageResource(R.mipmap.rock_small);
                        break;
                }
                if (TextUtils.isEmpty(content.getUserName())) {
                    if (!TextUtils.isEmpty(content.getRealName())) {
                        // With no user name, the real name is masked: "**" followed by its last
                        // character. For example, a three-character real name becomes two
                        // asterisks plus its final character. With no real name either, both
                        // labels read 匿名.
                        tvVipName.setText("**" + content.getRealName().substring(content.getRealName().length() - 1));
                        tvTitle.setText("**" + content.getRealName().substring(content.getRealName().length() - 1));
                    } else {
                        tvVipName.setText("匿名");
                        tvTitle.setText("匿名");
                    }
                } else {
                    tvVipName.setText(content.getUserName());
                    tvTitle.setText(content.getUserName());
                }
                // Both labels show the same total count, once as the number published and once in
                // the section heading.
                tvDeadline.setText("发布：" +content.getTotalCount() + "个");
                tvTotalCount.setText("全部商品（" + content.getTotalCount() + "）");
            }
            // requestCount is incremented after the header block, so the header is drawn only for
            // the first content.
            requestCount++;
            // isLastPage "0" means more pages follow, so page moves to the index for the next
            // load-more. Any other value marks the last page and leaves page unchanged.
            if ("0".equals(content.getIsLastPage())) {
                page++;
                lastPage = false;
            } else {
                lastPage = true;
            }
            // page can still be 0 here only when nothing has advanced it, as when the very first
            // response is already the last page; the list is then cleared before the items are
            // added. Example: the first response says more follow, so page becomes 1 and the items
            // are appended. A load-more then asks for page 1 and, if that is last, its items are
            // appended too.
            if (page == 0) {
                itemList.clear();
            }
            itemList.addAll(content.getItemModelList());
            // An empty list hides the grid and shows the no-data text. notifyDataSetChanged runs
            // only on the non-empty path.
            if (itemList.size() > 0) {
                rvGrid.setVisibility(View.VISIBLE);
                ivNodata.setVisibility(View.GONE);
                storeGoodsAdapter.notifyDataSetChanged();
            } else {
                rvGrid.setVisibility(View.GONE);
                ivNodata.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * items is itemList. The click listener indexes this same list, so a position matches what the
     * adapter shows.
     */
    private void initViews(final List<StoreItemsBean.ContentBean.ItemModelListBean> items) {
        refreshlayout.setDelegate(this);
        // Each cell gets 8 px of offset on every side, so two neighbouring cells end up 16 px
        // apart.
        rvGrid.addItemDecoration(new SpacesItemDecoration(8));
        rvGrid.setLayoutManager(new GridLayoutManager(this, 3));
        storeGoodsAdapter = new StoreGoodsAdapter(context,items);
        rvGrid.setAdapter(storeGoodsAdapter);
        refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true);
        refreshlayout.setRefreshViewHolder(refreshViewHolder);
        storeGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("itemId", items.get(position).getItemId());
                intent.putExtra("itemName", items.get(position).getName());
                startActivity(intent);
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
            @Override
            public void onItemChildClick(View view, int position) {
            }
        });
        // View.OnScrollChangeListener exists only from API 23, so below that the title bar keeps
        // its layout look and does not fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rlTitleThis.getBackground().setAlpha(0);
            tvTitle.setVisibility(View.GONE);
            bgaScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Below 150 px of scroll, the title bar alpha is scrollY times 1.7, cut to an
                    // int; for example, 100 gives 170 and 149 gives 253. From 150 on, it is fully
                    // opaque at 255 and the title text appears.
                    if (scrollY < 150) {
                        tvTitle.setVisibility(View.GONE);
                        rlTitleThis.getBackground().setAlpha((int) (scrollY * 1.7f));//0-255
                    } else {
                        tvTitle.setVisibility(View.VISIBLE);
                        rlTitleThis.getBackground().setAlpha(255);
                    }
                }
            });
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Without a network, the refresh indicator ends at once. Otherwise message 0 is posted
        // with no delay, so the reload runs on a later pass of the main loop.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showShort(context, "无法访问网络");
            refreshLayout.endRefreshing();
        } else {
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }

    /**
     * Returns true only when a page request was queued. With no network, or on the last page, it
     * returns false after a toast.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showShort(context, "无法访问网络");
        } else {
            if (lastPage) {
                ToastUtils.showShort(context, "没有更多数据了");
                return false;
            } else {
                handler.sendEmptyMessageDelayed(1, 0);
                return true;
            }
        }
        return false;
    }
    /**
     * A Handler made without a Looper is bound to the thread that creates the activity, which is
     * the main thread, so it may touch views. Message 0 clears the list, shows the empty grid and
     * reloads from page 0. Message 1 requests the current page value. In both cases the indicator
     * is ended right after loadStoreItems returns, and the rows are filled later by bindStoreInfo.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    itemList.clear();
                    storeGoodsAdapter.notifyDataSetChanged();
                    page = 0;
                    GoodsDetailsNet.loadStoreItems(context,userId,page);
                    refreshlayout.endRefreshing();
                    break;
                case 1:
                    GoodsDetailsNet.loadStoreItems(context,userId,page);
                    refreshlayout.endLoadingMore();
                    break;
            }
        }
    };

    /**
     * Sets the same fixed offset on all four sides of every item, whatever its position in the
     * grid.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }
    @Override
    public void onSuccess(Object data) {
        // An order result starts payment and shows a spinner that cannot be cancelled; the null
        // check stops a second spinner from stacking while one is showing. A click-count result
        // with status "2" dials the seller; any other status does nothing.
        if (data instanceof CountOrderBean) {
            startPay((CountOrderBean) data);
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context ,R.style.CustomDialog);
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } else if (data instanceof ClickCountrBean) {
            String status = ((ClickCountrBean) data).status;
            if ("2".equals(status)) {
                showCallDialog(ownMobile);
            }
        }
    }
    @Override
    public void onClickNumLoaded(ClickNumBean bean, int level) {
        String code = bean.getCode();
        if ("0".equals(code)) {
            ClickNumBean.ContentBean content = bean.getContent();
            int maxCount = content.getCount() - content.getNum() + 1;
            if (maxCount > 0) {
                showTipDialog("您还可以联系对方" + maxCount + "次，请继续使用", "取消", "确定", level,1);
            }
        } else {
            showTipDialog("联系对方次数已用完，只需支付1元还可联系对方，或会员升级", "支付", "联系客服",level,1);
        }
    }
    /**
     * The buttons and text are looked up on the dialog after show(), because an AlertDialog
     * installs its content view only when it is created or shown.
     */
    private void showAuthDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.logout, null);
        dialog.setView(layout);
        dialog.show();
        dialog.setCancelable(false);
        TextView tvNum = (TextView) dialog.findViewById(R.id.tv_kefunum);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_sure);
        tvNum.setText("请您先实名认证");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AuthActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * The first argument is the message text. Buttons act by comparing their labels, so changing a
     * label string changes what the button does. type 1 builds an UpgradeConfirmDialog, and any
     * other type builds a ConfirmDialog.
     */
    private void showTipDialog(String phone, final String firstButtonText, final String secondButtonText, final int level,final int type) {
        //type=0,点击的是聊天按钮，type=1，点击的是打电话按钮
        if (type == 1) {
            final UpgradeConfirmDialog dialog = new UpgradeConfirmDialog(context, R.layout.phone_dialog, phone, firstButtonText, secondButtonText, "");
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Only the "支付" label starts the order request whose result arrives in
                    // onSuccess and leads to payment.
                    if ("支付".equals(firstButtonText)) {
                        presenter.loadGoodsStatus(SpUtils.getString(context, "userId"));
                    }
                }
            });
            // This third listener always opens MemberActivity, passing on the caller's level.
            dialog.setUpdateListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, MemberActivity.class);
                    intent.putExtra("level",level);
                    startActivity(intent);
                }
            });
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The "确定" label dials parentMobile. Any other second label dials the fixed
                    // number through showDialCallDialog.
                    if ("确定".equals(secondButtonText)) {
                        showCallDialog(parentMobile);
                    }else {
                        showDialCallDialog("4000000000");
                    }
                }
            });
            dialog.show();
        } else {
            // The first-button checks are separate ifs rather than else-ifs; the labels are
            // distinct, so at most one of them matches, and the dialog is dismissed after
            // whichever action ran.
            final ConfirmDialog dialog = new ConfirmDialog(context, R.layout.call_dialog, phone, firstButtonText, secondButtonText,"");
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if ("会员详情".equals(firstButtonText)) {
                        Intent intent = new Intent(context, MemberActivity.class);
                        intent.putExtra("level",2);
                        startActivity(intent);
                    }
                    if ("联系客服".equals(firstButtonText)) {
                        if (type == 0) {
                            ChatAccountHelper.login(context, SpUtils.getString(context, "userId"));
                            startChat();
                        } else if (type == 1) {
                            // This reads the viewer's own parentMobile from preferences, not the
                            // parentMobile field, which holds the seller's parent's number.
                            showCallDialog(SpUtils.getString(context,"parentMobile"));
                        }
                    }
                    if ("联系易物师".equals(firstButtonText)) {
                        if (type == 1) {
                            // A level 0 viewer dials their stored parent's number and a level 1
                            // viewer dials the seller's parent; other levels do nothing here.
                            if (SpUtils.getLong(context, "userLevel") == 0) {
                                showCallDialog(SpUtils.getString(context, "parentMobile"));
                            } else if (SpUtils.getLong(context, "userLevel") == 1){
                                showCallDialog(parentMobile);
                            }
                        } else {
                            ChatAccountHelper.login(context, SpUtils.getString(context, "userId"));
                            startChat();
                        }

                    }
                    if ("联系对方易物师".equals(firstButtonText)) {
                        if (type == 1) {
                            showCallDialog(parentMobile);
                        }

                    }
                    if ("支付".equals(firstButtonText)) {
                        presenter.loadGoodsStatus(SpUtils.getString(context, "userId"));
                    }
                    dialog.dismiss();
                }
            });
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("发布商品".equals(secondButtonText)) {
                        Intent intent = new Intent(context, ReleaseGoodsNewActivity.class);
                        startActivity(intent);
                    }
                    if ("升级会员".equals(secondButtonText)) {
                        Intent intent = new Intent(context, MemberActivity.class);
                        intent.putExtra("level",level);
                        startActivity(intent);
                    }
                    if ("确定".equals(secondButtonText)) {
                        if (type == 1) {
                            showCallDialog(parentMobile);
                        } else {
                            ChatAccountHelper.login(context, SpUtils.getString(context, "userId"));
                            startChat();
                        }
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Works like showCallDialog but does not set the title, so the layout's own title stays. It
     * shares pendingCallMobile, so after a grant the number comes back through showCallDialog with
     * that dialog's title.
     */
    private void showDialCallDialog(final String mobile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog;
        View dialogView = View.inflate(this, R.layout.dialog_call_phone, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        Button btnEnsure = (Button) dialogView.findViewById(R.id.btn_ensure);
        TextView tvMobile = (TextView) dialogView.findViewById(R.id.tv_mobile);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        tvMobile.setText(mobile);
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    pendingCallMobile = mobile;
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(dialIntent);
                }
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode, grantResults);

    }
    private void handlePermissionResult(int requestCode, int[] grantResults) {
        // Request code 1 is used by both dial dialogs. An empty result array, as when the request
        // is interrupted, is handled like a denial.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //有权限，拨打电话
                if (!TextUtils.isEmpty(pendingCallMobile)) {
                    showCallDialog(pendingCallMobile);
                }
            } else {
                ToastUtils.showLong(context, "请在应用管理中打开“拨打电话”的权限！");
            }
        }
    }
    /**
     * The goods, compare, manage, commit, error and loading callbacks do nothing on this screen.
     */
    @Override
    public void onGoodsLoaded(GoodsBean bean) {

    }
    @Override
    public void onCompareLoaded(GoodsCompareBean bean) {
    }
    @Override
    public void onGoodsManageLoaded(GoodsManageBean bean) {
    }
    @Override
    public void onSucceedLoaded(IsSucceed bean) {

    }
    @Override
    public void showError(String e) {

    }
    @Override
    public void hideLoading() {

    }
    @Override
    public void onCompareFailed() {

    }
    @Override
    public void showLoading() {

    }
    @Override
    public void onCommitResult(IsCommitSucceed bean, String type) {

    }
    /**
     * Starts the wxPay call with the order number, the fee turned into a string, the notify URL, a
     * fixed description and the device IP, and posts the store content on RxBus. Any earlier
     * payment subscription is dropped first, so only one listener is ever waiting.
     * "goods".getClass() is String.class, so the listener subscribes by the String type. When it
     * fires, it closes the spinner and asks the presenter for the history of this order's number.
     */
    private void startPay(final CountOrderBean order) {
        PayingNetwork.getInstance(context).wxPay(context,order.orderNo,order.totalFee+"",order.notifyUrl,"电话次数",NetworkUtils.getIpAddress(context),"10");
        RxBus.getInstance().post(storeContent);
        if (payDisposable != null && !payDisposable.isUnsubscribed()) {
            payDisposable.unsubscribe();
        }
        payDisposable = RxBus.getInstance().toObservable("goods".getClass()).subscribe(new rx.functions.Action1<String>() {
            @Override
            public void call(String s) {
                LogUtils.logLongMessageWithTag("tag", "收到店铺打电话处的通知");
                dismissProgressDialog(); // 关闭支付提示框
                presenter.loadGoodsHistory(order.orderNo);
            }
        });
    }
    /**
     * The field is cleared after dismissing so the next order builds a new spinner in
     * onSuccess.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide's memory cache may only be cleared from the main thread, hence the thread check.
        if (!ThreadUtils.isBackgroundThread()) {
            Glide.get(this).clearMemory();
        }
        // Unsubscribing keeps a later bus event from closing dialogs or calling the presenter for
        // an activity that is already destroyed.
        if (payDisposable != null && !payDisposable.isUnsubscribed()) {
            payDisposable.unsubscribe();
        }

    }


}
