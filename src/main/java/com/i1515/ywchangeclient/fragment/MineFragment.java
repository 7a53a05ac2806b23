/*
 * Runs the logged-in user's profile screen: it shows account details, membership state, wallet
 * balance, points and order-count badges, and routes each tile either to its feature screen or to
 * LoginActivity. Login state is read from the "isLogin" preference on every click and on each
 * onResume or unhide, and these refresh the header from cached preferences. They then start
 * loadUserInfo and an order-count request. A successful user-info response updates the views and
 * writes the account fields back into preferences. Later clicks and refreshes read those fields,
 * such as "isAuthen", "userName" and "headImage". The public update methods let code holding this
 * fragment push order counts and the sign-in state back into its views.
 */
package com.i1515.ywchangeclient.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.view.RxView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.AllOrderActivity;
import com.i1515.ywchangeclient.bean.JudegBean;
import com.i1515.ywchangeclient.bean.Orders;
import com.i1515.ywchangeclient.bean.SignInBean;
import com.i1515.ywchangeclient.bean.UserInfosBean;
import com.i1515.ywchangeclient.binding.BankCardActivity;
import com.i1515.ywchangeclient.client.ClientActivity;
import com.i1515.ywchangeclient.club.DemandActivity;
import com.i1515.ywchangeclient.club.SinceFristActivity;
import com.i1515.ywchangeclient.club.SinceTwoActivity;
import com.i1515.ywchangeclient.complain.ComplainListActivity;
import com.i1515.ywchangeclient.fragment.mvp.MineChangFirstActivity;
import com.i1515.ywchangeclient.goods.GoodsManageActivity;
import com.i1515.ywchangeclient.goods.MyCollectActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.login.register.H5Web;
import com.i1515.ywchangeclient.mine.ApplicationActivity;
import com.i1515.ywchangeclient.mine.AuthActivity;
import com.i1515.ywchangeclient.mine.BarterActivity;
import com.i1515.ywchangeclient.mine.ChatSelectAct;
import com.i1515.ywchangeclient.mine.FeedBackActivity;
import com.i1515.ywchangeclient.mine.MemberActivity;
import com.i1515.ywchangeclient.mine.QRCodeActivity;
import com.i1515.ywchangeclient.mine.SettingActivity;
import com.i1515.ywchangeclient.order.OrderNet;
import com.i1515.ywchangeclient.round.RoundedImageView;
import com.i1515.ywchangeclient.ui.activity.IntegralActivity;
import com.i1515.ywchangeclient.ui.activity.IntegralShoppingActivity;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.ui.activity.MyMemberActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.CommonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SignManager;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.SetItemView;
import com.i1515.ywchangeclient.wallet.MyWalletActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Views are bound by ButterKnife in onCreateView and unbound in onDestroyView, so any code that
 * touches a bound field after the view is gone must first check getView().
 */
public class MineFragment extends BaseFragment {


    public static final String TAG = "MineFragment";
    /**
     * Set once in onCreateView from getActivity(). Every preference read, intent and toast in this
     * class uses it.
     */
    private Context context;
    /**
     * Holds this fragment so the anonymous click and network callbacks can pass the fragment
     * itself to SignManager and OrderNet. Inside those callbacks `this` would be the callback
     * object.
     */
    private Fragment fragment;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.siv_sincerity)
    SetItemView sivSincerity;
    @BindView(R.id.siv_feedback)
    SetItemView sivFeedback;
    @BindView(R.id.ll_wait)
    LinearLayout llWait;

    @BindView(R.id.tv_my_toLogin)
    TextView tvMyToLogin;//登录提示
    @BindView(R.id.tv_mine_welcome)
    TextView tvMineWelcome;//欢迎提示

    @BindView(R.id.img_vip_class)
    ImageView imgVipClass;
    @BindView(R.id.tv_mine_vip_name)
    TextView tvMineVipName;

    @BindView(R.id.tv_mine_username)
    TextView tvMineUsername;
    @BindView(R.id.civ_user_icon)
    RoundedImageView civUserIcon;
    @BindView(R.id.img_message)
    ImageView imgMessage;
    @BindView(R.id.tv_wallet_count)
    TextView tvWalletCount;
    //会员行
    @BindView(R.id.li_show)
    LinearLayout li_show;
    //会员行
    @BindView(R.id.tv_club_show)
    TextView tv_club_show;
    //会员行
    @BindView(R.id.tv_club_time)
    TextView tv_club_time;
    /**
     * Filled from the user-info response. It stays null until the first successful load, and
     * tv_barter treats any value other than "0", null included, as not yet a barter master.
     */
    private String parentId;
    private String simpleName;
    /**
     * Total points from the last successful user-info load. It is passed as the "score" extra to
     * the points and points-shop pages, and it is null until a load succeeds.
     */
    private String score;
    @BindView(R.id.unread_msg_number_reply)
    TextView unreadMsgNumberReply;
    @BindView(R.id.unread_msg_number_pay)
    TextView unreadMsgNumberPay;
    @BindView(R.id.unread_msg_number_shipments)
    TextView unreadMsgNumberShipments;
    @BindView(R.id.unread_msg_number_receiving)
    TextView unreadMsgNumberReceiving;
    @BindView(R.id.unread_msg_number_refund)
    TextView unreadMsgNumberRefund;
    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;


    /**
     * Last successfully parsed user-info response, assigned in parseNetworkResponse before
     * onResponse reads it.
     */
    private UserInfosBean userInfo;
    @BindView(R.id.tv_setting)
    TextView tvSetting;

    /**
     * True while tvSignIn shows "my points" rather than "sign in". Only showIntegralLabel and
     * showSignInLabel change it, and the tvSignIn click handler reads it to choose between signing
     * in and opening the points page.
     */
    private boolean isIntegralMode = false;
    @BindView(R.id.tv_demand)
    public TextView tv_demand;
    /**
     * Shared result slot for both checkCertification and loadDemandFlag. Each request's
     * parseNetworkResponse stores its parsed body here, and its own onResponse reads it back.
     */
    private JudegBean judgeBean = null;

    @BindView(R.id.tv_change)
    TextView tvchange;
    /**
     * Kept so onDestroyView can release the ButterKnife bindings made in onCreateView.
     */
    private Unbinder unbinder;
    /**
     * Inflates the layout, binds views and captures context before bindClickListeners runs,
     * because those listeners read context and fragment when they fire.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        fragment = this;
        simpleName = getClass().getSimpleName();
        context = getActivity();

        bindClickListeners();
        return rootView;
    }

    private void bindClickListeners() {

        RxView.clicks(sivSincerity).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Logged-in users get a network check that decides which certification screen to
                // open, while everyone else is sent to login.
                if (SpUtils.getBoolean(context, "isLogin", false)) {
                    checkCertification();
                } else {
                    Intent intent_certification = new Intent(context, LoginActivity.class);
                    startActivity(intent_certification);
                }
            }
        });
        // For a logged-in user this tile has two roles that depend on isIntegralMode. In sign-in
        // mode it asks SignManager to sign in with the cached userId, and in points mode it opens
        // IntegralActivity with the cached score.
        RxView.clicks(tvSignIn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (SpUtils.getBoolean(context, "isLogin", false)) {
                    if (!isIntegralMode) {
                        SignManager.getInstance().requestSignIn(fragment, SpUtils.getString(context, "userId"));
                    } else {
                        Intent intent_integral = new Intent(context, IntegralActivity.class);
                        intent_integral.putExtra("score", score);
                        startActivity(intent_integral);
                    }
                } else {
                    Intent intent_login = new Intent(context, LoginActivity.class);
                    startActivity(intent_login);
                }
            }
        });
        // Opens the points shop with the last loaded score, or login when signed out.
        RxView.clicks(tvStore).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (SpUtils.getBoolean(context, "isLogin", false)) {
                    Intent intent_shopping = new Intent(context, IntegralShoppingActivity.class);
                    intent_shopping.putExtra("score", score);
                    startActivity(intent_shopping);
                } else {
                    Intent intent_login = new Intent(context, LoginActivity.class);
                    startActivity(intent_login);
                }
            }
        });
        // Feedback requires login, and a signed-out user goes to LoginActivity instead.
        RxView.clicks(sivFeedback).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (SpUtils.getBoolean(context, "isLogin", false)) {
                    Intent intent = new Intent(context, FeedBackActivity.class);
                    startActivity(intent);
                } else {//未登录
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The wallet tile follows the same rule: its screen for a logged-in user, the login screen
        // otherwise.
        RxView.clicks(llWallet).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    Intent intent = new Intent(context, MyWalletActivity.class);
                    startActivity(intent);
                } else {//未登录
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Runs on every return to the screen, so the header and counts are rebuilt from preferences
     * and then refreshed from the network each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
            tvMyToLogin.setVisibility(View.GONE);
            tvMineWelcome.setVisibility(View.GONE);
            tvMineUsername.setVisibility(View.VISIBLE);
            // Shows the saved user name and falls back to the saved mobile number when the name is
            // empty. For example, an empty "userName" with a stored mobile shows the mobile.
            tvMineUsername.setText(TextUtils.isEmpty(SpUtils.getString(context, "userName")) ? SpUtils.getString(context, "mobile") : SpUtils.getString(context, "userName"));
            // Loads the cached avatar URL, with the default icon as placeholder while it loads.
            Glide.with(context).load(SpUtils.getString(context, "headImage")).apply(RequestOptions.placeholderOf(R.mipmap.icon_default_minerva)).into(civUserIcon);
            imgVipClass.setVisibility(View.VISIBLE);
            tvMineVipName.setVisibility(View.VISIBLE);
            //请求用户信息
            loadUserInfo(SpUtils.getString(context, "userId"));
            //我的订单
            OrderNet.getInstance().loadMyOrders(fragment);
            // Starts in points mode. SignManager.requestSignState, called after user info loads,
            // is given this fragment and updateSignInMode can switch it back.
            showIntegralLabel();
        } else {//未登录
            // Signed-out state: this hides every user-specific view, including the membership row
            // and all five order badges, and resets the icons to their defaults.
            tvMyToLogin.setVisibility(View.VISIBLE);
            tvMineWelcome.setVisibility(View.VISIBLE);
            tvMineUsername.setVisibility(View.GONE);
            civUserIcon.setImageResource(R.mipmap.icon_default_minerva);
            imgMessage.setImageResource(R.mipmap.mine_message_normal);
            imgVipClass.setVisibility(View.GONE);
            tvMineVipName.setVisibility(View.GONE);
            li_show.setVisibility(View.GONE);
            unreadMsgNumberReply.setVisibility(View.GONE);
            unreadMsgNumberPay.setVisibility(View.GONE);
            unreadMsgNumberShipments.setVisibility(View.GONE);
            unreadMsgNumberReceiving.setVisibility(View.GONE);
            unreadMsgNumberRefund.setVisibility(View.GONE);
            // Also clears isIntegralMode, so a tap on tvSignIn while signed out goes to login
            // rather than the points page.
            showSignInLabel();
            tvIntegral.setVisibility(View.GONE);
        }
    }

    /**
     * Maps membership level to badge icon and label: level 0 hides the icon and shows the
     * registered-member label, while levels 1 to 3 each set their own icon and star label. For
     * example, level 2 shows au_small with the two-star label. Any other value matches no case and
     * leaves both views as they were.
     */
    private void updateVipLevel(int level) {
        switch (level) {
            case 0:
                imgVipClass.setVisibility(View.GONE);
                tvMineVipName.setText("注册会员");
                break;
            case 1:
                imgVipClass.setVisibility(View.VISIBLE);
                imgVipClass.setImageResource(R.mipmap.ag_small);
                tvMineVipName.setText("一星会员");
                break;
            case 2:
                imgVipClass.setVisibility(View.VISIBLE);
                imgVipClass.setImageResource(R.mipmap.au_small);
                tvMineVipName.setText("二星会员");
                break;
            case 3:
                imgVipClass.setVisibility(View.VISIBLE);
                imgVipClass.setImageResource(R.mipmap.rock_small);
                tvMineVipName.setText("三星会员");
                break;
        }
    }

    /**
     * Fires when the hosting activity shows or hides this fragment without a lifecycle change,
     * where onResume would not run. Only the shown case (hidden == false) refreshes the screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Refreshes the same header, user info and order counts as onResume's logged-in
            // branch.
            if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                tvMyToLogin.setVisibility(View.GONE);
                tvMineWelcome.setVisibility(View.GONE);
                tvMineUsername.setVisibility(View.VISIBLE);

                tvMineUsername.setText(TextUtils.isEmpty(SpUtils.getString(context, "userName")) ? SpUtils.getString(context, "mobile") : SpUtils.getString(context, "userName"));
                Glide.with(context).load(SpUtils.getString(context, "headImage")).apply(RequestOptions.placeholderOf(R.mipmap.icon_default_minerva)).into(civUserIcon);
                imgVipClass.setVisibility(View.VISIBLE);
                loadUserInfo(SpUtils.getString(context, "userId"));
                //重新请求订单信息
                OrderNet.getInstance().loadMyOrders(fragment);
            } else {//未登录
                // Clears the same user-specific views as onResume's signed-out branch, apart from
                // the VIP name, membership row and sign-in label, which it does not touch.
                tvMyToLogin.setVisibility(View.VISIBLE);
                tvMineWelcome.setVisibility(View.VISIBLE);
                tvMineUsername.setVisibility(View.GONE);
                civUserIcon.setImageResource(R.mipmap.icon_default_minerva);
                imgMessage.setImageResource(R.mipmap.mine_message_normal);
                imgVipClass.setVisibility(View.GONE);
                unreadMsgNumberReply.setVisibility(View.GONE);
                unreadMsgNumberPay.setVisibility(View.GONE);
                unreadMsgNumberShipments.setVisibility(View.GONE);
                unreadMsgNumberReceiving.setVisibility(View.GONE);
                unreadMsgNumberRefund.setVisibility(View.GONE);
                tvIntegral.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles every tile bound by ButterKnife. Most cases choose the target with the same login
     * test, so one Intent is built first and each case only sets its class and extras.
     */
    @OnClick({R.id.tv_setting, R.id.siv_instructions, R.id.siv_online_service, R.id.tv_e_ke,
            R.id.li_show, R.id.img_message, R.id.civ_user_icon, R.id.tv_my_toLogin,
            R.id.ll_order_list, R.id.rl_reply, R.id.rl_pay, R.id.rl_shipments, R.id.rl_receiving,
            R.id.rl_refund, R.id.tv_goods_manage, R.id.tv_vipcenter, R.id.tv_demand, R.id.tv_barter,
            R.id.tv_bankcard, R.id.tv_invitation,R.id.tv_collection,R.id.tv_change})
    void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // The shared shape for the simple tiles: the feature screen when logged in, otherwise
            // LoginActivity, then a single startActivity.
            case R.id.tv_change:
                if (SpUtils.getBoolean(context, "isLogin", false)){//已登录

                    intent.setClass(context, MineChangFirstActivity.class);
                }else{//未登录

                    intent.setClass(context, LoginActivity.class);
                }
                startActivity(intent);
                break;
            //收藏列表
            case R.id.tv_collection:
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    intent.setClass(context, MyCollectActivity.class);
                } else {//未登录
                    intent.setClass(context, LoginActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.tv_setting://设置
                intent.setClass(context, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.siv_instructions://操作指南
                openHandbook();
                break;
            case R.id.siv_online_service://在线客户
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    intent.setClass(context, ChatSelectAct.class);
                    startActivity(intent);
                } else {
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_e_ke://e课
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    intent.setClass(context, MyMemberActivity.class);
                } else {
                    intent.setClass(context, LoginActivity.class);
                }
                startActivity(intent);
                break;
            // Has no login check. The row is made visible only in loadUserInfo's success path,
            // which assigns userInfo first, so userInfo is set whenever the row can be tapped. The
            // "isShow" extra is "0" here and "1" from tv_vipcenter.
            case R.id.li_show:

                intent.setClass(context, MemberActivity.class);
                intent.putExtra("isShow", "0");
                intent.putExtra("level",userInfo.getContent().getLevel());
                startActivity(intent);
                break;


            case R.id.img_message://消息
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    intent.setClass(context, ClientActivity.class);
                    intent.putExtra("source", "mine");
                } else {
                    intent.setClass(context, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.civ_user_icon://用户头像
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    intent.setClass(context, ApplicationActivity.class);
                } else {
                    intent.setClass(context, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.tv_my_toLogin://登录
                // Acts only when signed out. For a logged-in user the tap does nothing.
                if (!SpUtils.getBoolean(context, "isLogin", false)) {//未登录
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.ll_order_list://全部
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    intent.setClass(context, AllOrderActivity.class);
                } else {
                    intent.setClass(context, LoginActivity.class);
                }
                startActivity(intent);
                break;
            // The four order-status tiles open AllOrderActivity with a "position" extra of 1 to 4.
            // The "all orders" tile sends none, and the refund tile opens ComplainListActivity
            // instead.
            case R.id.rl_reply://待回复
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    intent.setClass(context, AllOrderActivity.class);
                    intent.putExtra("position",1);
                } else {
                    intent.setClass(context, LoginActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.rl_pay://待付款
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    intent.setClass(context, AllOrderActivity.class);
                    intent.putExtra("position",2);
                } else {
                    intent.setClass(context, LoginActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.rl_shipments://待发货
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    intent.setClass(context, AllOrderActivity.class);
                    intent.putExtra("position",3);
                } else {
                    intent.setClass(context, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.rl_receiving://待收货
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    intent.setClass(context, AllOrderActivity.class);
                    intent.putExtra("position",4);
                } else {
                    intent.setClass(context, LoginActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.rl_refund://售(退)后
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    intent.setClass(context, ComplainListActivity.class);
                } else {
                    intent.setClass(context, LoginActivity.class);
                }
                startActivity(intent);
                break;
            // Goods management, VIP center and bank card need two checks: first login, then a
            // cached "isAuthen" of exactly "0". Any other value, including an absent one, opens
            // the real-name dialog instead of the screen.
            case R.id.tv_goods_manage://商品管理
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    if ("0".equals(SpUtils.getString(context, "isAuthen"))) {
                        intent.setClass(context, GoodsManageActivity.class);
                        startActivity(intent);
                    } else {
                        showRealNameDialog();
                    }
                } else {
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_vipcenter://会员中心
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    if ("0".equals(SpUtils.getString(context, "isAuthen"))) {
                        // Marks this entry with "isShow" = "1", unlike the li_show entry, which
                        // sends "0" plus the level.
                        intent.putExtra("isShow","1");
                        intent.setClass(context, MemberActivity.class);
                        startActivity(intent);
                    } else {
                        showRealNameDialog();
                    }
                } else {
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_demand://需求
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    intent.setClass(context, DemandActivity.class);
                } else {
                    intent.setClass(context, LoginActivity.class);
                }
                startActivity(intent);
                break;
            // Decides on the cached parentId field alone; the login check comes later in
            // startActivityWithParentId. Only the value "0" shows the already-a-barter-master
            // toast.
            case R.id.tv_barter://认证成易物师
                if (!"0".equals(parentId)) {
                    startActivityWithParentId(BarterActivity.class, parentId);
                } else {
                    ToastUtils.showToast(context, "您已经是易物师了");
                }
                break;
            case R.id.tv_bankcard:

                // Logs the tap under this class's tag before the same login and real-name checks
                // as goods management.
                LogUtils.logLongMessageWithTag(TAG, "银行卡");
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    if ("0".equals(SpUtils.getString(context, "isAuthen"))) {
                        intent.setClass(context, BankCardActivity.class);
                        startActivity(intent);
                    } else {
                        showRealNameDialog();
                    }
                } else {
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }

                break;

            // Opens the invitation QR page when logged in, otherwise login.
            case R.id.tv_invitation:
                if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
                    intent.setClass(context, QRCodeActivity.class);
                } else {
                    intent.setClass(context, LoginActivity.class);
                }
                startActivity(intent);

                break;
        }
    }

    /**
     * Starts goWhere with a "parentId" extra if logged in, and drops the target for LoginActivity
     * when signed out.
     */
    private void startActivityWithParentId(Class goWhere, String parentId) {
        Intent intent = new Intent();
        if (SpUtils.getBoolean(context, "isLogin", false)) {//已登录
            intent.setClass(context, goWhere);
            intent.putExtra("parentId", parentId);
        } else {
            intent.setClass(context, LoginActivity.class);
        }
        startActivity(intent);
    }

    /**
     * 未实名认证
     */
    private void showRealNameDialog() {
        // Builds a non-cancellable prompt from the shared logout layout with cancel and confirm
        // buttons. Confirm opens AuthActivity to complete real-name verification.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.logout, null);
        dialog.setView(layout);
        // show() must come before the findViewById calls below, because the dialog's content views
        // are only created when it is shown.
        dialog.show();
        // Back and outside taps no longer close it, so the user has to pick one of the two
        // buttons.
        dialog.setCancelable(false);
        TextView tv_kefunum = (TextView) dialog.findViewById(R.id.tv_kefunum);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) dialog.findViewById(R.id.btn_sure);
        tv_kefunum.setText("请您先实名认证");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AuthActivity.class);
                startActivity(intent);
                dialog.dismiss();

            }
        });
    }

    /**
     * Unbinds ButterKnife, which resets the bound view fields, and nulls unbinder so a second
     * onDestroyView does not unbind twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this point the bound views are gone, so late network callbacks must check
        // getView() before touching them.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 加载用户信息
     *
     * @param userId
     */
    private void loadUserInfo(final String userId) {
        // Fetches the profile for userId and applies it to the screen and to preferences. An empty
        // or null id returns at once, so no request is made and no views change.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // POSTs userId with the app-wide request headers. The result is parsed in
        // parseNetworkResponse and handled in onResponse.
        OkHttpUtils.post().url(ApiUrls.USER_INFO).
                addParams("userId", userId)
                .headers(MyApplication.headers)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Parses the body with Gson and caches it in userInfo before onResponse reads it.
                try {
                    String jsonStr = response.body().string();
                    UserInfosBean bean = new com.google.gson.Gson().fromJson(jsonStr, UserInfosBean.class);
                    // Gson yields null for an empty body. Throwing here sends the request to
                    // onError's toast instead of letting onResponse read a null userInfo.
                    if (bean == null) {
                        throw new IllegalStateException("empty user info response");
                    }
                    userInfo = bean;
                    return userInfo;
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }

            // Shows the loading overlay as the request starts.
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                llWait.setVisibility(View.VISIBLE);
            }

            // Hides the overlay when the request ends, whether it succeeded or failed.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // The view may already be destroyed, and with it the bound llWait, when the
                // response arrives.
                if (getView() == null) {
                    return;
                }
                llWait.setVisibility(View.GONE);
            }

            // Logs the failure and shows a generic network-error toast.
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(simpleName, "---------exception--------" + e.getMessage());
                ToastUtils.showToast(context, "网络错误，请稍后重试");
            }

            // A response code of "0" means success. Anything else only shows a toast with the
            // server message, and the views keep their earlier values.
            @Override
            public void onResponse(Object response, int id) {
                // Skips all view and preference updates if the view was destroyed while the
                // request was in flight.
                if (getView() == null) {
                    return;
                }
                if ("0".equals(userInfo.getCode())) {
                    //设置签到
                    SignManager.getInstance().requestSignState(fragment, userInfo.getContent().getUserId());
                    // Asks SignManager for today's sign-in state for this user, passing this
                    // fragment, and then caches parentId and score for the barter and points
                    // tiles.
                    UserInfosBean.ContentBean content = userInfo.getContent();
                    parentId = content.getParentId();
                    score = content.getScore();
                    // The points label and wallet balance change only when the server sends a
                    // non-empty value. An empty value leaves whatever was shown before.
                    if (!TextUtils.isEmpty(score)) {
                        tvIntegral.setText(score + "分");
                        tvIntegral.setVisibility(View.VISIBLE);
                    }
                    String balanceS = content.getBalanceS();
                    if (!TextUtils.isEmpty(balanceS)) {
                        tvWalletCount.setText(balanceS);
                    }

                    // Stores the level in the application object and applies it to the VIP badge.
                    MyApplication.getInstance().userLevel = userInfo.getContent().getLevel();
                    updateVipLevel(userInfo.getContent().getLevel());
                    // Writes the profile back to preferences. onResume and onHiddenChanged read
                    // name, mobile and avatar from here, the tiles read isAuthen, and the next
                    // request reads userId.
                    SpUtils.put(context, "userLevel", userInfo.getContent().getLevel());
                    SpUtils.put(context, "memberEndTime", userInfo.getContent().getMemberEndTime());
                    SpUtils.put(context, "userId", userInfo.getContent().getUserId());
                    SpUtils.put(context, "isAuthen", userInfo.getContent().getIsAuthen());
                    SpUtils.put(context, "headImage", userInfo.getContent().getImage());
                    SpUtils.put(context, "companyInfo", userInfo.getContent().getCompanyInfo());
                    SpUtils.put(context, "realName", userInfo.getContent().getRealName());
                    SpUtils.put(context, "idcard", userInfo.getContent().getIdcard());
                    SpUtils.put(context, "userName", userInfo.getContent().getName());
                    SpUtils.put(context, "mobile", userInfo.getContent().getLoginId());
                    SpUtils.put(context, "downloadLink", userInfo.getContent().getDownloadLink());
                    SpUtils.put(context, "parentId", userInfo.getContent().getParentId());
                    SpUtils.put(context, "parentName", userInfo.getContent().getParentName());
                    SpUtils.put(context, "type", userInfo.getContent().getType());
                    SpUtils.put(context, "lestNum", userInfo.getContent().getLestNum());
                    String time = String.valueOf(userInfo.getContent().getMemberEndTime());
                     // Formats the membership end time to a string. That string is used both for
                     // the date comparison and for the expiry text.
                     String memberEndTime = CommonUtils.formatTime(userInfo.getContent().getMemberEndTime());
                   // Members with a non-zero level get the membership row. Its state follows the
                   // comparison result: 1 hides it, 0 shows renew plus the expiry day, and -1
                   // shows recharge plus expired. Level 0 always hides it.
                   if(userInfo.getContent().getLevel()!=0) {
                       int type = CommonUtils.compareDateWithNow(memberEndTime);
                       if (type == 1) {
                           li_show.setVisibility(View.GONE);
                       } else if (type == 0) {
                           li_show.setVisibility(View.VISIBLE);
                           tv_club_show.setText("续费>");
                           // Keeps only the text before the first space. For example, a formatted
                           // "A B" shows "A" followed by the expiry suffix.
                           String[] sourceStrArray = memberEndTime.split(" ");

                           tv_club_time.setText(sourceStrArray[0] + "到期");
                       } else if (type == -1) {
                           li_show.setVisibility(View.VISIBLE);
                           tv_club_show.setText("充值>");
                           tv_club_time.setText("已过期");
                       }
                   }
                   else{
                       li_show.setVisibility(View.GONE);
                   }


                } else {
                    ToastUtils.showToast(context, "数据错误==" + userInfo.getMessage());
                }
            }
        });
    }

    /**
     * Sets the five order badges from the counts. A count above zero shows that number, for
     * example getStatus2() == 3 shows "3" on the pay badge, while zero or less hides the badge.
     * Nothing happens for a null argument or a destroyed view.
     */
    public void updateOrderBadges(Orders.ContentBean orderCount) {
        if (orderCount != null && getView() != null) {
            // Status 1 to 5 map in order to the reply, pay, shipment, receiving and refund badges.
            if (orderCount.getStatus1() > 0) {
                unreadMsgNumberReply.setText(orderCount.getStatus1() + "");
                unreadMsgNumberReply.setVisibility(View.VISIBLE);
            } else {
                unreadMsgNumberReply.setVisibility(View.GONE);
            }

            if (orderCount.getStatus2() > 0) {
                unreadMsgNumberPay.setText(orderCount.getStatus2() + "");
                unreadMsgNumberPay.setVisibility(View.VISIBLE);
            } else {
                unreadMsgNumberPay.setVisibility(View.GONE);
            }

            if (orderCount.getStatus3() > 0) {
                unreadMsgNumberShipments.setText(orderCount.getStatus3() + "");
                unreadMsgNumberShipments.setVisibility(View.VISIBLE);
            } else {
                unreadMsgNumberShipments.setVisibility(View.GONE);
            }

            if (orderCount.getStatus4() > 0) {
                unreadMsgNumberReceiving.setText(orderCount.getStatus4() + "");
                unreadMsgNumberReceiving.setVisibility(View.VISIBLE);
            } else {
                unreadMsgNumberReceiving.setVisibility(View.GONE);
            }

            if (orderCount.getStatus5() > 0) {
                unreadMsgNumberRefund.setText(orderCount.getStatus5() + "");
                unreadMsgNumberRefund.setVisibility(View.VISIBLE);
            } else {
                unreadMsgNumberRefund.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the operation guide in the in-app web page, built from the base API URL and the
     * handbook path.
     */
    private void openHandbook() {
        Intent intent = new Intent(context, H5Web.class);
        intent.putExtra("title", "操作指南");
        intent.putExtra("http", ApiUrls.BASE_URL + "/handbook/list");
        startActivity(intent);
    }

    /**
     * 标记是否显示签到入口,
     * ture--表示显示 签到
     * false--表示显示 积分
     */
    public void updateSignInMode(boolean isSignIn) {
        // Switches tvSignIn between sign-in (true) and points (false) mode. It returns early if
        // the view is gone, because tvSignIn is unbound then.
        if (getView() == null) {
            return;
        }
        if (isSignIn) {
            showSignInLabel();
        } else {
            showIntegralLabel();
        }
    }

    /**
     * 显示 我的积分
     */
    private void showIntegralLabel() {
        // Sets the points mode, so the next tap opens the points page instead of signing in.
        isIntegralMode = true;
        tvSignIn.setText("我的积分");
        // getResources() throws if the fragment is not attached, so without attachment the icon is
        // skipped while the text and mode still change.
        if (isAdded()) {
            Resources resources = getResources();
            Drawable drawable = resources.getDrawable(R.mipmap.icon_my_integral);
            // Bounds are required because setCompoundDrawables draws each drawable at its current
            // bounds, and an unbounded drawable would not show. The icon appears above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSignIn.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * 显示 签到
     */
    private void showSignInLabel() {
        // Sets the sign-in mode, so the next tap sends a sign-in request.
        isIntegralMode = false;
        tvSignIn.setText("签到");
        if (isAdded()) {
            Resources resources = getResources();
            Drawable drawable = resources.getDrawable(R.mipmap.icon_my_sign);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSignIn.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Opens the points page with today's and tomorrow's points and the type from the sign-in
     * result, plus the cached total score.
     */
    public void openIntegralPage(SignInBean.ContentBean bean) {
        Intent intent = new Intent(context, IntegralActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tomorrowScore", bean.tomorrowScore);//明天预计获取积分
        bundle.putString("todayScore", bean.todayScore);//今天积分
        bundle.putString("type", bean.type);
        bundle.putString("score", score);//总积分
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 诚信认证
     */
    private  void checkCertification() {
        // Asks the server for the user's certification state and routes by the isCertification
        // value. "2" shows the already-certified dialog. "0", "1" and "3" open the first
        // certification step, and "4" opens the second step with the reason text. Any other value,
        // a non-"0" code or a network error opens nothing.
        OkHttpUtils.post().url(ApiUrls.JUDGE_CERTIFICATION).addParams("userId", SpUtils.getString(context, "userId"))
                .headers(MyApplication.headers)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String jsonStr = response.body().string();
                // Stored in the shared judgeBean slot, which onResponse reads instead of its
                // response argument.
                judgeBean = new com.google.gson.Gson().fromJson(jsonStr, JudegBean.class);
                return judgeBean;
            }

            // Failures are only logged, so the user sees no message.
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(simpleName, "---------exception--------" + e.getMessage());

            }

            @Override
            public void onResponse(Object response, int id) {
                if ("0".equals(judgeBean.getCode())) {
                    switch (judgeBean.getContent().getIsCertification()) {
                        case "2":
                            showCertifiedDialog();
                            break;
                        case "0":
                        case "1":
                        case "3":
                            Intent intent_isCertification = new Intent(context, SinceFristActivity.class);
                            intent_isCertification.putExtra("isCertification", judgeBean.getContent().getIsCertification());
                            intent_isCertification.putExtra("idcardStatus", judgeBean.getContent().getIdcardStatus());
                            startActivity(intent_isCertification);
                            break;
                        // This is the only branch that forwards the content text, as the "reason"
                        // extra.
                        case "4":
                            Intent intent_isCertification2 = new Intent(context, SinceTwoActivity.class);
                            intent_isCertification2.putExtra("isCertification", judgeBean.getContent().getIsCertification());
                            intent_isCertification2.putExtra("idcardStatus", judgeBean.getContent().getIdcardStatus());
                            intent_isCertification2.putExtra("reason", judgeBean.getContent().getContent());
                            startActivity(intent_isCertification2);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 已完成诚信认证，无需再次认证
     */
    public void showCertifiedDialog() {
        // Shows a non-cancellable notice on the shared logout layout, stating that certification
        // is done. Its single button only dismisses it.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.logout, null);
        dialog.setView(layout);
        dialog.show();
        dialog.setCancelable(false);
        TextView tv_kefunum = (TextView) dialog.findViewById(R.id.tv_kefunum);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) dialog.findViewById(R.id.btn_sure);
        // Hides the cancel button and the ll container, so the confirm button is the only control
        // left.
        LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.ll);
        btn_cancel.setVisibility(View.GONE);
        ll.setVisibility(View.GONE);
        tv_kefunum.setText("您已完成诚信认证，无需\n再次认证");
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 查询需求标记后打开需求页
     */
    private void loadDemandFlag() {
        // Fetches a demand flag for the cached userId and, on code "0", opens DemandActivity with
        // that flag as the "flag" extra. Errors are only logged.
        OkHttpUtils.post().url(ApiUrls.DEMAND_FLAG).addParams("userId", SpUtils.getString(context, "userId"))
                .headers(MyApplication.headers)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String jsonStr = response.body().string();
                // Uses the same judgeBean slot as checkCertification.
                judgeBean = new com.google.gson.Gson().fromJson(jsonStr, JudegBean.class);
                return judgeBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(simpleName, "---------exception--------" + e.getMessage());
            }

            @Override
            public void onResponse(Object response, int id) {
                if (judgeBean.getCode().equals("0")) {
                    Intent intent = new Intent(getActivity(), DemandActivity.class);
                    intent.putExtra("flag", judgeBean.getContent().getFlag());
                    startActivity(intent);
                }
            }
        });
    }
}
