package com.i1515.ywchangeclient.launch;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.FileUpdateBean;
import com.i1515.ywchangeclient.bean.JudegBean;
import com.i1515.ywchangeclient.bean.OutDateBean;
import com.i1515.ywchangeclient.bean.ShoppingCartItemBean;
import com.i1515.ywchangeclient.bean.StoreBean;
import com.i1515.ywchangeclient.bean.StoreChildBean;
import com.i1515.ywchangeclient.club.DemandActivity;
import com.i1515.ywchangeclient.fragment.ChangeCartFragment;
import com.i1515.ywchangeclient.fragment.GoodsFragmentNew;
import com.i1515.ywchangeclient.fragment.MessageFragment;
import com.i1515.ywchangeclient.fragment.MineFragment;
import com.i1515.ywchangeclient.getui.GeTuiPushService;
import com.i1515.ywchangeclient.getui.MyIntentService;
import com.i1515.ywchangeclient.goods.model.ShoppingCartNet;
import com.i1515.ywchangeclient.map.LocationHelper;
import com.i1515.ywchangeclient.mine.AuthActivity;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.CommonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.UpdateManager;
import com.igexin.sdk.PushManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends AppCompatActivity implements AMapLocationListener {


    public static final String TAG = "HomeActivity";
    public static boolean sFromH5 = false;
    static final int REQUEST_LOCATION_PERMISSION = 200;
    @BindView(R.id.home_image)
    ImageView homeImage;
    @BindView(R.id.home_text)
    TextView homeText;
    @BindView(R.id.iv_home_message)
    ImageView ivHomeMessage;
    @BindView(R.id.tv_home_message)
    TextView tvHomeMessage;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.iv_home_order)
    ImageView ivHomeOrder;
    @BindView(R.id.tv_home_order)
    TextView tvHomeOrder;
    @BindView(R.id.specialist_image)
    ImageView specialistImage;
    @BindView(R.id.specialist_text)
    TextView specialistText;
    @BindView(R.id.unread)
    View unread;
    @BindView(R.id.tv_num)
    TextView tv_num;

    public GoodsFragmentNew goodsFragment;// 商店
    private MessageFragment messageFragment;// 消息
    public ChangeCartFragment cartFragment;
    private MineFragment mineFragment;// 我的
    private FragmentManager fragmentManager;
    public Context context;
    public boolean needUpdateCheck = true;
    private long lastBackPressTime = 0;
    private File apkFile = null;
    private JudegBean judgeBean = null;
    private BroadcastReceiver unreadReceiver;
    private LocalBroadcastManager localBroadcastManager;

    List<Map<String, Object>> parentList = new ArrayList<>();
    List<List<Map<String, Object>>> childList = new ArrayList<>();
    List<OutDateBean> outDateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        setContentView(R.layout.activity_home);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ButterKnife.bind(this);
        // 注册订阅者
        EventBus.getDefault().register(this);
        context = this;
        fragmentManager = getSupportFragmentManager();

        String from = getIntent().getStringExtra("source");

        if (!TextUtils.isEmpty(from) && "register".equals(from)) {
            switchTab(4);
        } else if ("jpush".equals(from)) {
            switchTab(1);
        } else {
            switchTab(0);
        }

        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        MyApplication.getInstance().pushActivity(this);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        } else {
            checkUpdate();

        }

        checkNotificationPermission();

    }

    private void checkNotificationPermission() {
        // 检查通知权限
        boolean notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!notificationsEnabled) {
            showTipDialog("请允许打开通知权限");
        }
    }

    /**
     * 查询购物车内商品信息
     */
    public void refreshShoppingCart() {
        ShoppingCartNet.getInstance(context).loadCartIntoHome(this);
    }

    public void handleCartEvent(int position,
                                ShoppingCartItemBean.ContentBean bean, String
                                        cartId) {
        /**
         * 购物车成功
         */
        if (position == 0) {
            fillCartLists(bean);
        }
    }

    /**
     * 填充集合数据
     */
    private void fillCartLists(ShoppingCartItemBean.ContentBean content) {
        List<ShoppingCartItemBean.ContentBean.NormallsBean> normalls =
                content.getNormalls();
        content.getFailurels();
        /**
         * 购物车无内容作空处理
         */

        if (normalls.size() > 0) {
            parentList.clear();
            childList.clear();
            outDateList.clear();
            /**
             * 遍历list取出其中的店铺信息
             */
            for (int i = 0; i < normalls.size(); i++) {
                Map<String, Object> groupItems = new HashMap<>();

                /**
                 * 将每个店铺装配到parentList
                 */

                groupItems.put("parentName", new StoreBean(normalls.get(i).getRealName(), normalls.get(i).getUserName(), normalls.get(i).getUserId(), false));
                parentList.add(groupItems);
                List<ShoppingCartItemBean.ContentBean.NormallsBean.ItemsBean> itemBeans = normalls.get(i).getItems();
                if (itemBeans.size() > 0) {
                    List<Map<String, Object>> childGroupList = new ArrayList<>();
                    for (int j = 0; j < itemBeans.size(); j++) {
                        Map<String, Object> singleGoods = new HashMap<>();
                        StoreChildBean storeChildsBean = new StoreChildBean(itemBeans.get(j).getIsSelected(),
                                itemBeans.get(j).getItemCount(),
                                itemBeans.get(j).getItemExchangePrice(),
                                itemBeans.get(j).getItemId(),
                                itemBeans.get(j).getItemImage(),
                                itemBeans.get(j).getItemName(),
                                itemBeans.get(j).getMinTradeNumber(),
                                itemBeans.get(j).getOwnUserId(),
                                itemBeans.get(j).getShopcartId(),
                                itemBeans.get(j).getSpecificationId(),
                                itemBeans.get(j).getStatus(),
                                itemBeans.get(j).getStock(),
                                itemBeans.get(j).getSumprice(),
                                itemBeans.get(j).getUserId(),
                                itemBeans.get(j).getIsChecked());
                        singleGoods.put("childName", storeChildsBean);
                        childGroupList.add(singleGoods);
                    }
                    childList.add(childGroupList);
                }

            }
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(childList.size() + "");
        } else {
            parentList.clear();
            childList.clear();
            tv_num.setVisibility(View.GONE);
        }

    }

    // 前往应用设置页
    private void openAppSettings() {

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", MyApplication.context.getPackageName(), null));
        startActivity(intent);
    }

    /**
     * 切换Tab
     */
    @OnClick({R.id.home_layout, R.id.home_message, R.id.ll_order, R.id.specialist_layout, R.id.btn_tab_bottom_publish})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_layout:
                switchTab(0);
                break;
            case R.id.home_message:
                if (SpUtils.getBoolean(context, "isLogin", false)) {
                    switchTab(1);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
            case R.id.ll_order:
                if (SpUtils.getBoolean(context, "isLogin", false)) {
                    switchTab(3);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
            case R.id.specialist_layout:
                switchTab(4);
                break;
            case R.id.btn_tab_bottom_publish:
                switchTab(2);
                break;
            default:
                break;
        }
    }

    private void switchTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                resetTabColors();
                hideAllFragments(transaction);
                homeImage.setImageResource(R.mipmap.goods_pressed);
                homeText.setTextColor(Color.parseColor("#FF520D"));
                if (goodsFragment == null) {
                    goodsFragment = new GoodsFragmentNew();
                    transaction.add(R.id.content_layout, goodsFragment);
                } else {
                    transaction.show(goodsFragment);
                }
                break;
            case 1:
                resetTabColors();
                hideAllFragments(transaction);
                ivHomeMessage.setImageResource(R.mipmap.home_message_select);
                tvHomeMessage.setTextColor(Color.parseColor("#FF520D"));
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    transaction.add(R.id.content_layout, messageFragment);
                } else {
                    transaction.show(messageFragment);
                }
                break;
            case 2:
                if (SpUtils.getBoolean(context, "isLogin", false)) {
                    if ("0".equals(SpUtils.getString(context, "isAuthen"))) {
                        openReleasePage();
                    } else {
                        showTipDialog("请您实名认证后发布商品");
                    }

                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case 3:
                resetTabColors();
                hideAllFragments(transaction);
                ivHomeOrder.setImageResource(R.mipmap.home_cart_select);
                tvHomeOrder.setTextColor(Color.parseColor("#FF520D"));
                if (cartFragment == null) {
                    cartFragment = new ChangeCartFragment();
                    transaction.add(R.id.content_layout, cartFragment);
                } else {
                    transaction.show(cartFragment);
                }
                break;
            case 4:
                resetTabColors();
                hideAllFragments(transaction);
                specialistImage.setImageResource(R.mipmap.mine_pressed);
                specialistText.setTextColor(Color.parseColor("#FF520D"));
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.content_layout, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    private void showTipDialog(final String tip) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.logout, null));
        dialog.show();
        dialog.setCancelable(false);

        TextView show = (TextView) dialog.findViewById(R.id.tv_kefunum);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button send = (Button) dialog.findViewById(R.id.btn_sure);
        show.setText(tip);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if ("请您实名认证后发布商品".equals(tip)) {
                    startActivity(new Intent(context, AuthActivity.class));
                } else if ("请允许打开通知权限".equals(tip)) {
                    openAppSettings();
                }
                dialog.dismiss();
            }
        });
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (goodsFragment != null) {
            transaction.hide(goodsFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (cartFragment != null) {
            transaction.hide(cartFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    private void resetTabColors() {
        homeImage.setImageResource(R.mipmap.goods_unpressed);
        ivHomeMessage.setImageResource(R.mipmap.home_msg_normal);
        ivHomeOrder.setImageResource(R.mipmap.home_cart_normal);
        specialistImage.setImageResource(R.mipmap.mine_unpressed);
        homeText.setTextColor(Color.parseColor("#7f7f7f"));
        tvHomeMessage.setTextColor(Color.parseColor("#7f7f7f"));
        tvPublish.setTextColor(Color.parseColor("#7f7f7f"));
        tvHomeOrder.setTextColor(Color.parseColor("#7f7f7f"));
        specialistText.setTextColor(Color.parseColor("#7f7f7f"));
    }

    /**
     * onRequestPermissionsResult回调
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationHelper.getInstance().startLocation(context, this);
            } else {
                showLocationSettingDialog();
            }
        }

        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
                PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), MyIntentService.class);
            } else {
                Toast.makeText(HomeActivity.this, "请在应用管理中打开存储卡读写权限！", Toast
                        .LENGTH_LONG).show();
            }
        }

        checkUpdate();
    }

    private void showLocationSettingDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.logout, null));
        dialog.show();
        dialog.setCancelable(false);

        TextView show = (TextView) dialog.findViewById(R.id.tv_kefunum);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button send = (Button) dialog.findViewById(R.id.btn_sure);
        send.setText("设置");
        show.setText("我爱换需要您开启“定位服务”");
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.addCategory("android.intent.category.DEFAULT");
                localIntent.setData(Uri.parse("package:" + getPackageName()));
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(localIntent);
                dialog.dismiss();
            }
        });
    }

    // 检查App版本更新
    private void checkUpdate() {
        if (needUpdateCheck) {
            needUpdateCheck = false;
            new UpdateManager().checkUpdate(context);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.show(context, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                MyApplication.getInstance().finishAllSafely();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Intent intent = getIntent();
        intent.removeExtra("source");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logLongMessageWithTag(TAG, "home的获取焦点");
        updateUnreadBadge();
        refreshShoppingCart();
        String from;
        if (sFromH5) {
            from = "h5";
            sFromH5 = false;
        } else {
            from = getIntent().getStringExtra("source");
        }
        if (!TextUtils.isEmpty(from) && "h5".equals(from)) {
            sFromH5 = false;
            switchTab(0);
        } else if (!TextUtils.isEmpty(from) && "register".equals(from)) {
            switchTab(4);

        } else if ("jpush".equals(from)) {
            switchTab(1);
        } else if ("release_new".equals(from)) {

            switchTab(0);
        }
        if (TextUtils.isEmpty(SpUtils.getString(context, "userLongitude"))) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationHelper.getInstance().startLocation(context, this);
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }else {
            PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
            PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), MyIntentService.class);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FileUpdateBean fileUpdateBean) {
        if (fileUpdateBean.getType() == 1) {
            apkFile = fileUpdateBean.getFile();
            try {
                if (apkFile != null) {
                    installApk(apkFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10086) {
            try {
                if (apkFile != null) {
                    installApk(apkFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void installApk(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                launchInstaller(file);
            } else {
                //不能安装APK,打开未知安装APK界面
                Uri packageUri = Uri.parse("package:" + CommonUtils.getPackageName(this));
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 10086);
            }
        } else {
            launchInstaller(file);
        }
    }

    public void launchInstaller(File apkPath) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//版本在7.0以上是不能直接通过uri访问的
                Uri apkUri = getApkUri(apkPath);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(getApkUri(apkPath), "application/vnd.android.package-archive");
            }
            startActivity(intent);

    }

    private Uri getApkUri(File file) {
        if (file == null) {
            throw new NullPointerException();
        }
        Uri fileUri;
        //包名.fileProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(this, "com.i1515.ywchangeclient.fileProvider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterUnreadReceiver();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        LocationHelper.getInstance().release();

    }

    private void unregisterUnreadReceiver() {
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(unreadReceiver);
        }
    }

    private void registerUnreadReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_contact_changed");
        intentFilter.addAction("action_group_changed");
        unreadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils.logLongMessageWithTag(TAG, "广播接受到了吗");
                updateUnreadBadge();
            }
        };
        localBroadcastManager.registerReceiver(unreadReceiver, intentFilter);
    }

    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            refreshUnreadOnUi();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {
        }
    };

    private void refreshUnreadOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUnreadBadge();
            }
        });
    }

    public void updateUnreadBadge() {
        if (getUnreadCount() > 0) {
            unread.setVisibility(View.VISIBLE);
        } else {
            unread.setVisibility(View.GONE);
        }
    }

    public int getUnreadCount() {
        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                aMapLocation.getCountry();//国家信息
                aMapLocation.getProvince();//省信息
                aMapLocation.getCity();//城市信息
                aMapLocation.getDistrict();//城区信息
                aMapLocation.getStreet();//街道信息
                aMapLocation.getStreetNum();//街道门牌号信息
                aMapLocation.getCityCode();//城市编码
                aMapLocation.getAdCode();//地区编码
                aMapLocation.getAoiName();//获取当前定位点的AOI信息
                aMapLocation.getBuildingId();//获取当前室内定位的建筑物Id
                aMapLocation.getFloor();//获取当前室内定位的楼层
                aMapLocation.getGpsAccuracyStatus();//获取GPS的当前状态
                SpUtils.putString(context, "userLongitude", aMapLocation.getLongitude() + "");
                SpUtils.putString(context, "userLatitude", aMapLocation.getLatitude() + "");
                SpUtils.putString(context, "userLocation", aMapLocation.getCity());
                LogUtils.logLongMessageWithTag("Longitude=", aMapLocation.getLongitude() + "");
                LogUtils.logLongMessageWithTag("Latitude=", aMapLocation.getLatitude() + "");
                LocationHelper.getInstance().release();

                if (goodsFragment != null) {
                    goodsFragment.reloadFirstPage();//重新加载首页
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                LogUtils.logLongMessageWithTag("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    private void openReleasePage() {

        try {
            OkHttpUtils
                    .post()
                    .url(ApiUrls.JUDGE_RELEASE)
                    .addParams("userId", SpUtils.getString(this, "userId"))
                    .headers(MyApplication.headers)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response,
                                                           int i) throws Exception {
                            String string;
                            try {
                                string = response.body().string();
                                judgeBean = new Gson().fromJson(string, JudegBean.class);
                                return judgeBean;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {

                        }

                        @Override
                        public void onResponse(Object o, int i) {

                            if ("0".equals(judgeBean.getCode())) {
                                if (judgeBean.getContent().getFlag().equals("0")) {
                                    startActivity(new Intent(HomeActivity.this, ReleaseGoodsNewActivity.class));
                                } else {
                                    ToastUtils.show(HomeActivity.this, "请添加您的需求");
                                    startActivity(new Intent(HomeActivity.this, DemandActivity.class));
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
