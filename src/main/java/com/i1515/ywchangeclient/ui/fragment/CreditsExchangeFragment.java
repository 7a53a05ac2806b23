/*
 * Loads the details of one points-shop item and shows them with an exchange button. newInstance
 * stores the item id, and onCreate reads it back and creates a LoginPresenter with this fragment
 * as its ExchangeView. initView binds the views, sets the titles, shows a loading indicator and
 * asks the presenter for the item detail using the id and the stored userId. onSuccess fills in
 * the views and sets the button by status; only status "1" enables it and attaches the exchange
 * click. That click posts the item detail on RxBus and then shows ConversionOrderFragment.
 */
package com.i1515.ywchangeclient.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.presenter.LoginPresenter;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.model.netbean.IntegralItemDetailBean;
import com.i1515.ywchangeclient.ui.view.ExchangeView;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.RxBus;
import com.i1515.ywchangeclient.utils.LogUtils;

import rx.functions.Action1;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 兑换详情页
 */
public class CreditsExchangeFragment extends ChangeBaseFragment implements ExchangeView {


    /**
     * Same key string as ConversionOrderSuccessFragment's argument key. It is used by newInstance
     * and onCreate here.
     */
    private static final String ARGUMENT_KEY = "IntegralDisplayFragment";
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.tv_conversion)
    TextView tvConversion;
    @BindView(R.id.img_good_pic)
    ImageView imgGoodPic;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_good_count)
    TextView tvGoodCount;
    @BindView(R.id.tv_goods_desc)
    TextView tvGoodsDesc;
    @BindView(R.id.tv_my_count)
    TextView tvMyCount;

    private LoginPresenter presenter;
    private String itemId; //查询的接口参数，除了商品id，还需要userId
    /**
     * Null until onSuccess receives an IntegralItemDetailBean. The exchange click is attached only
     * after this is assigned, so saveItemDetail posts a non-null value.
     */
    private IntegralItemDetailBean itemDetail;

    /**
     * The id is stored with putSerializable and cast back to String in onCreate.
     */
    public static CreditsExchangeFragment newInstance(String itemId) {
        CreditsExchangeFragment fragment = new CreditsExchangeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_KEY, itemId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_credits_exchange;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            itemId = (String) getArguments().getSerializable(ARGUMENT_KEY);
        }
        // Results come back through the ExchangeView callbacks onSuccess and showError. Both
        // hide the loading indicator that loadData shows.
        presenter = new LoginPresenter(this);
    }


    /**
     * Binding must precede setTitles and loadData, which use the bound views. The back and close
     * listeners are attached after the request is sent.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        setTitles();
        loadData();
        bindClickListeners();
    }

    private void setTitles() {
        tvTitle.setText("积分商城");
        tvRightTitle.setText("关闭");
    }

    /**
     * The loading indicator is shown before the request. The userId comes from SpUtils under the
     * key "userId".
     */
    private void loadData() {
        activity.showLoading();
        presenter.fetchItemDetail(itemId, SpUtils.get(activity, "userId"));//请求兑换详情
    }

    /**
     * Back pops this fragment through popFragment, and close finishes the whole activity. Both
     * ignore repeat taps for two seconds.
     */
    private void bindClickListeners() {
        //左上角-返回
        RxView.clicks(ibBack).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                popFragment();
            }
        });

        //右上角-关闭
        RxView.clicks(tvRightTitle).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                activity.finish();
            }
        });


    }

    //立即兑换
    private void bindConversionClick() {
        // The item is posted on RxBus before ConversionOrderFragment is created and shown.
        RxView.clicks(tvConversion).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //保存商品数据到RxBus订阅者
                saveItemDetail();
                //加载兑换订单页
                showFragment(ConversionOrderFragment.newInstance(""));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onSuccess(Object result) {
        LogUtils.logLongMessageWithTag("tag", "获得积分商城的商品详情成功");
        activity.dismissLoading();
        if (result instanceof IntegralItemDetailBean) {
            itemDetail = (IntegralItemDetailBean) result;
            List<IntegralItemDetailBean.ImgListBean> imgList = itemDetail.imgList;
            for (int i = 0; i < imgList.size(); i++) {
                // Only the image is loaded inside this branch; the details and the button are set
                // once after the loop, whether or not an image is marked "0".
                if ("0".equals(imgList.get(i).isMain)) {//如果是主要的图片
                    try {
                        Glide.with(activity).load(imgList.get(i).url)
                                .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                                .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                                .into(imgGoodPic);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // An exception in this block is only printed, and the view updates after the failing
            // line are skipped.
            try {
                        //控制积分-商品名称/商品积分
                        tvGoodName.setText(itemDetail.name);
                        tvGoodCount.setText(itemDetail.exchangeScore + "");//商品积分
                        tvGoodsDesc.setText(itemDetail.description);
                        // Scores of 10000 or more are shown in units of ten thousand with two
                        // decimals; 123456 becomes 12.3456, shown as "12.35万". Lower scores are
                        // truncated to int, so 9999.7 shows as "9999".
                        double userScore = itemDetail.userScore;//我的积分
                        if (userScore >= 10000) {
                            //格式化为字符串
                            DecimalFormat decimalFormat = new DecimalFormat("##0.00");//保留2位小数
                            String userScoreStr = decimalFormat.format(userScore / 10000);
                            tvMyCount.setText(userScoreStr + "万");
                        } else {
                            tvMyCount.setText((int) userScore + "");
                        }
                        //商品兑换状态: 0:不可兑换, 1:可兑换
                        if ("0".equals(itemDetail.status)) {
                            // Status "0" disables the button, and stock 0 decides "已售罄" over
                            // "积分不足". A status other than "0" or "1" leaves the button as
                            // inflated.
                            tvConversion.setClickable(false);

                            //判断商品库存: 0:售完
                            if (itemDetail.stock == 0) {
                                //暂不能兑换
                                tvConversion.setBackgroundColor(Color.parseColor("#DDDDDD"));
                                tvConversion.setText("已售罄");

                            } else {//库存足
                                //暂不能兑换
                                tvConversion.setBackgroundColor(Color.parseColor("#FFA986"));
                                // Any stock other than 0 ends up here.
                                tvConversion.setText("积分不足");
                            }
                        } else if ("1".equals(itemDetail.status)) {
                            // Only this branch attaches the exchange click listener.
                            tvConversion.setClickable(true);
                            tvConversion.setBackgroundColor(Color.parseColor("#FF520D"));
                            tvConversion.setText("立即兑换");
                            bindConversionClick();//兑换按钮监听
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

        }


    }

    /**
     * Publishes the current item detail to RxBus subscribers.
     */
    private void saveItemDetail() {
        //通过RxBus将数据保存到监听列表
        RxBus.getInstance().post(itemDetail);

    }

    /**
     * Logs the message and hides the loading indicator. The detail views stay unfilled and the
     * request is not retried.
     */
    @Override
    public void showError(String message) {
        LogUtils.logLongMessageWithTag("tag", message);
        activity.dismissLoading();
    }

}
