/*
 * Shows one listed item's details and routes the viewer's actions on it: contacting or chatting
 * with the owner or a parent account, buying, collecting, sharing and comparing prices. onCreate
 * reads itemId and itemName from the launching Intent and asks the GoodsPresenter for the detail,
 * the price-compare list and, when logged in, the collect state. Results come back through the
 * GoodsView callbacks, which fill shared fields such as goodsBean, ownerUserId, parentId and
 * ownMobile before binding views. Most click handlers branch on login, authentication, account
 * type and user level read from SpUtils, and many read goodsBean, so they expect the detail to
 * have loaded. A location fix is stored into SpUtils and triggers a detail reload, and the pay
 * flow holds an RxBus subscription that is cancelled before a new one, on entering the store and
 * in onDestroy.
 */
package com.i1515.ywchangeclient.goods;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.request.target.SimpleTarget;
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
import com.i1515.ywchangeclient.bean.MessageEvent;
import com.i1515.ywchangeclient.bean.ShareInfoBean;
import com.i1515.ywchangeclient.chatIM.ChatAccountHelper;
import com.i1515.ywchangeclient.chatIM.ChatActivity;
import com.i1515.ywchangeclient.compare.GoodsCompareActivity;
import com.i1515.ywchangeclient.compare.GoodsCompareWeb;
import com.i1515.ywchangeclient.goods.api.GoodsPresenter;
import com.i1515.ywchangeclient.goods.api.GoodsView;
import com.i1515.ywchangeclient.goods.model.GoodsDetailsNet;
import com.i1515.ywchangeclient.goods.model.ImageBoundsInfo;
import com.i1515.ywchangeclient.goods.model.ImageInfo;
import com.i1515.ywchangeclient.map.LocationHelper;
import com.i1515.ywchangeclient.media.VideoViewBuffer;
import com.i1515.ywchangeclient.mine.AuthActivity;
import com.i1515.ywchangeclient.mine.MemberActivity;
import com.i1515.ywchangeclient.model.netbean.ClickCountrBean;
import com.i1515.ywchangeclient.model.netbean.CountOrderBean;
import com.i1515.ywchangeclient.order.ConfirmOrderActivity;
import com.i1515.ywchangeclient.order.OrderNet;
import com.i1515.ywchangeclient.pay.PayingNetwork;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;
import com.i1515.ywchangeclient.round.RoundedImageView;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.ClickThrottle;
import com.i1515.ywchangeclient.utils.CollectManager;
import com.i1515.ywchangeclient.utils.DisplayUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.RxBus;
import com.i1515.ywchangeclient.utils.ShareUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.ConfirmDialog;
import com.i1515.ywchangeclient.view.TagSelectDialog;
import com.i1515.ywchangeclient.view.UpgradeConfirmDialog;
import com.i1515.ywchangeclient.viewHolder.NetworkImageHolderView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import rx.Subscription;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoodsDetailsActivity extends BaseActivity implements AMapLocationListener,GoodsView {

    /**
     * Key of the item shown, taken from the "itemId" Intent extra and sent with the detail,
     * collect, click-count, share and order requests; when it is empty onCreate and
     * onLocationChanged skip the detail request.
     */
    private String itemId;
    /**
     * Parent account of the item's owner, set in onGoodsLoaded; the chat and contact flows compare
     * it with the logged-in userId to allow a direct chat or call.
     */
    private String parentId;
    /**
     * userId of the item's owner, null until onGoodsLoaded runs; compared with the stored userId
     * to stop a viewer from contacting, chatting with or ordering their own item.
     */
    private String ownerUserId;
    /**
     * Owner's phone number from the loaded detail, passed to StoreActivity and shown in the call
     * dialogs.
     */
    private String ownMobile;
    /**
     * Owner's parent phone number from the loaded detail, handed on to StoreActivity.
     */
    private String parentMobile;
    private Context context;
    /**
     * Owner's member level parsed in onGoodsLoaded, 0 when the field is empty; bindGoodsDetail
     * shows a badge only for 1, 2 or 3, so other values leave the badge view as it is.
     */
    private int vipLevel;
    /**
     * Minimum exchange quantity as text, joined into the cart key in openItemPage and the order
     * key in onGoodsManageLoaded.
     */
    private String minExchangeCount;
    /**
     * Banner page sources, rebuilt on each bind: the item's images, or the video poster images
     * when the item has no images.
     */
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Filled only for video-only items, index for index with imgUrls, so a banner position maps to
     * its video; when non-empty, banner taps play video instead of previewing images.
     */
    private List<String> videoUrls = new ArrayList<>();
    private GoodsBean goodsBean;
    /**
     * Demand tags shown in the flow layout and in TagSelectDialog; empty before the detail loads
     * and holding at least one entry after bindGoodsDetail.
     */
    private List<String> demandNames = new ArrayList<>();
    /**
     * Total number of compare results from onCompareLoaded, shown beside the compare title.
     */
    private String totalCount;
    /**
     * Spinner shown while requests or payment run; null when none is showing, so showLoading and
     * onSuccess create at most one and dismissProgress clears the reference.
     */
    private ProgressDialog progressDialog;
    /**
     * Image used as the share thumbnail: the last image whose isMain is "0", or the first video
     * poster for video-only items; stays null if neither applies.
     */
    private String coverUrl;
    /**
     * Collect state as last reported by the server; decides which request img_select sends and
     * which icon set the scroll listener draws.
     */
    private boolean collected;
    /**
     * True when the loaded item's owner and parent ids are both non-empty and equal.
     */
    private boolean isSelf;
    private String itemName;
    /**
     * RxBus subscription created by startPay to wait for the payment event; startPay drops any
     * earlier one before subscribing again.
     */
    private Subscription subscription;

    /**
     * Overrides BaseActivity's hook with this screen's layout resource.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    /**
     * Fields from here down are injected by ButterKnife.bind in onCreate, so they are null until
     * that call.
     */
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_no_goods)
    TextView tvNoGoods;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.img_select1)
    ImageView imgSelect1;
    @BindView(R.id.img_select2)
    ImageView imgSelect2;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_desc_pic)
    LinearLayout llDescPic;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.ll_bottom1)
    LinearLayout llBottom1;
    @BindView(R.id.ll_parity_ratio)
    LinearLayout llParityRatio;
    @BindView(R.id.ll_goods_compare)
    LinearLayout llGoodsCompare;
    @BindView(R.id.tv_look_title)
    TextView tvLookTitle;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.ll_look_compare)
    LinearLayout llLookCompare;
    @BindView(R.id.img_button)
    ImageView imgButton;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.circle_view)
    RoundedImageView circleView;
    @BindView(R.id.circle_vip)
    RoundedImageView circleVip;
    @BindView(R.id.tv_new_old)
    TextView tvNewOld;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_views)
    TextView tvViews;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.tv_goods_desc)
    TextView tvGoodsDesc;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_connection)
    TextView tvConnection;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.tv_current_position)
    TextView tvCurrentPosition;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_linkman)
    TextView tvLinkman;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_sold_out)
    TextView tvSoldOut;

    /**
     * Start amount and stock are filled with their unit name in bindGoodsDetail; the two *Date
     * views are blanked when the first category id is "28".
     */
    @BindView(R.id.tv_start_amount_text)
    TextView tvStartAmountText;
    @BindView(R.id.tv_stock_amount_text)
    TextView tvStockAmountText;
    @BindView(R.id.tv_expiration_text)
    TextView tvExpirationText;
    @BindView(R.id.tv_expiration_date)
    TextView tvExpirationDate;
    @BindView(R.id.tv_production_text)
    TextView tvProductionText;
    @BindView(R.id.tv_production_date)
    TextView tvProductionDate;

    // 收藏按钮两秒内只响应一次点击
    private void bindCollectClick(){
        // throttleFirst passes the first click and drops any further clicks in the next two
        // seconds, so repeated taps cannot stack contact requests.
        com.jakewharton.rxbinding.view.RxView.clicks(tvCollect).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                // contactSeller uses this Intent only to redirect to the login screen when the
                // viewer is logged out.
                contactSeller(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard opens, so the full-screen
        // layout keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // From Lollipop on, the layout is drawn under transparent status and navigation bars, so
        // the title bar overlays the top of the banner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        itemId = getIntent().getStringExtra("itemId");
        itemName = getIntent().getStringExtra("itemName");
        // Alias of this Activity used throughout; the permission requests cast it back to
        // Activity.
        context = this;
        // Binding must run before setupScrollEffect and bindCollectClick, which both touch
        // injected views.
        ButterKnife.bind(this);
        setupScrollEffect();
        bindCollectClick();
        // Sends the stored coordinates, which are empty before any location fix; onLocationChanged
        // repeats this request once a fix has been stored.
        if (!TextUtils.isEmpty(itemId)) {
            presenter.fetchGoodsDetail(itemId, SpUtils.getString(context, "userLatitude"), SpUtils.getString(context, "userLongitude"));
        }
        // With an itemName extra the compare list loads at once; without it onGoodsLoaded starts
        // it using the loaded item's name.
        if (!TextUtils.isEmpty(itemName)) {
            presenter.fetchGoodsCompare(itemName);
        }

        // Collect state exists only for a logged-in viewer, so the request is skipped otherwise.
        if (SpUtils.getBoolean(context, "isLogin", false)) {
            presenter.fetchSucceed(itemId);
        }
        // Asks for coarse location with request code 2; the answer arrives in onPermissionResult,
        // which starts location or shows the settings dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a spinner left open, such as the one onSuccess shows while payment runs in
        // another screen.
        dismissProgress();
        // The "bubble" flag, set by handleActionResult after a cart add, chooses the cart icon;
        // logged-out viewers always see the empty icon.
        if (SpUtils.getBoolean(context, "isLogin", false)) {
            updateCartIcon(SpUtils.getBoolean(context, "bubble", false));
        } else {
            updateCartIcon(false);
        }

        // Locates only when no longitude is stored yet and permission is held, so a stored fix is
        // not requested again on every resume.
        if (TextUtils.isEmpty(SpUtils.getString(context, "userLongitude"))
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationHelper.getInstance().startLocation(context, this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-queries the collect state on returning to this screen so a change made elsewhere
        // shows on the icon.
        if (SpUtils.getBoolean(context, "isLogin", false)) {
            presenter.fetchSucceed(itemId);
            updateCartIcon(SpUtils.getBoolean(context, "bubble", false));
        } else {
            updateCartIcon(false);
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Frees the share SDK resources held for this Activity, stops the location helper and
        // cancels a pending payment subscription.
        UMShareAPI.get(GoodsDetailsActivity.this).release();
        LocationHelper.getInstance().release();
        if(subscription!=null&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    /**
     * One handler for all listed views; the Intent made here serves only the login and simple
     * navigation cases.
     */
    @OnClick({R.id.ib_back, R.id.tv_chat, R.id.tv_car, R.id.ll_xuqiu,
            R.id.ll_look_compare, R.id.tv_linkman, R.id.tv_collect, R.id.ll_enter_store ,R.id.tv_connection,R.id.img_select,R.id.img_select1,R.id.img_select2})
    void onClick(View view) {
        final Intent intent = new Intent();
        switch (view.getId()) {
            // Logged in and authenticated ("isAuthen" is "0") adds the item to the exchange cart;
            // logged in but not authenticated shows the auth dialog; logged out goes to login.
            case R.id.tv_connection:
                if (SpUtils.getBoolean(context, "isLogin", false)) {
                    if ("0".equals(SpUtils.getString(context, "isAuthen"))) {
                        openItemPage();

                    } else {
                        showAuthDialog();
                    }
                } else {
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            // For another owner's item this fetches the viewer's own goods list;
            // onGoodsManageLoaded then starts an order or asks the viewer to publish first; on the
            // viewer's own item a toast is shown.
            case R.id.tv_linkman:
                if (SpUtils.getBoolean(context, "isLogin", false)) {
                    if ("0".equals(SpUtils.getString(context, "isAuthen"))) {
                        if (!TextUtils.isEmpty(ownerUserId) && !ownerUserId.equals(SpUtils.getString(context, "userId"))) {
                            presenter.fetchGoodsManage("0", context);
                        } else {
                            if (SpUtils.getString(context, "userId").equals(ownerUserId)) {
                                ToastUtils.showShort(context, "请选择他人商品");
                            }
                        }
                    } else {
                        showAuthDialog();
                    }

                } else {
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Own items are stopped with a toast before the authentication check.
            case R.id.tv_chat:
                if (SpUtils.getBoolean(context, "isLogin", false)) {
                    if (!TextUtils.isEmpty(ownerUserId) && ownerUserId.equals(SpUtils.getString(context, "userId"))) {
                        ToastUtils.showShort(context, "这是自己的产品哦");
                        break;
                    }

                    if ("0".equals(SpUtils.getString(context, "isAuthen"))) {
                        Intent chatIntent;
                        // For type "0" accounts the chat target is chosen from the loaded detail:
                        // a viewer who is the item's parent chats with the owner; for an owner at
                        // level "0", a viewer at level 1 or more chats with the owner and a
                        // level-0 viewer chats with the owner's parent; any other owner level
                        // chats with the owner. These branches read goodsBean, so they expect the
                        // detail to have loaded.
                        if ("0".equals(SpUtils.getString(context, "type"))){
                            if (!TextUtils.isEmpty(parentId) && parentId.equals(SpUtils.getString(context, "userId"))) {
                                ChatAccountHelper.login(context, SpUtils.getString(context, "userId"));
                                chatIntent = new Intent(this, ChatActivity.class);
                                chatIntent.putExtra("userId", ownerUserId);
                                if (!TextUtils.isEmpty(goodsBean.getContent().getUserName())) {
                                    chatIntent.putExtra("chat_name", goodsBean.getContent().getUserName());
                                } else {
                                    chatIntent.putExtra("chat_name", goodsBean.getContent().getUserId());
                                }
                                startActivity(chatIntent);
                            } else {
                                if ("0".equals(goodsBean.getContent().getUserLevel())) { //会员等级为0
                                    // The stored level is a long and is cast to int for the
                                    // comparison; e.g. a stored 0 sends the viewer to the owner's
                                    // parent below.
                                    if ((int) SpUtils.getLong(context, "userLevel") >= 1) {//登录账号等级不小于1
                                        ChatAccountHelper.login(context, SpUtils.getString(context, "userId"));
                                        chatIntent = new Intent(this, ChatActivity.class);
                                        chatIntent.putExtra("userId", ownerUserId);
                                        if (!TextUtils.isEmpty(goodsBean.getContent().getUserName())) {
                                            chatIntent.putExtra("chat_name", goodsBean.getContent().getUserName());
                                        } else {
                                            chatIntent.putExtra("chat_name", goodsBean.getContent().getUserId());
                                        }
                                        startActivity(chatIntent);
                                    } else {
                                        ChatAccountHelper.login(context, SpUtils.getString(context, "userId"));
                                        chatIntent = new Intent(this, ChatActivity.class);
                                        // Owner's parent is the chat partner here, named by
                                        // parentName, or by parentId when the name is empty.
                                        chatIntent.putExtra("userId", parentId);
                                        if (!TextUtils.isEmpty(goodsBean.getContent().getParentName())) {
                                            chatIntent.putExtra("chat_name", goodsBean.getContent().getParentName());
                                        } else {
                                            chatIntent.putExtra("chat_name", goodsBean.getContent().getParentId());
                                        }
                                        startActivity(chatIntent);
                                    }

                                } else {
                                    ChatAccountHelper.login(context, SpUtils.getString(context, "userId"));
                                    chatIntent = new Intent(this, ChatActivity.class);
                                    chatIntent.putExtra("userId", ownerUserId);
                                    if (!TextUtils.isEmpty(goodsBean.getContent().getUserName())) {
                                        chatIntent.putExtra("chat_name", goodsBean.getContent().getUserName());
                                    } else {
                                        chatIntent.putExtra("chat_name", goodsBean.getContent().getUserId());
                                    }
                                    startActivity(chatIntent);
                                }

                            }
                        } else {
                            // Other account types need a level above 0 to chat; startChat then
                            // picks the partner by the viewer's level.
                            if (SpUtils.getLong(context, "userLevel") > 0L) {
                                ChatAccountHelper.login(context, SpUtils.getString(context, "userId"));
                                startChat();
                            } else {
                                // Level-0 viewers get the upgrade prompt with level 1 and linkType
                                // 0, so its buttons lead to the member page or to chat.
                                showContactDialog("只有星级会员才能与该产品\n发布用户在线聊天", "", "", 1, 0);
                            }
                        }

                    } else {
                        showAuthDialog();
                    }
                } else {
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // ClickThrottle.isClickAllowed gates repeat taps before contactSeller runs.
            case R.id.tv_collect: //消耗链接次数
                if (ClickThrottle.isClickAllowed()) {
                    contactSeller(intent);
                }
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_car:
                if (SpUtils.getBoolean(context, "isLogin", false)) {
                    intent.setClass(context, ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_xuqiu:
                //求购商品标签
                if (demandNames != null && demandNames.size() > 0) {
                    TagSelectDialog tagSelectDialog = new TagSelectDialog(GoodsDetailsActivity.this, demandNames);
                    tagSelectDialog.show();
                }
                break;
            case R.id.ll_look_compare:
                // Nothing opens until the item's details have loaded.
                if (goodsBean == null) {
                    break;
                }
                // Stamps the current itemId onto the loaded content and posts it as a sticky
                // EventBus event, which GoodsCompareActivity can still receive after it starts and
                // registers.
                goodsBean.getContent().setItemId(itemId);
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new MessageEvent(goodsBean));
                //查看所有比价界面
                intent.setClass(context, GoodsCompareActivity.class);
                intent.putExtra("itemName", itemName);
                startActivity(intent);
                break;
            case R.id.ll_enter_store:
                // Cancelling here means a payment event that arrives while the store screen is
                // open no longer reaches this screen's handler.
                if (subscription!=null&&!subscription.isUnsubscribed()){
                    subscription.unsubscribe();
                }
                Intent intentStore = new Intent(context, StoreActivity.class);
                intentStore.putExtra("userId",ownerUserId);
                intentStore.putExtra("itemId",itemId);
                intentStore.putExtra("ownMobile",ownMobile);
                intentStore.putExtra("parentMobile",parentMobile);
                startActivity(intentStore);
                break;
            case R.id.img_select:
                if (SpUtils.getBoolean(context, "isLogin", false)) {
                    // The request type encodes the wanted change: "1" when already collected, "0"
                    // otherwise; onCommitResult then sets collected to true only for type "0".
                    if (collected) {
                        presenter.fetchCommit(itemId, "1");
                    } else {
                        presenter.fetchCommit(itemId, "0");
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.img_select1:
                // Asks CollectManager to start a share for this item with index 0 here and 1 for
                // img_select2; shareGoods, a public method, branches on the same two type values.
                CollectManager.getInstance().requestShare(GoodsDetailsActivity.this, "2", itemId, 0);

                break;
            case R.id.img_select2:
                CollectManager.getInstance().requestShare(GoodsDetailsActivity.this, "2", itemId, 1);
                break;
            default:
                break;
        }
    }
    /**
     * 联系卖家
     */
    private void contactSeller(Intent intent) {

        // Rules for showing the owner's phone: logged in, authenticated, and not the viewer's own
        // item. For type "0" accounts the item's parent calls the owner directly; other types call
        // directly when the owner is the viewer's stored parent. Everyone else is checked by
        // member level: levels 0 to 2 ask the server for remaining contact counts, level 3 calls
        // directly, and any other level does nothing.
        if (SpUtils.getBoolean(context, "isLogin", false)) {
            if ("0".equals(SpUtils.getString(context, "isAuthen"))) {
                if (!TextUtils.isEmpty(ownerUserId) && ownerUserId.equals(SpUtils.getString(context, "userId"))) {
                    ToastUtils.showShort(context, "这是自己的产品哦");
                    return;
                }
                if ("0".equals(SpUtils.getString(context, "type"))) {
                    if (!TextUtils.isEmpty(parentId) && parentId.equals(SpUtils.getString(context, "userId"))) {
                        // Reads the mobile from goodsBean, so this path expects the detail to have
                        // loaded.
                        showCallDialog(goodsBean.getContent().getOwnMobile());
                    } else {
                        switch ((int) SpUtils.getLong(context, "userLevel")) {
                            case 0:
                                // The level is passed through fetchClickNum and comes back as the
                                // type argument of onClickNumLoaded, which hands it to the contact
                                // dialog as its level.
                                presenter.fetchClickNum(itemId, context, 0);
                                break;
                            case 1:
                                presenter.fetchClickNum(itemId, context, 1);
                                break;
                            case 2:
                                presenter.fetchClickNum(itemId, context, 2);
                                break;
                            case 3:
                                showCallDialog(goodsBean.getContent().getOwnMobile());
                                break;
                        }
                    }

                } else {
                    // ownerUserId is only set once the detail loads; a match with the viewer's
                    // stored parentId skips the count check.
                    if (ownerUserId.equals(SpUtils.getString(context, "parentId"))) {
                        //直接查看发布人联系电话
                        //判断商品发布人是否为自己的上级
                        showCallDialog(goodsBean.getContent().getOwnMobile());
                    } else {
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
                                showCallDialog(goodsBean.getContent().getOwnMobile());
                                break;
                        }
                    }

                }
            } else {
                showAuthDialog();
            }

        } else {
            intent.setClass(context, LoginActivity.class);
            startActivity(intent);
        }
    }

    private void openItemPage() {
        // Adds the item to the exchange cart through GoodsDetailsNet, passing itemId and
        // minExchangeCount joined into one string.
        GoodsDetailsNet.addToExchangeCart(context, itemId + "" + minExchangeCount + "");
    }

    /**
     * 开始聊天
     */
    private void startChat() {
        // Refuses the viewer's own item before any chat setup.
        if (!TextUtils.isEmpty(ownerUserId) && ownerUserId.equals(SpUtils.getString(context, "userId"))) {
            ToastUtils.showShort(context, "这是您自己哦");
            return;
        }
        // The chat SDK must already hold a logged-in session; otherwise a toast is shown and no
        // chat screen opens.
        if (!EMClient.getInstance().isLoggedInBefore()) {
            ToastUtils.showShort(context, "");
            return;
        }
        Intent chatIntent = new Intent(GoodsDetailsActivity.this, ChatActivity.class);

        // A level-0 viewer chats with their own stored parent under the stored parentName; without
        // a stored parentId no partner is put in the Intent. A level above 0 chats with the item's
        // owner, named by userName or by userId when the name is empty.
        if (SpUtils.getLong(context, "userLevel") == 0L) {
            String parentId = SpUtils.getString(context, "parentId");
            if (!TextUtils.isEmpty(parentId)) {
                chatIntent.putExtra("userId", parentId);
                //设置上级名称
                chatIntent.putExtra("chat_name", SpUtils.getString(context, "parentName"));
            }
        } else if (SpUtils.getLong(context, "userLevel") > 0L) {
            chatIntent.putExtra("userId", ownerUserId);
            if (!TextUtils.isEmpty(goodsBean.getContent().getUserName())) {
                chatIntent.putExtra("chat_name", goodsBean.getContent().getUserName());
            } else {
                chatIntent.putExtra("chat_name", goodsBean.getContent().getUserId());
            }
        }
        // Marks the conversation as a one-to-one chat for ChatActivity.
        chatIntent.putExtra("chatType", EMMessage.ChatType.Chat);
        startActivity(chatIntent);
    }

    /**
     * Swaps the collect icon between its selected and plain backgrounds; the scroll listener later
     * redraws it from the collected field.
     */
    private void updateCollectIcon(boolean isCollect) {
        if (isCollect) {
            imgSelect.setBackgroundResource(R.mipmap.collect_select_bg);
        } else {
            imgSelect.setBackgroundResource(R.mipmap.collect_bg);
        }
    }

    //--------------------Presenter-----------------------------------
    private GoodsPresenter presenter = new GoodsPresenter(this);

    private void showCompareList(List<GoodsCompareBean.ContentBean.ItemListBean> list) {
        // A null list counts as empty: the compare block is hidden, the "look all" row becomes
        // unclickable and is resized to 44dp high with a 10dp top margin.
        if (list != null ? list.size() == 0 : true) {
            llParityRatio.setVisibility(View.GONE);
            llLookCompare.setClickable(false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 44.0F));
            layoutParams.setMargins(0, DisplayUtils.dpToPx(context, 10.0F), 0, 0);
            llLookCompare.setLayoutParams(layoutParams);
            tvLookTitle.setText("");
            tvGoodsCount.setText("");
            tvGoodsCount.setTextColor(Color.parseColor(""));
            return;
        } else {
            llParityRatio.setVisibility(View.VISIBLE);
            // Fills the rows first, then enables the "look all" row and shows totalCount, which
            // onCompareLoaded sets before calling here.
            addCompareViews(llGoodsCompare, list);
            llLookCompare.setClickable(true);
            tvLookTitle.setText("查看全部比价");
            tvGoodsCount.setText(totalCount + "");
            tvGoodsCount.setTextColor(Color.parseColor(""));
        }

    }

    private void addCompareViews(LinearLayout llGoodsCompare, final List<GoodsCompareBean.ContentBean.ItemListBean> data) {

        // Old rows are removed before adding, so a second compare load replaces rather than
        // duplicates them; the list must be non-null, which both callers ensure.
        if (llGoodsCompare != null && data.size() > 0) {
            llGoodsCompare.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                //添加比价商品
                final View view = createCompareItem(data.get(i));
                llGoodsCompare.addView(view);
            }
        }

    }

    private View createCompareItem(final GoodsCompareBean.ContentBean.ItemListBean bean) {
        // Inflating with no parent means the row's root layout params from XML are not applied by
        // the inflater.
        View view = LayoutInflater.from(context).inflate(R.layout.item_good_compare, null);
        ImageView imgGood = (ImageView) view.findViewById(R.id.iv_good_img);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        TextView tvEvaluate = (TextView) view.findViewById(R.id.tv_evaluate);
        TextView tvSource = (TextView) view.findViewById(R.id.tv_source);
        RelativeLayout rlCompare = (RelativeLayout) view.findViewById(R.id.rl_goods_compare);
        // A failing Glide call is printed and the row is still returned without its image.
        try {
            com.bumptech.glide.Glide.with(context).load(bean.getSppic()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).into(imgGood);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvName.setText(bean.getSpname());
        // Appending "" turns the number or a null value into text, so a missing field shows as
        // "null".
        tvPrice.setText(bean.getSpprice() + "");
        tvEvaluate.setText(bean.getCommentCount() + "");
        tvSource.setText(bean.getSiteName() + "");
        // Tapping a row posts the loaded item as a sticky event and opens that result's web page;
        // it does nothing until goodsBean has loaded.
        rlCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens until the item's details have loaded.
                if (goodsBean == null) {
                    return;
                }
                //设置商品id
                goodsBean.getContent().setItemId(itemId);
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new MessageEvent(goodsBean));
                Intent intentCompare = new Intent(context, GoodsCompareWeb.class);
                intentCompare.putExtra("url", bean.getSpurl());
                intentCompare.putExtra("goodsName", bean.getSpname());
                startActivity(intentCompare);
            }
        });
        return view;
    }

    /**
     * Request code for the location permission; the phone permission uses the literal 1, and
     * onPermissionResult tells them apart.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 2;
    //拨打电话
    private void showCallDialog(final String mobile) {
        // The dialog cannot be dismissed by back or outside taps; only its two buttons close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View contentView = View.inflate(this, R.layout.dialog_call_phone, null);
        builder.setView(contentView);
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        dialog.show();

        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btnEnsure = (Button) contentView.findViewById(R.id.btn_ensure);
        TextView tvMobile = (TextView) contentView.findViewById(R.id.tv_mobile);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvTitle.setText("");
        tvMobile.setText(mobile);

        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL dials at once, so it needs CALL_PHONE; FLAG_ACTIVITY_NEW_TASK is
                // added to the call Intent.
                Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("" + mobile));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission the number is kept in pendingCallMobile and the
                    // permission requested with code 1; after a grant onPermissionResult reopens
                    // this dialog, so the viewer confirms the call a second time.
                    pendingCallMobile = mobile;//申请电话权限
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(dialIntent);
                }
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //拨打电话
    private void showCallDialogWithTitle(final String mobile) {
        // Same call flow as showCallDialog, but keeps the title text from the layout instead of
        // overwriting it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View contentView = View.inflate(this, R.layout.dialog_call_phone, null);
        builder.setView(contentView);
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        dialog.show();

        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btnEnsure = (Button) contentView.findViewById(R.id.btn_ensure);
        TextView tvMobile = (TextView) contentView.findViewById(R.id.tv_mobile);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvMobile.setText(mobile);

        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("" + mobile));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    pendingCallMobile = mobile;//申请电话权限
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(dialIntent);
                }
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array can come back when the request is interrupted; skipping it keeps
        // grantResults[0] below in range.
        if (grantResults.length > 0) {
            onPermissionResult(requestCode, grantResults);
        }
    }

    /**
     * 权限请求回调(拨打电话权限和定位权限)
     */
    private void onPermissionResult(int requestCode, int[] grantResults) {
        //判断请求码是不是自己自定义的请求码
        if (requestCode == 1) {
            // Phone permission granted: the dialog reopens with the number saved before asking;
            // denied: a toast points the viewer to app settings.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意后重新弹出拨打电话框

                if(!TextUtils.isEmpty(pendingCallMobile)){
                    showCallDialog(pendingCallMobile);
                }
            } else {
                ToastUtils.showLong(context, "请在应用管理中打开“拨打电话”的权限！");
            }
        }
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // Location granted starts a single fix through LocationHelper; denied shows the dialog
            // leading to app settings.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationHelper.getInstance().startLocation(GoodsDetailsActivity.this, this);
            } else {
                showLocationSettingsDialog();
            }
        }
    }
    private void showLocationSettingsDialog() {
        // Uses the same logout layout as showAuthDialog with different texts; its views are looked
        // up after show(), once the dialog content is in place.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.logout, null);
        dialog.setView(layout);
        dialog.show();
        dialog.setCancelable(false);
        TextView tvKefunum = (TextView) dialog.findViewById(R.id.tv_kefunum);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnSure = (Button) dialog.findViewById(R.id.btn_sure);
        btnSure.setText("");
        tvKefunum.setText("我爱换需要您开启“定位服务”");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                // Opens this app's system details page, where permissions can be changed;
                // NO_HISTORY and EXCLUDE_FROM_RECENTS keep that page out of the back stack and
                // recent tasks.
                mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                mIntent.addCategory(Intent.CATEGORY_DEFAULT);
                mIntent.setData(Uri.parse("package:" + getPackageName()));
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(mIntent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Binds every detail field to the views and rebuilds banner, tags and description images; it
     * can run more than once, for example after a location fix, so each collection is cleared
     * before refilling.
     */
    private void bindGoodsDetail(GoodsBean.ContentBean content) {
        List<GoodsBean.ContentBean.ImgListBean> imgList = null;
        List<GoodsBean.ContentBean.VideoListBean> videoList = null;
        //商品状态
        String itemStatus = content.getStatus();
        // Status "1" enables the contact and exchange buttons; "0" and "2" to "5" disable them and
        // show the sold-out mark; "6" hides the content and bottom bar and shows the no-goods
        // message; any other value leaves the views as they were.
        switch (itemStatus) {
            case "0":
                tvLinkman.setClickable(false);
                tvLinkman.setBackgroundColor(Color.parseColor(""));
                tvConnection.setClickable(false);
                tvConnection.setBackgroundColor(Color.parseColor(""));
                tvSoldOut.setVisibility(View.VISIBLE);
                break;
            case "1":
                tvLinkman.setClickable(true);
                tvLinkman.setBackgroundColor(Color.parseColor(""));
                tvConnection.setClickable(true);
                tvConnection.setBackgroundColor(Color.parseColor(""));
                break;
            case "2":
            case "3":
            case "4":
            case "5":
                tvLinkman.setClickable(false);
                tvLinkman.setBackgroundColor(Color.parseColor(""));
                tvConnection.setClickable(false);
                tvConnection.setBackgroundColor(Color.parseColor(""));
                tvSoldOut.setVisibility(View.VISIBLE);
                break;
            case "6":
                tvTitle.setText("商品过期不存在");
                sv.setVisibility(View.GONE);
                llBottom1.setVisibility(View.GONE);
                tvNoGoods.setVisibility(View.VISIBLE);
                break;
        }

        // Clearing here keeps a reload from appending a second set of banner pages and preview
        // entries.
        imgUrls.clear(); videoUrls.clear(); imageInfos.clear();
        imgList = content.getImgList();
        videoList = content.getVideoList();
        // Images take precedence: when any exist, videos are ignored and videoUrls stays empty, so
        // banner taps open the image preview; only video-only items use their posters as pages.
        if (imgList != null && imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                imgUrls.add(imgList.get(i).getUrl());
                ImageInfo info = new ImageInfo();
                info.url = imgList.get(i).getUrl();
                // Each preview entry gets a fixed 1280 by 720 size rather than the image's real
                // size.
                info.width = 1280.0F;
                info.height = 720.0F;
                imageInfos.add(info);
                if ("0".equals(imgList.get(i).getIsMain())) {
                    coverUrl = imgList.get(i).getUrl();
                }
            }
        } else {
            if (videoList != null && videoList.size() > 0) {
                for (int i = 0; i < videoList.size(); i++) {
                    imgUrls.add(videoList.get(i).getImgUrl());
                    videoUrls.add(videoList.get(i).getUrl());
                    if (i == 0) {
                        coverUrl = videoList.get(i).getImgUrl();
                    }
                }
            }
        }
        // The counter reads as the current page plus "/" and the total, e.g. "1" and "/3" for
        // three pages.
        tvTotalCount.setText("/" + imgUrls.size());
        tvCurrentPosition.setText("1");

        //设置视频和图片
        setupBanner();

        tvName.setText(content.getName());
        tvTitle.setText(content.getName());
        if (!TextUtils.isEmpty(content.getItemType())) {
            if ("1".equals(content.getItemType())) {
                tvCategory.setText("");
            } else {
                tvCategory.setText("");
            }
        }
        // newLevel values "6" to "10" each pick a label, and any other non-empty value uses the
        // default branch.
        if (!TextUtils.isEmpty(content.getNewLevel())) {
            switch (content.getNewLevel()) {
                case "6":
                    tvNewOld.setText("");
                    break;
                case "7":
                    tvNewOld.setText("");
                    break;
                case "8":
                    tvNewOld.setText("");
                    break;
                case "9":
                    tvNewOld.setText("");
                    break;
                case "10":
                    tvNewOld.setText("");
                    break;
                default:
                    tvNewOld.setText("");
                    break;
            }
        }
        String price1 = content.getPrice();
        if (!TextUtils.isEmpty(price1)) {
            tvPrice1.setText(price1);
        }
        if (!TextUtils.isEmpty(content.getBrowseNum())) {
            // parseDouble throws on non-numeric text. Counts of 10000 or more are shown divided by
            // 10000 with two decimals, e.g. 12345 becomes "1.23"; smaller counts are shown as
            // sent.
            double brose = Double.parseDouble(content.getBrowseNum());
            if (brose >= 10000) {
                DecimalFormat df = new DecimalFormat("##0.00");
                String broseNum = df.format(brose / 10000);
                tvViews.setText("" + broseNum + "");
            } else {
                tvViews.setText("" + content.getBrowseNum() + "");
            }
        }
        //设置需求标签
        demandNames.clear();
        // A present demandNameList is split into tags; otherwise demandName is split on commas,
        // e.g. "a,b" gives two tags. If the first piece is empty the whole demandName becomes one
        // tag, e.g. ",a" stays ",a". With no demandName a single entry is added, so the tag list
        // is never empty after binding.
        String demandName = content.getDemandName();
        if (!TextUtils.isEmpty(demandName)) {
            if (!TextUtils.isEmpty(content.getDemandNameList())) {
                String[] strings = content.getDemandNameList().split("");
                if (strings.length > 0 && !"".equals(strings[0])) {
                    Collections.addAll(demandNames, strings);
                } else {
                    demandNames.add(demandName);
                }
            } else {
                String[] strings = demandName.split(",");
                if (strings.length > 0 && !"".equals(strings[0])) {
                    Collections.addAll(demandNames, strings);
                } else {
                    demandNames.add(demandName);
                }
            }
        } else {
            demandNames.add("");
        }
        // The adapter wraps demandNames itself, so it must be set after the list has been
        // refilled.
        setupDemandTags();
        LogUtils.logLongMessageWithTag(TAG, content.getMobileDesc() + "");
        tvGoodsDesc.setText(content.getMobileDesc());
        tvStartAmountText.setText(content.getMinExchangeCount() + "  " + content.getUnitName());
        tvStockAmountText.setText(content.getStock() + "  " + content.getUnitName());
        tvExpirationText.setText(content.getShelfTime());
        tvProductionText.setText(content.getProductTime());
        //区域和距离
        if (!TextUtils.isEmpty(content.getDistance())) {
            // Distances of 1000 or more are shown divided by 1000 with two decimals, e.g. 2500
            // becomes "2.50"; smaller values are shown as sent.
            double distance = Double.parseDouble(content.getDistance());
            if (distance >= 1000) {
                DecimalFormat df = new DecimalFormat("##0.00");
                String s = df.format(distance / 1000);
                tvArea.setText(content.getCityName() + "  " + s + "");
            } else {

                tvArea.setText(content.getCityName() + "  " + content.getDistance() + "");
            }
        }
        try {
            com.bumptech.glide.Glide.with(context).load(content.getUserImg()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.icon_default_minerva)).into(circleView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // userName is preferred; otherwise the real name is masked to "**" plus its last
        // character, e.g. "ABC" becomes "**C"; a one-character real name leaves the view
        // unchanged.
        if (TextUtils.isEmpty(content.getUserName())) {
            if (TextUtils.isEmpty(content.getOwnRealName())) {
                tvStoreName.setText("");
            } else {
                if (content.getOwnRealName().length() > 1) {
                    tvStoreName.setText("**" + content.getOwnRealName().substring(content.getOwnRealName().length() - 1));
                }
            }
        } else {
            tvStoreName.setText(content.getUserName());
        }
        // vipLevel was set in onGoodsLoaded before this method ran, so the badge matches the
        // loaded owner.
        switch (vipLevel) {
            case 1:
                circleVip.setImageResource(R.mipmap.v1_rect);
                break;
            case 2:
                circleVip.setImageResource(R.mipmap.v2_rect);
                break;
            case 3:
                circleVip.setImageResource(R.mipmap.v3_rect);
                break;
        }

        if ("28".equals(content.getItemCategoryId1())) {
            //不显示
            tvExpirationDate.setText("");
            tvProductionDate.setText("");
        }
        //设置描述图片
        List<GoodsBean.ContentBean.ImgDescUrlListBean> imgDescUrlListBean = content.getImgDescUrlListBean();

        // Description images are appended below the text, one view per entry.
        addDescImages(llDescPic, imgDescUrlListBean);

    }

    private void addDescImages(LinearLayout llDescPic, List<GoodsBean.ContentBean.ImgDescUrlListBean> data) {
        // A null or empty list keeps whatever images are already in the container; only a
        // non-empty list clears and replaces them.
        if (data != null && data.size() > 0) {
            llDescPic.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                View view = createDescImageView(data, i);
                llDescPic.addView(view, i);
            }
        }
    }

    /**
     * 动态添加商品的介绍图片
     */
    private View createDescImageView(final List<GoodsBean.ContentBean.ImgDescUrlListBean> data, int index) {
        // The image loads asynchronously; the returned view is added at once and gets its picture
        // and height when Glide delivers the drawable.
        View view = LinearLayout.inflate(context, R.layout.item_goods_detail, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.img_item);
        final int screenWidth = DisplayUtils.getScreenWidth(context);
        try {
            com.bumptech.glide.Glide.with(GoodsDetailsActivity.this).load(data.get(index).getUrl()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> glideAnimation) {
                    // Draws the drawable into a bitmap of its intrinsic size; opaque images use
                    // RGB_565, which takes half the memory of ARGB_8888.
                    Bitmap bitmap = Bitmap.createBitmap(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                    resource.draw(canvas);
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.weight = screenWidth;
                    // Height keeps the image's aspect ratio at screen width, e.g. a 1080-pixel
                    // screen and an 800 by 1200 image give 1080 * 1200 / 800 = 1620.
                    layoutParams.height = screenWidth * bitmapHeight / bitmapWidth;
                    imageView.setImageBitmap(bitmap);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void setupScrollEffect() {
        // The image button is hidden from logged-out viewers.
        if (!SpUtils.getBoolean(context, "isLogin", false)) {
            imgButton.setVisibility(View.GONE);
        }
        // Scroll listeners on plain views need API 23; on older devices the title bar keeps its
        // default look and never fades.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rlTitle.getBackground().setAlpha(0);//0-255
            tvTitle.setAlpha(0);
            sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    LogUtils.logLongMessageWithTag("ScrollView", "scrollY=" + scrollY + "---------oldScrollY=" + oldScrollY);
                    // Over the first 450 pixels of scroll the title bar fades in while the
                    // floating icons fade out: title background alpha is 255/450 of scrollY (0 to
                    // 255), icon alpha is 255 minus that, and title text alpha is scrollY/450. At
                    // scrollY 225 this gives 127, 128 and 0.5. Past 450 the solid icon set is used
                    // and the title is fully shown.
                    if (scrollY < 450) {
                        // The faded icon backgrounds are set again on every scroll event, so the
                        // alpha below applies to the icon currently on each view; the collect icon
                        // follows the collected field.
                        ibBack.setBackgroundResource(R.mipmap.arrow_bg);
                        imgSelect1.setBackgroundResource(R.mipmap.wx_core_bg);
                        imgSelect2.setBackgroundResource(R.mipmap.wx_bg);
                        if (collected) {
                            imgSelect.setBackgroundResource(R.mipmap.collect_select_bg);
                        } else {
                            imgSelect.setBackgroundResource(R.mipmap.collect_bg);
                        }
                        rlTitle.getBackground().setAlpha((int) (0.56666666f * scrollY));
                        ibBack.getBackground().setAlpha(255 - (int) (0.56666666f * scrollY));
                        imgSelect1.getBackground().setAlpha(255 - (int) (0.56666666f * scrollY));
                        imgSelect2.getBackground().setAlpha(255 - (int) (0.56666666f * scrollY));
                        imgSelect.getBackground().setAlpha(255 - (int) (0.56666666f * scrollY));
                        tvTitle.setAlpha(0.0022222223f * scrollY);
                    } else {
                        ibBack.setBackgroundResource(R.mipmap.arrow_good);
                        imgSelect1.setBackgroundResource(R.mipmap.wx_core);
                        imgSelect2.setBackgroundResource(R.mipmap.wx);
                        if (collected) {
                            imgSelect.setBackgroundResource(R.mipmap.collect_select);
                        } else {
                            imgSelect.setBackgroundResource(R.mipmap.collect);
                        }

                        tvTitle.setAlpha(1f);
                    }
                }
            });
        }
    }

    @Override
    public void showError(String message) {
        // Errors from the presenter are only logged; nothing is shown to the viewer.
        LogUtils.logLongMessageWithTag("tag",message);
    }

    /**
     * 1：加入购物车
     * 2：购买提交订单
     */
    public void handleActionResult(int actionType, String oppositeUserId) {
        // Action 1 marks the cart icon as non-empty and stores the "bubble" flag that onResume and
        // onRestart read; action 2 opens order confirmation with the other party's id; other
        // values do nothing.
        Intent intent;
        if (actionType == 1) {
            updateCartIcon(true);
            SpUtils.putBoolean(context, "bubble", true);
        } else if (actionType == 2) {
            intent = new Intent(context, ConfirmOrderActivity.class);
            intent.putExtra("oppositeUserId", oppositeUserId);
            startActivity(intent);
        }
    }

    private void updateCartIcon(boolean hasItems) {
        Drawable drawable = null;
        if (hasItems) {
            drawable = getResources().getDrawable(R.mipmap.car_have);
        } else {
            drawable = getResources().getDrawable(R.mipmap.car_empty);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to the
        // drawable's minimum size; the icon sits above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCar.setCompoundDrawables(null, drawable, null, null);
    }


    /**
     * Rebuilds the banner from the current imgUrls with looping and a centred page indicator; the
     * later setPointViewVisible(true) is the one in effect.
     */
    private void setupBanner() {

        //设置viewpager图片集合
        //设置指示器位置
        banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View view) {
                        return new NetworkImageHolderView(view, "goods");
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_banner;
                    }
                }, imgUrls)
                .setCanLoop(true)
                .setPointViewVisible(false)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator_goodsdetail_while, R.drawable.ic_page_indicator_goodsdetail})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true)
                .setOnItemClickListener(
                        new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // videoUrls is index-aligned with imgUrls for video-only items, so
                                // the tapped position plays its own video.
                                if (videoUrls.size() > 0) {
                                    // 播放视频
                                    Intent intent = new Intent(context, VideoViewBuffer.class);
                                    intent.putExtra("videoUrl", videoUrls.get(position));
                                    startActivity(intent);

                                } else {
                                    if (imgUrls.size() > 0) {


                                        //浏览大图
                                        imageBounds.x = banner.getLeft();
                                        imageBounds.y = banner.getTop();
                                        imageBounds.width = banner.getLayoutParams().width;
                                        imageBounds.height = banner.getLayoutParams().height;
                                        Intent intent = new Intent(context, PreviewImage.class);
                                        intent.putExtra("data", imageInfos);
                                        intent.putExtra("bdinfo", imageBounds);
                                        intent.putExtra("index", position);
                                        intent.putExtra("type", 0);
                                        startActivity(intent);
                                    }

                                }
                            }
                        }
                ).setOnPageChangeListener(new com.bigkoo.convenientbanner.listener.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // Banner indexes start at 0, while the counter shows pages from 1.
                tvCurrentPosition.setText("" + (index + 1));
            }

            @Override
            public void onScrollStateChanged(RecyclerView child, int position) {
            }

            @Override
            public void onScrolled(RecyclerView child, int position, int state) {
            }
        });
    }

    //联系卖家dialog
    private void showContactDialog(String content1, final String content2, final String content3, final int level, final int linkType) {
        // linkType 1 uses the upgrade dialog: cancel may reload goods status, the update button
        // opens the member page with level -1 and isShow "1", and OK opens a call dialog. Any
        // other linkType uses ConfirmDialog, whose buttons compare content2 or content3 with fixed
        // texts, so the text a caller passes decides which actions run.
        if (linkType == 1) {
            // onClickNumLoaded is the caller of this branch, with level set to the viewer's member
            // level.
            final UpgradeConfirmDialog upgradeConfirmDialog = new UpgradeConfirmDialog(context, R.layout.phone_dialog, content1, content2, content3, "");
            upgradeConfirmDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upgradeConfirmDialog.dismiss();
                    if ("".equals(content2)) {
                        presenter.loadGoodsStatus(SpUtils.getString(context, "userId"));
                    }

                }
            });
            upgradeConfirmDialog.setUpdateListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upgradeConfirmDialog.dismiss();
                    //跳转到会员等级页面
                    Intent intent = new Intent(context, MemberActivity.class);
                    intent.putExtra("level", -1);
                    intent.putExtra("isShow", "1");
                    startActivity(intent);
                }
            });
            upgradeConfirmDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upgradeConfirmDialog.dismiss();

                    // content3 chooses between calling the owner's number and the titled call
                    // dialog.
                    if ("".equals(content3)) {
                        showCallDialog(ownMobile);
                    } else {
                        showCallDialogWithTitle("");
                    }
                }
            });
            upgradeConfirmDialog.show();
        } else {

            // Callers of this branch are the chat prompt in onClick (level 1) and the publish
            // prompt in onGoodsManageLoaded (level -1).
            final ConfirmDialog dialog = new ConfirmDialog(this.context, R.layout.call_dialog, content1, content2, content3, "");
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if ("".equals(content2)) {
                        Intent intent = new Intent(context, MemberActivity.class);
                        intent.putExtra("level", 2);
                        startActivity(intent);
                    }
                    if ("".equals(content2)) {
                        // linkType 0 logs into the chat SDK before startChat, which needs a
                        // session.
                        if (linkType == 0) {//先建立会话,再开启会话进入界面
                            ChatAccountHelper.login(context, SpUtils.getString(context, "userId"));
                            startChat();
                        } else {
                            if (linkType == 1) {
                                //打开联系上级电话
                                showCallDialog(SpUtils.getString(context, "parentMobile"));
                            }
                        }
                    }
                    String one = "";
                    if (one.equals(content2)) {
                        if (linkType == 1) {
                            //查看自己上级的电话
                            if (SpUtils.getLong(context, "userLevel") == 0L) {
                                showCallDialog(SpUtils.getString(context, "parentMobile"));
                            } else if (SpUtils.getLong(context, "userLevel") == 1L){
                                showCallDialog(goodsBean.getContent().getParentMobile());
                            }


                        } else {
                            ChatAccountHelper.login(context, SpUtils.getString(context, "userId"));
                            startChat();
                        }
                    }
                    String two = "联系对方易物师";
                    if (two.equals(content2)) {
                        if (linkType == 1) {//查看发布人上级电话
                            showCallDialog(goodsBean.getContent().getParentMobile());
                        }
                    }
                    if ("".equals(content2)) {
                        presenter.loadGoodsStatus(SpUtils.getString(context, "userId"));
                    }

                    // The dialog closes after whichever actions the text comparisons selected.
                    dialog.dismiss();
                }

            });
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if ("".equals(content3)) {
                        //跳转到发布页面
                        Intent intent = new Intent(context, ReleaseGoodsNewActivity.class);
                        startActivity(intent);

                    }
                    if ("".equals(content3)) {
                        //跳转到会员等级页面
                        Intent intent = new Intent(context, MemberActivity.class);
                        // level is the value the caller passed, forwarded to the member page.
                        intent.putExtra("level", level);
                        startActivity(intent);
                    }
                    if ("".equals(content3)) {
                        if (linkType == 1) {
                            showCallDialog(ownMobile);
                        } else {
                            ChatAccountHelper.login(context, SpUtils.getString(context, "userId"));
                            startChat();
                        }
                    }
                    // As with cancel, OK closes the dialog after any selected actions.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    //产品详情页 建立需求标签
    private void setupDemandTags() {
        // Each tag is a TextView inflated from item_demand and filled from demandNames by
        // position.
        flowlayout.setClickable(false);
        flowlayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter<String>(demandNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) View.inflate(context, R.layout.item_demand, null);
                textView.setText(demandNames.get(position));
                return textView;
            }
        });
    }

    /**
     * Shown whenever a protected action finds "isAuthen" not equal to "0"; its sure button opens
     * AuthActivity and cancel just closes it.
     */
    private void showAuthDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.logout, null);
        dialog.setView(layout);
        dialog.show();
        dialog.setCancelable(false);
        TextView tvKefunum = (TextView) dialog.findViewById(R.id.tv_kefunum);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnSure = (Button) dialog.findViewById(R.id.btn_sure);
        tvKefunum.setText("");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AuthActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 marks a successful fix; coordinates are stored as text and the city
            // under "userLocation".
            if (amapLocation.getErrorCode() == 0) {
                SpUtils.putString(context, "userLongitude", amapLocation.getLongitude() + "");
                SpUtils.putString(context, "userLatitude", amapLocation.getLatitude() + "");
                SpUtils.putString(context, "userLocation", amapLocation.getCity());
                // Releasing after the first good fix stops further updates; the detail is then
                // reloaded so the response can include the distance.
                LocationHelper.getInstance().release();

                if (!TextUtils.isEmpty(itemId)) {
                    presenter.fetchGoodsDetail(itemId, SpUtils.getString(context, "userLatitude"), SpUtils.getString(context, "userLongitude"));
                }
            } else {
                //定位失败
                LogUtils.logLongMessageWithTag("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    //----------------------------------------------
    private ArrayList<ImageInfo> imageInfos = new ArrayList<>();
    /**
     * Filled with the banner's position and size just before the image preview opens, and sent as
     * "bdinfo".
     */
    private ImageBoundsInfo imageBounds= new ImageBoundsInfo();
    private final String TAG = "GoodsDetailsActivity";
    /**
     * 分享
     */
    public void shareGoods(ShareInfoBean.ContentBean shareInfoBean, int type) {
        // Type 0 shares to "circle" and type 1 uses the other channel; other types do nothing. The
        // link adds the viewer's userId and itemId, e.g. linkUrl + "?userId=u1&itemId=42", and
        // coverUrl is the thumbnail.
        if (type == 0) {
            ShareUtils.getInstance().share("circle", GoodsDetailsActivity.this, coverUrl, shareInfoBean.linkUrl + "?userId=" + SpUtils.getString(context, "userId") + "&itemId=" + itemId, shareInfoBean.shareTop, shareInfoBean.description, shareListener);
        } else if (1 == type) {
            ShareUtils.getInstance().share("", GoodsDetailsActivity.this, coverUrl, shareInfoBean.linkUrl + "?userId=" + SpUtils.getString(context, "userId") + "&itemId=" + itemId, shareInfoBean.shareTop, shareInfoBean.description, shareListener);
        }
    }

    /**
     * Callback for both share channels: a completed share is recorded through CollectManager when
     * a userId is stored, errors show a toast, and start and cancel do nothing visible.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
            LogUtils.logLongMessageWithTag("tag", "");
            if (!TextUtils.isEmpty(SpUtils.getString(context, "userId"))) {
                CollectManager.getInstance().recordShare("2", SpUtils.getString(context, "userId"), itemId);
            }
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showShort(context, "");

        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
            LogUtils.logLongMessageWithTag("tag", "");
        }
    };

    @Override
    public void onGoodsLoaded(GoodsBean bean) {
        // Code "0" means success; any other code only shows the server message and keeps earlier
        // state.
        if ("0".equals(bean.getCode())) {
            goodsBean = bean;
            parentId = bean.getContent().getParentId();
            ownerUserId = bean.getContent().getUserId();
            // isSelf becomes true only when the owner and parent ids are both present and equal.
            if (!TextUtils.isEmpty(parentId) && !TextUtils.isEmpty(ownerUserId) && parentId.equals(ownerUserId)) {
                isSelf = true;
            } else {
                isSelf = false;
            }
            ownMobile = bean.getContent().getOwnMobile();
            parentMobile = bean.getContent().getParentMobile();
            // vipLevel must be set before bindGoodsDetail reads it; parseInt throws if the level
            // field is not a number.
            if (TextUtils.isEmpty(bean.getContent().getUserLevel())) {
                vipLevel = 0;
            } else {
                vipLevel = Integer.parseInt(bean.getContent().getUserLevel());
            }
            minExchangeCount = (bean.getContent().getMinExchangeCount());
            bindGoodsDetail(bean.getContent());

            // The compare list is started from the loaded name only when no itemName came with the
            // Intent; this repeats on each detail load, including the reload after a location fix.
            if (TextUtils.isEmpty(itemName)) {
                presenter.fetchGoodsCompare(bean.getContent().getName());
            }
        } else {
            ToastUtils.showShort(context, bean.getMsg());
        }
    }
    @Override
    public void showLoading() {
        // The spinner is created only when none exists and cannot be cancelled by the viewer;
        // hideLoading or dismissProgress closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, R.style.CustomDialog);
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    private void dismissProgress(){
        // Clearing the reference lets the next showLoading create a new spinner instead of
        // skipping.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    @Override
    public void onCompareLoaded(GoodsCompareBean bean) {
        // A non-zero code is only logged, leaving the compare block as it was.
        if ("0".equals(bean.getCode())) {
            totalCount = bean.getContent().getTotalCount();
            showCompareList(bean.getContent().getItemList());
        } else {
            LogUtils.logLongMessageWithTag(TAG, bean.getMsg());
        }
    }

    @Override
    public void onCompareFailed() {
        // A failed compare request is treated like an empty list, which hides the compare block.
        showCompareList(null);
    }

    @Override
    public void onSucceedLoaded(IsSucceed bean) {
        if ("0".equals(bean.getCode())) {
            // The server reports 1 for collected; any other content value counts as not collected.
            collected = bean.getContent() == 1;
            updateCollectIcon(bean.getContent() == 1);
        } else {
            ToastUtils.showShort(context, bean.getMsg());
        }
    }

    @Override
    public void onCommitResult(IsCommitSucceed bean, String type) {
        if ("0".equals(bean.getCode())) {
            // A successful request of type "0" means the item is now collected, and "1" means it
            // is not.
            updateCollectIcon("0".equals(type));
            collected = "0".equals(type);
        } else {
            ToastUtils.showShort(context, bean.getMsg());
        }
    }

    /**
     * 点击次数验证
     */
    @Override
    public void onClickNumLoaded(ClickNumBean bean, int type) {
        if ("0".equals(bean.getCode())) {
            // Remaining contacts are count minus num plus one, e.g. count 5 and num 3 give 3; when
            // the result is 0 or less no dialog opens. A non-zero code shows the used-up dialog.
            // Both pass the viewer's level as type with linkType 1.
            int count = bean.getContent().getCount() - bean.getContent().getNum() + 1;
            if (count > 0) {
                showContactDialog("您还可以联系对方" + count + "次，请继续使用", "", "", type, 1);
            }
        } else {
            showContactDialog("联系对方次数已用完，只需支付1元还可联系对方，或会员升级", "", "", type, 1);
        }
    }

    @Override
    public void onGoodsManageLoaded(GoodsManageBean bean) {
        if ("0".equals(bean.getCode())) {
            LogUtils.logLongMessageWithTag(TAG, "");
            // A viewer with at least one published item starts an order whose key is itemId,
            // minExchangeCount and "0.00" joined by colons, e.g. "42:5:0.00"; with none, the
            // publish prompt is shown.
            if (bean.getContent().getItemModelList().size() > 0) {
                OrderNet.getInstance().startConfirmOrder(context, ownerUserId, "0", "", itemId + ":" + minExchangeCount + ":0.00", 2);
            } else {
                showContactDialog("您还没有发布过商品，\n请您先发布商品。", "", "", -1, 0);
            }
        }else {
            ToastUtils.showShort(context,bean.getMsg());
        }
    }

    /**
     * 订单支付结果或联系次数扣除结果
     */
    @Override
    public void onSuccess(Object o) {
        // A CountOrderBean starts payment and then shows a spinner, closed later by the RxBus
        // handler in startPay or by onResume; a ClickCountrBean with status "2" opens the owner's
        // call dialog.
        if (o instanceof CountOrderBean) {
            CountOrderBean bean = (CountOrderBean) o;
            //调用微信接口
            startPay(bean);
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context, R.style.CustomDialog);
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } else if (o instanceof ClickCountrBean) {
            //联系对方次数扣除结果
            if ("2".equals(((ClickCountrBean) o).status)){
                showCallDialog(ownMobile);
            }
        }
    }

    /**
     * Number saved while the CALL_PHONE permission is requested, so the call dialog can reopen
     * with it after a grant.
     */
    private String pendingCallMobile;//等待电话权限时选中的号码

    private void startPay(final CountOrderBean bean) {
        // Hands the order number, fee as text, notify URL, this device's IP address and "10" to
        // PayingNetwork.wxPay.
        PayingNetwork.getInstance(context).wxPay(context, bean.orderNo, bean.totalFee + "", bean.notifyUrl, "", NetworkUtils.getIpAddress(context), "10");

        // Posts the loaded item on RxBus before waiting for the payment event.
        RxBus.getInstance().post(goodsBean);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Subscribes to RxBus for the String type ("goods".getClass() is String.class); the first
        // event removes that entry, closes the spinner and loads the order history for this order
        // number.
        subscription = RxBus.getInstance().toObservable("goods".getClass()).subscribe(new rx.functions.Action1<String>() {
            @Override
            public void call(String s) {
                RxBus.getInstance().remove("goods".getClass());
                dismissProgress();
                presenter.loadGoodsHistory(bean.orderNo);
            }
        });
    }
}
