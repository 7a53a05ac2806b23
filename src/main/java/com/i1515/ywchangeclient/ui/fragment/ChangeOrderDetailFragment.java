/*
 * Shows one exchange order, identified by an id passed in through the fragment arguments. The flow
 * runs newInstance, then onCreate reads the id, then initView binds the views, sets the title,
 * starts the detail request and wires the clicks. The presenter's result comes back into
 * onSuccess. A detail result goes through fillDetail and setStateAndButtons; a receipt
 * confirmation opens a success screen. orderNo is set only when a detail arrives, and the
 * logistics screens opened from the buttons read it. butterKnifeUnbinder is non-null only while
 * views are bound, and onSuccess checks it before touching any view.
 */
package com.i1515.ywchangeclient.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.xiaoneng.uiapi.Ntalker;

import com.jakewharton.rxbinding.view.RxView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.model.netbean.ChangeOrderDetailBean;
import com.i1515.ywchangeclient.model.netbean.ConfirmReceiptBean;
import com.i1515.ywchangeclient.presenter.ScorePresenter;
import com.i1515.ywchangeclient.ui.AddressView;
import com.i1515.ywchangeclient.utils.DateUtils;
import com.i1515.ywchangeclient.utils.LogUtils;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

/**
 * Order-detail screen. It asks ScorePresenter for the order, then fills the views in onSuccess. The
 * bottom buttons change with the order status.
 */
public class ChangeOrderDetailFragment extends ChangeBaseFragment implements AddressView{

    /**
     * Bundle key under which newInstance stores the order id and onCreate reads it back.
     */
    private static final String ARG_KEY = "IntegralDisplayFragment";

    /**
     * butterKnifeUnbinder is set by ButterKnife.bind in initView and cleared in onDestroyView.
     * While it is null, onSuccess skips filling the detail views.
     */
    Unbinder viewUnbinder, butterKnifeUnbinder;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.img_select1)
    ImageView imgSelect1;
    @BindView(R.id.img_select2)
    ImageView imgSelect2;
    @BindView(R.id.ll_headerView)
    RelativeLayout llHeaderView;
    @BindView(R.id.img_state_icon)
    ImageView imgStateIcon;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.tv_receiver_name)
    TextView tvReceiverName;
    @BindView(R.id.tv_receiver_phone)
    TextView tvReceiverPhone;
    @BindView(R.id.tv_receiver_address)
    TextView tvReceiverAddress;
    @BindView(R.id.tv_receiver_address_info)
    TextView tvReceiverAddressInfo;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.img_picture)
    ImageView imgPicture;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_good_count)
    TextView tvGoodCount;
    @BindView(R.id.tv_goods_numb)
    TextView tvGoodsNumb;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_exchange_order)
    TextView tvExchangeOrder;
    @BindView(R.id.tv_exchange_time)
    TextView tvExchangeTime;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.tv_customer_service)
    TextView tvCustomerService;
    @BindView(R.id.tv_btn_one)
    TextView tvBtnOne;
    @BindView(R.id.tv_btn_two)
    TextView tvBtnTwo;
    /**
     * Read once in onCreate and reused for every presenter call and logistics screen. It stays
     * null when the fragment was created without arguments.
     */
    private String orderId;
    private ScorePresenter presenter;

    /**
     * Set only in fillDetail, so it stays null until a detail result has been shown.
     */
    private String orderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_order_detail;
    }

    /**
     * The id is stored as a Serializable, which matches the cast back to String in onCreate.
     */
    public static ChangeOrderDetailFragment newInstance(String orderId) {
        ChangeOrderDetailFragment fragment = new ChangeOrderDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_KEY, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, orderId stays null and requestOrderDetail sends nothing.
        if (getArguments() != null)
            orderId = (String) getArguments().getSerializable(ARG_KEY);
        // The presenter reports back through this fragment's onSuccess, so its results reach the
        // views only through that method.
        presenter = new ScorePresenter(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must run before initToolbar and the click wiring, because both read the bound
        // view fields.
        butterKnifeUnbinder = ButterKnife.bind(this, view);
        initToolbar();
        // The request only starts the load; the views are filled later, when the presenter calls
        // onSuccess.
        requestOrderDetail();
        bindClickListeners();
    }

    private void initToolbar() {
        tvTitle.setText("兑换订单");
        tvRightTitle.setVisibility(View.GONE);
    }

    //获取订单详细信息
    private void requestOrderDetail() {
        // With no orderId the request is skipped, so onSuccess never fills the detail views.
        if (!TextUtils.isEmpty(orderId)) {
            LogUtils.logLongMessageWithTag("orderId",orderId);
            presenter.fetchScoreDetail(orderId);
        }
    }

    /**
     * Each click stream passes only the first tap in any 2-second window. A quick double tap
     * therefore pushes one fragment or sends one confirmation, not two.
     */
    private void bindClickListeners() {
        //返回
        RxView.clicks(ibBack).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        popFragment();
                    }
                });
        //拨打客服电话
        RxView.clicks(tvCustomerService).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The customer-service tap only opens the confirmation dialog for a fixed
                        // number; the call starts from the dialog's confirm button.
                        showCallDialog("4001234567");
                    }
                });
        //左边的按钮
        RxView.clicks(tvBtnOne).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The left button always opens logistics. Before a detail has loaded, orderNo
                // passed here is still null.
                showFragment(LogisticsDetailFragment.newInstance(orderId,orderNo));
            }
        });
        //右边的按钮
        RxView.clicks(tvBtnTwo).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            // The action depends on the button text that setStateAndButtons set from the status.
            // For status "1" the text is "确认收货", so a tap sends confirmReceipt. For status "2" it
            // is "查看物流", which opens logistics. For an empty text the tap does nothing.
            @Override
            public void call(Void aVoid) {
                //点击确认收货
                if ("查看物流".equals(tvBtnTwo.getText().toString())) {
                    showFragment(LogisticsDetailFragment.newInstance(orderId,orderNo));
                } else if ("确认收货".equals(tvBtnTwo.getText().toString())) {
                    // A successful confirmation comes back to onSuccess as a ConfirmReceiptBean.
                    presenter.confirmReceipt(orderId);
                }

            }
        });
    }


    //弹出打电话的对话框
    private void showCallDialog(final String phone) {
        // The dialog's content comes from dialog_call_phone, and its buttons are looked up in that
        // inflated layout after show().
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View layout = View.inflate(getActivity(), R.layout.dialog_call_phone, null);
        builder.setView(layout);
        // Not cancelable, so only the two buttons can close the dialog.
        builder.setCancelable(false);

        final AlertDialog dialog = builder.create();
        dialog.show();
        Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);//取消按钮
        Button btnEnsure = (Button) layout.findViewById(R.id.btn_ensure);//确定按钮
        TextView tvMobile = (TextView) layout.findViewById(R.id.tv_mobile);
        tvMobile.setText(phone);
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK is set on the call intent, which is started from the fragment.
                Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Without the CALL_PHONE grant, this tap only requests the permission (request
                // code 1) and places no call.
                if (ContextCompat.checkSelfPermission(ChangeOrderDetailFragment.this.getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ChangeOrderDetailFragment.this.getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(call);
                }
                // The dialog closes in both branches, including when only the permission was
                // requested.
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


    //登录在线客服
    private void loginKefu(String kefuUserId, String userSig) {
        // Result codes: 0 logs success and opens the chat. 1 retries the login once and opens the
        // chat if the retry returns 0 or 2. 2 logs a repeated login and still opens the chat. Any
        // other code does nothing.
        int resultCode = Ntalker.getBaseInstance().login(kefuUserId, userSig, 0);
        if (0 == resultCode) {
            LogUtils.logLongMessageWithTag("TAG", "小能客服登录成功");
            Ntalker.getBaseInstance().startChat(activity, "YOUR_SETTING_ID", "客服接待",null);
        } else if (1 == resultCode) {
            int retryCode = Ntalker.getBaseInstance().login(kefuUserId, userSig, 0);
            if (0 == retryCode || 2 == retryCode) {
                Ntalker.getBaseInstance().startChat(activity, "YOUR_SETTING_ID", "客服接待",null);
            }
        } else if (2 == resultCode) {
            LogUtils.logLongMessageWithTag("TAG", "小能客服重复登录");
            Ntalker.getBaseInstance().startChat(activity, "YOUR_SETTING_ID", "客服接待",null);
        }
    }

    //填充订单详细信息
    @Override
    public void onSuccess(Object result) {
        // A detail is applied only while views are bound, so a result arriving after onDestroyView
        // is dropped.
        if (result instanceof ChangeOrderDetailBean && butterKnifeUnbinder != null) {
            fillDetail((ChangeOrderDetailBean) result);
        }
        // This is checked separately from the detail case, and it does not depend on the binding
        // state.
        if (result instanceof ConfirmReceiptBean) {
            //成功确认收货跳到兑换详情页面
            showFragment(ConversionOrderSuccessFragment.newInstance("receipt"));//确认收货
        }
    }

    //获取确定的订单信息
    private void fillDetail(ChangeOrderDetailBean data) {
        // Only NumberFormatException is caught, for example a non-numeric createTime or
        // receiveTime. Fields set before the failing parse stay filled; the ones after it keep
        // their layout values.
        try {
            orderNo = data.orderNo;


            //0、待发货 ：
            // 1、运输中（待收货）:  按钮（查看物流，确认收货）
            // 2、已收货:    按钮（查看物流）
            switch (data.status) {
                // Only status "0", "1" and "2" are handled. Any other value leaves the state icon,
                // state text and buttons as they are in the layout.
                case "0"://代发货:
                    setStateAndButtons(R.mipmap.indent_wait, "等待发货", "", "");
                    break;
                case "1"://待收货:
                    setStateAndButtons(R.mipmap.indent_wait, "等待您收货", "查看物流", "确认收货");
                    break;
                case "2"://已收货:
                    setStateAndButtons(R.mipmap.indent_success, "您已收货", "", "查看物流");
                    break;
            }

            //收货人姓名和电话
            tvReceiverName.setText(data.receiveName);
            tvReceiverPhone.setText(data.receivePhone);
            //收货人地址
            tvReceiverAddressInfo.setText(data.address);
            //商品的图片
            Glide.with(this).load(data.picUrl)
                    .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                    .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                    .into(imgPicture);


            tvGoodName.setText(data.itemName);
            //商品兑换积分
            tvGoodCount.setText(data.unitScore+"积分");
            //商品的件数
            tvGoodsNumb.setText("x" + data.itemCount);
            // Both count views use itemCount. For example, 3 shows "x3" and "3件".
            tvGoodsCount.setText(data.itemCount + "件");
            //付款积分
            tvCount.setText(data.exchangeScore);
            //兑换订单
            tvExchangeOrder.setText("订单编号：" + orderNo);
            //兑换时间
            tvExchangeTime.setText("兑换时间：" + DateUtils.formatDateTime(Long.parseLong(data.createTime)));


            //完成时间
            String receiveTime = data.receiveTime;
            // An empty or null receiveTime hides the finish-time row. Otherwise, the value is
            // parsed as epoch milliseconds and formatted.
            if (TextUtils.isEmpty(receiveTime)) {
                tvFinishTime.setVisibility(View.GONE);
            } else {
                tvFinishTime.setText("完成时间：" + DateUtils.formatDateTime(Long.parseLong(receiveTime)));
            }

        } catch (NumberFormatException e) {
            // A parse failure is only printed; the screen keeps whatever was filled so far.
            e.printStackTrace();
        }
    }


    //设置布局中的一些文本显示的信息
    public void setStateAndButtons(int stateSrc, String state, String buttonOneTxt, String buttonTwoTxt) {
        // Sets the status icon and text, then the two button labels. For example, status "2" hides
        // the left button and labels the right one "查看物流".
        imgStateIcon.setImageResource(stateSrc);
        tvState.setText(state);
        // An empty label makes the button INVISIBLE rather than GONE, so the other button keeps
        // its place. Nothing here makes a button visible again.
        if (TextUtils.isEmpty(buttonOneTxt)) {
            tvBtnOne.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(buttonTwoTxt)) {
            tvBtnTwo.setVisibility(View.INVISIBLE);
        }
        tvBtnOne.setText(buttonOneTxt);
        tvBtnTwo.setText(buttonTwoTxt);
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the view fields, and setting the field to null makes
        // onSuccess ignore later detail results.
        if (butterKnifeUnbinder != null) {
            butterKnifeUnbinder.unbind();
            butterKnifeUnbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Presenter errors are dropped here, and no message is shown.
     */
    @Override
    public void showError(String msg) {
    }
}
