/*
 * Shows the shipment tracking for one order. newInstance packs the order id and number into the
 * arguments, onCreate reads them back and creates a ScorePresenter with this fragment as its view,
 * and initView binds the views, sets the title, requests the data and wires the back and phone
 * buttons. The presenter answers through onSuccess or showError. onSuccess resets every field,
 * then fills the header, the status label and one timeline row per tracking entry. The phone
 * button dials whatever number the latest answer left in logisticsPhone.
 */
package com.i1515.ywchangeclient.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.model.netbean.LogisticsDetailBean;
import com.i1515.ywchangeclient.presenter.ScorePresenter;
import com.i1515.ywchangeclient.ui.AddressView;
import com.i1515.ywchangeclient.utils.DisplayUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LogisticsDetailFragment extends ChangeBaseFragment implements AddressView {

    /**
     * Argument keys shared by newInstance and onCreate; both sides must use the same strings.
     */
    private static final String ORDER_ID = "orderId";
    private static final String ORDER_NO = "orderNo";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.deliverstate_tv)
    TextView deliverstateTv;
    @BindView(R.id.deliveradd_tv)
    TextView deliveraddTv;
    @BindView(R.id.deliverno_tv)
    TextView delivernoTv;
    @BindView(R.id.goods_iv)
    ImageView goodsIv;
    @BindView(R.id.delivername_iv)
    ImageView delivernameIv;
    @BindView(R.id.delivername_tv)
    TextView delivernameTv;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    private ScorePresenter presenter;
    private String orderId;
    /**
     * Written only by bindLogistics, which empties it before each fill, so dialLogisticsPhone
     * always sees the number from the latest answer or nothing.
     */
    private String logisticsPhone;
    private String orderNo;

    /**
     * The ids are stored with putSerializable and read back in onCreate with getSerializable plus
     * a String cast, so the two sides must agree on the type.
     */
    public static LogisticsDetailFragment newInstance(String orderId, String orderNo) {
        LogisticsDetailFragment fragment = new LogisticsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_ID, orderId);
        bundle.putSerializable(ORDER_NO, orderNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the fragment is built without arguments, both ids stay null and loadLogistics sends
        // no request.
        if (getArguments() != null) {
            orderId = (String) getArguments().getSerializable(ORDER_ID);
            orderNo = (String) getArguments().getSerializable(ORDER_NO);

        }
        // The presenter reports its results back to this fragment, as an AddressView, through
        // onSuccess or showError.
        presenter = new ScorePresenter(this);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_logisticsdetails;
    }

    @Override
    protected void initView(View view, final Bundle savedInstanceState) {
        // Binding must happen first, because setTitle, bindClicks and the later presenter answer
        // all write to the bound view fields.
        ButterKnife.bind(this, view);
        setTitle();
        loadLogistics();
        bindClicks();
    }

    private void setTitle() {
        statusText.setText("物流详情");
    }

    private void loadLogistics() {
        // A request is made only when both ids are non-empty. Otherwise the screen stays as
        // inflated, with no data.
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(orderNo)) {
            presenter.fetchScoreLog(orderId, orderNo);
        }
    }

    private void bindClicks() {
        // throttleFirst passes the first tap and drops further taps for two seconds, so a double
        // tap pops the fragment only once; the phone button below works the same way.
        RxView.clicks(ivBack)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        popFragment();
                    }
                });

        RxView.clicks(phoneIv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialLogisticsPhone();
                    }
                });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSuccess(Object content) {
        LogUtils.logLongMessageWithTag("TAG", "获取物流数据成功");
        // Payloads of any other type are logged as a success but otherwise ignored.
        if (content instanceof LogisticsDetailBean) {
            bindLogistics((LogisticsDetailBean) content);
        }
    }

    private void bindLogistics(LogisticsDetailBean data) {
        // Every field is reset before filling, so a repeated answer leaves no old text and no
        // doubled timeline rows. The phone button stays hidden and disabled until a number is
        // present, and the no-data label stays up unless showLogisticsList finds entries.
        try {
            logisticsPhone = "";
            deliveraddTv.setText("");
            delivernoTv.setText("");
            delivernameTv.setText("");
            deliverstateTv.setText("");
            llDetail.removeAllViews();
            Glide.with(this).load(R.mipmap.loading).into(goodsIv);

            phoneIv.setVisibility(View.GONE);
            phoneIv.setEnabled(false);
            tvNoData.setVisibility(View.VISIBLE);


            if (data != null) {
                LogisticsDetailBean.LogisDetailBean logisDetail = data.LogisDetail;
                if (logisDetail != null) {
                    logisticsPhone = logisDetail.logicTel;

                    if (!TextUtils.isEmpty(logisticsPhone)) {
                        phoneIv.setVisibility(View.VISIBLE);
                        phoneIv.setEnabled(true);
                    }

                    // Loading uses the same image as placeholder and error, so a missing or
                    // failing picture still shows the loading image.
                    Glide.with(this).load(logisDetail.itemPic).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.loading)).into(goodsIv);
                    deliveraddTv.setText(logisDetail.itemName);
                    delivernoTv.setText("快递单号:" + logisDetail.logicNum);
                    delivernameTv.setText(logisDetail.comName);

                    // LogisInfo may be absent. Both the status and the list are read null-safely,
                    // so a missing block gives the no-data text and no rows.
                    String deliverystatus = data.LogisInfo == null ? null : data.LogisInfo.deliverystatus;

                    // "3" shows 已签收, any other non-empty value 运输中, and null or empty 无物流信息, as
                    // does an answer with no LogisInfo (not yet picked up).
                    if (!TextUtils.isEmpty(deliverystatus)) {
                        String state;
                        if (deliverystatus.equals("3")) {
                            //已签收
                            state = "已签收";
                        } else {
                            //运输中
                            state = "运输中";
                        }
                        deliverstateTv.setText(state);
                    } else {
                        deliverstateTv.setText("无物流信息");
                    }


                    showLogisticsList(data.LogisInfo == null ? null : data.LogisInfo.list);

                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                }


            }
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught here; the method then ends with whatever part
            // of the fill was already done.
            e.printStackTrace();

        }
    }

    @Override
    public void showError(String msg) {
        // A failure is only logged, and the screen keeps whatever the last reset or fill left on
        // it.
        LogUtils.logLongMessageWithTag("TAG", "获取物流数据失败" + msg);
    }

    /**
     * 拨打物流电话
     */
    private void dialLogisticsPhone() {
        // With no number, a toast is shown. ACTION_DIAL only opens the dialer with the number
        // filled in; it does not place the call.
        if (TextUtils.isEmpty(logisticsPhone)) {
            ToastUtils.showToast(activity, "没有获取到物流电话");
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + logisticsPhone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void showLogisticsList(List<LogisticsDetailBean.LogisInfoBean.ListBean> list) {
        // For a null or empty list the no-data label stays visible and no rows are added.
        if (list == null || list.size() <= 0) {
            tvNoData.setVisibility(View.VISIBLE);
            return;
        }
        tvNoData.setVisibility(View.GONE);
        addLogisticsViews(llDetail, list);


    }

    private void addLogisticsViews(LinearLayout llDetail, List<LogisticsDetailBean.LogisInfoBean.ListBean> list) {
        // Rows are added in list order, and the index is passed on so that only the first entry
        // gets the highlighted style.
        if (llDetail != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                llDetail.addView(createLogisticsItem(list.get(i), i));
            }
        }
    }


    private View createLogisticsItem(LogisticsDetailBean.LogisInfoBean.ListBean listBean, int position) {


        View itemView = LinearLayout.inflate(activity, R.layout.item_logistics_add, null);
        LinearLayout llInfo = (LinearLayout) itemView.findViewById(R.id.ll_info);
        View viewLine = itemView.findViewById(R.id.view_line);
        ImageView imgPoint = (ImageView) itemView.findViewById(R.id.img_point);
        TextView tvInfo = (TextView) itemView.findViewById(R.id.tv_logistics_info);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_logistics_time);

        // The first row gets the big point icon, an 11.5dp left margin and green #09BB07 text;
        // every later row keeps the layout defaults.
        if (position == 0) {

            RelativeLayout.LayoutParams pointLayoutParams = (RelativeLayout.LayoutParams) imgPoint.getLayoutParams();
            pointLayoutParams.setMargins(DisplayUtils.dpToPx(activity, 11.5f), 0, 0, 0);
            imgPoint.setLayoutParams(pointLayoutParams);
            imgPoint.setImageResource(R.mipmap.big_points);

            tvInfo.setTextColor(Color.parseColor("#09BB07"));
            tvTime.setTextColor(Color.parseColor("#09BB07"));
        }

        tvInfo.setText(listBean.status);
        tvTime.setText(listBean.time);

        // The row is not attached yet, so the info block is measured UNSPECIFIED to get its
        // natural height. The connecting line is then sized to that height plus 20 pixels so it
        // spans the row; for example, a measured 80 gives a line of 100.
        int widthSpec = View.MeasureSpec.UNSPECIFIED;
        int heightSpec = View.MeasureSpec.UNSPECIFIED;
        llInfo.measure(widthSpec, heightSpec);
        int height = llInfo.getMeasuredHeight();
        height += 20;
        LogUtils.logLongMessageWithTag("TAG", "控件的测量高度" + height);
        RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) viewLine.getLayoutParams();
        lineLayoutParams.height = height;
        viewLine.setLayoutParams(lineLayoutParams);

        return itemView;

    }

}
