/*
 * Builds the order screen for exchanging points for one item and submits the exchange. Item
 * details come from an RxBus subscription and set the unit price, the user's points, the stock and
 * itemId. The shipping address comes either from an address list handled in onSuccess or from a
 * single address posted on RxBus after the user picks one in AddressListActivity. AmountView
 * changes keep totalExchangeScore equal to the count times the unit price. Submitting needs an
 * addressId, enough points and a confirmation; the presenter then sends the order with an MD5
 * signature built from the same values, and a SuccessContentBean reply opens the success screen.
 */
package com.i1515.ywchangeclient.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.view.RxView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.address.AddressListActivity;
import com.i1515.ywchangeclient.address.net.AddressNet;
import com.i1515.ywchangeclient.bean.AddressListBean;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.model.netbean.IntegralItemDetailBean;
import com.i1515.ywchangeclient.model.netbean.SuccessContentBean;
import com.i1515.ywchangeclient.presenter.ExchangePresenter;
import com.i1515.ywchangeclient.ui.AddressView;
import com.i1515.ywchangeclient.utils.CommonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.RxBus;
import com.i1515.ywchangeclient.utils.SignUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.AmountView;

import rx.functions.Action1;
import rx.Subscription;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConversionOrderFragment extends ChangeBaseFragment implements AddressView {
    private static final String ARG_KEY = "IntegralDisplayFragment";
    Unbinder unbinder;
    private String argument;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.img_picture)
    ImageView imgPicture;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_good_count)
    TextView tvGoodCount;
    @BindView(R.id.tv_my_count)
    TextView tvMyCount;
    @BindView(R.id.av_add_sub)
    AmountView avAddSub;
    @BindView(R.id.tv_exchange_count)
    TextView tvExchangeCount;
    @BindView(R.id.tv_conversion)
    TextView tvConversion;
    @BindView(R.id.img_arrow)
    ImageView imgArrow;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.tv_receiver_address)
    TextView tvReceiverAddress;
    @BindView(R.id.tv_receiver_name)
    TextView tvReceiverName;
    @BindView(R.id.tv_receiver_phone)
    TextView tvReceiverPhone;
    @BindView(R.id.tv_receiver_address_info)
    TextView tvReceiverAddressInfo;
    /**
     * Set in onPause so that onResume reloads addresses only after the screen has been left, for
     * example for AddressListActivity, and not on first resume. An address picked there clears it,
     * so the pick is kept.
     */
    private boolean paused = false;
    private Subscription itemSubscription;

    /**
     * Created with the fragment itself as the view, so its replies arrive in onSuccess and
     * showError.
     */
    private ExchangePresenter presenter = new ExchangePresenter(ConversionOrderFragment.this);
    private int exchangeScore;
    private double userScore;
    /**
     * The quantity sent with the order. It holds the last value set by showItemDetail or the
     * AmountView listener.
     */
    private int itemCount = 1;
    private String itemId = "";
    /**
     * Kept equal to itemCount * exchangeScore by showItemDetail and the amount listener. It is the
     * shown total and also the value that is signed and submitted.
     */
    private int totalExchangeScore;
    private Subscription addressSubscription;

    /**
     * Null until an address is shown, and empty after an empty address list. Submission is refused
     * in both cases.
     */
    private String addressId;

    public static ConversionOrderFragment newInstance(String argument) {
        ConversionOrderFragment fragment = new ConversionOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_KEY, argument);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argument = (String) getArguments().getSerializable(ARG_KEY);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversion_order;
    }

    @Override
    protected void initView(View parent, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, parent);

        initTitle();
        loadData();
        setupListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            // Reloads the list the same way loadData does, so the shown address is chosen again
            // from a fresh list.
            AddressNet.getInstance().loadAddressList(activity, 3);
            paused = false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    private void initTitle() {
        tvTitle.setText("提交订单");
        tvRightTitle.setVisibility(View.GONE);
    }

    private void loadData() {

        // The address result arrives in onSuccess as a List.
        AddressNet.getInstance().loadAddressList(activity, 3);

        // The subscription is kept so onDestroyView can end it. Each delivered bean resets the
        // whole item section.
        itemSubscription = RxBus.getInstance().toObservableSticky(IntegralItemDetailBean.class).subscribe(new Action1<IntegralItemDetailBean>() {
            @Override
            public void call(IntegralItemDetailBean itemDetailBean) {
                showItemDetail(itemDetailBean);
            }
        });


    }

    private void showItemDetail(IntegralItemDetailBean itemDetailBean) {
        // 图片地址
        String picUrl = "";
        // picUrl becomes the url of the first image whose isMain is "0". Later matches are
        // ignored, and with no match picUrl keeps its initial value.
        List<IntegralItemDetailBean.ImgListBean> imgList = itemDetailBean.imgList;
        for (int i = 0; i < imgList.size(); i++) {
            if ("0".equals(imgList.get(i).isMain)) {
                picUrl = imgList.get(i).url;
                break;
            }
        }
        Glide.with(this).load(picUrl).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).into(imgPicture);
        // 商品名
        tvGoodName.setText(itemDetailBean.name);
        // 兑换价格
        exchangeScore = itemDetailBean.exchangeScore;
        tvGoodCount.setText(exchangeScore + "积分");
        // 我的积分
        userScore = itemDetailBean.userScore;
        // userScore is a double, so a balance of 120 is shown as 120.0.
        tvMyCount.setText("剩余" + userScore + "积分");
        // 兑换价格总额
        totalExchangeScore = exchangeScore;
        tvExchangeCount.setText("" + totalExchangeScore);
        // 兑换数量
        avAddSub.setGoods_amount(1);
        // The quantity restarts at 1 for each delivered item, which matches totalExchangeScore
        // being set above to a single unit's price.
        itemCount = 1;
        avAddSub.setGoods_start(1);
        // 兑换库存
        avAddSub.setGoods_storage(itemDetailBean.stock);

        // 商品ID号
        itemId = itemDetailBean.itemId;
    }

    private void setupListeners() {
        RxView.clicks(ibBack).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                popFragment();
            }
        });

        RxView.clicks(tvConversion).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // TextUtils.isEmpty catches both a null addressId, before any address has arrived,
                // and the empty one set when the address list is empty.
                if (TextUtils.isEmpty(addressId)) {
                    ToastUtils.showToast(activity, "请添加收货地址！");
                    return;
                }
                showExchangeDialog();
            }
        });

        avAddSub.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount) {
                itemCount = amount;
                // Example: a unit price of 50 and an amount of 3 give a total of 150, which is
                // shown and later signed and submitted.
                totalExchangeScore = amount * exchangeScore;
                tvExchangeCount.setText("" + totalExchangeScore);
            }
        });

        RxView.clicks(rlAddress).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(activity, AddressListActivity.class);
                // The source extra names this fragment for AddressListActivity. Leaving for that
                // screen triggers onPause, which sets paused.
                intent.putExtra("source", "ConversionOrderFragment");
                ConversionOrderFragment.this.startActivity(intent);

            }
        });

        // Each address posted on RxBus becomes the shown one and replaces addressId.
        addressSubscription = RxBus.getInstance().toObservable(AddressListBean.ContentBean.class).subscribe(new Action1<AddressListBean.ContentBean>() {
            @Override
            public void call(AddressListBean.ContentBean contentBean) {
                showAddress(contentBean);
                paused = false;
            }
        });
    }

    /**
     * Refuses when points are zero or below the total. With a total of 150, a balance of 120 gets
     * the shortage toast and a balance of 200 opens the confirmation dialog. Confirm submits with
     * payType "0" and dismisses the dialog, and cancel only dismisses it.
     */
    private void showExchangeDialog() {
        // 先验证自己的积分是否足够，如果不足够显示余额不足

        if (userScore == 0 || userScore < totalExchangeScore) {
            ToastUtils.showToast(activity, "您的积分不足！");
        } else {
            activity.showConfirmDialog("本次兑换需要支付" + totalExchangeScore + "积分是否确认？", "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The total and count are sent as strings, and the sign is built from the same
                    // addressId, total, count and itemId, so the signed values match the submitted
                    // ones.
                    presenter.submitExchange(SpUtils.getString(activity, "userId"), itemId, totalExchangeScore + "", itemCount + "", addressId, "0", buildExchangeSign(addressId, totalExchangeScore, itemCount, itemId));
                    activity.dismissDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.dismissDialog();
                }
            });
        }

    }

    /**
     * Joins key=value pairs in a fixed order with &, ends with the key from CommonUtils, and
     * returns the MD5 hex digest of that text. For addressId a1, total 150, count 3 and itemId i9
     * the input is addressId=a1&exchangeScore=150&itemCount=3&itemId=i9&payType=0&userId=<stored
     * id>&key=<signKey>. Any change to the names, the order or the values, payType included, gives
     * a different digest, so this must change together with the submitExchange arguments.
     */
    private String buildExchangeSign(String addressId, int totalExchangeScore, int itemCount, String itemId) {

        StringBuilder builder = new StringBuilder();
        builder.append("addressId").append("=").append(addressId).append("&")
                .append("exchangeScore").append("=").append(totalExchangeScore).append("&")
                .append("itemCount").append("=").append(itemCount).append("&")
                .append("itemId").append("=").append(itemId).append("&")
                .append("payType").append("=").append("0").append("&")
                .append("userId").append("=").append(SpUtils.getString(activity, "userId")).append("&")
                .append("key").append("=").append(CommonUtils.signKey);
        return SignUtils.md5Hex(builder.toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both RxBus subscriptions end here, so no later event writes to views that unbind is
        // about to clear.
        if (itemSubscription != null && !itemSubscription.isUnsubscribed()) {
            itemSubscription.unsubscribe();
        }

        if (addressSubscription != null && !addressSubscription.isUnsubscribed()) {
            addressSubscription.unsubscribe();
        }

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onSuccess(Object content) {
        LogUtils.logLongMessageWithTag("tag", "成功的方法调用");
        if (content instanceof List && unbinder != null) {
            List<AddressListBean.ContentBean> contents = (List<AddressListBean.ContentBean>) content;
            LogUtils.logLongMessageWithTag("Tag", "地址条数" + contents.size());
            if (contents.size() > 0) {
                tvReceiverAddress.setVisibility(View.VISIBLE);
                tvReceiver.setVisibility(View.VISIBLE);
                tvNoAddress.setVisibility(View.GONE);
                // A single address is shown whatever its default flag. With several, only the
                // first one marked isDefault "1" is shown, and if none is marked, this call shows
                // none.
                if (contents.size() > 0 && contents.size() == 1) {
                    showAddress(contents.get(0));
                } else {
                    for (int i = 0; i < contents.size(); i++) {
                        AddressListBean.ContentBean bean = contents.get(i);
                        // 检查是否有默认地址，如果有默认地址显示默认的地址
                        if ("1".equals(bean.getIsDefault())) {
                            showAddress(bean);
                            break;
                        }
                    }

                }


            } else {
                tvNoAddress.setVisibility(View.VISIBLE);
                tvReceiverAddress.setVisibility(View.GONE);
                tvReceiver.setVisibility(View.GONE);
                tvReceiverName.setVisibility(View.GONE);
                tvReceiverPhone.setVisibility(View.GONE);
                tvReceiverAddressInfo.setVisibility(View.GONE);
                // Clearing addressId makes the submit button refuse until an address is added.
                addressId = "";
            }

        }

        if (content instanceof SuccessContentBean) {
            showFragment(ConversionOrderSuccessFragment.newInstance("submit"));
        }

    }

    @Override
    public void showError(String error) {
        // Errors reported to this view are shown as a toast with the text as given.
        ToastUtils.showToast(activity, error);

    }

    /**
     * The name and the full address are set only when present, so missing parts leave those views
     * as they were. The phone always becomes visible, taken from mobile first, then phone, then a
     * fixed placeholder.
     */
    private void showAddress(AddressListBean.ContentBean bean) {

        if (!TextUtils.isEmpty(bean.getContactName())) {
            tvReceiverName.setText(bean.getContactName());
            tvReceiverName.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(bean.getMobile())) {
            tvReceiverPhone.setText(bean.getMobile());
            tvReceiverPhone.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(bean.getPhone())) {
                tvReceiverPhone.setText(bean.getPhone());
            } else {
                tvReceiverPhone.setText("暂无");
            }
            tvReceiverPhone.setVisibility(View.VISIBLE);

        }

        if (!TextUtils.isEmpty(bean.getProvince()) && !TextUtils.isEmpty(bean.getCity()) && !TextUtils.isEmpty(bean.getArea()) && !TextUtils.isEmpty(bean.getAddress())) {
            // The four parts are joined without separators: province P, city C, area A and address
            // X give PCAX. If any one part is empty, the line is not updated.
            tvReceiverAddressInfo.setText(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddress());
            tvReceiverAddressInfo.setVisibility(View.VISIBLE);
        }

        // addressId is taken from the bean even when some of its text fields were empty.
        addressId = bean.getAddressId();
    }
}
