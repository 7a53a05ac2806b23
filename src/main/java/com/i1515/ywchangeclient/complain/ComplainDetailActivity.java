/*
 * Shows the details of one appeal or one refund on a shared screen. onCreate binds the views and
 * calls loadDetail. loadDetail reads a record id and a source flag from the launching intent,
 * switches sections of the layout into appeal or refund mode, and asks ComplainApi to load the
 * matching record, passing this activity. showComplainDetail and showRefundDetail are public and
 * take the loaded bean to fill the texts, status label, remark rows and up to three images;
 * nothing in this class calls them.
 */
package com.i1515.ywchangeclient.complain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.ComplainDetailBean;
import com.i1515.ywchangeclient.bean.RefundDetailBean;
import com.i1515.ywchangeclient.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 申诉与退款详情
 */

public class ComplainDetailActivity extends BaseActivity {


    /**
     * ComplainDetailActivity_ViewBinding fills every field below when ButterKnife.bind runs and
     * sets each back to null in its unbind. The views are usable only between those two calls.
     */
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.ll_headerView)
    RelativeLayout llHeaderView;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_linkman)
    TextView tvLinkman;
    @BindView(R.id.tv_linkman_name)
    TextView tvLinkmanName;
    @BindView(R.id.tv_hone)
    TextView tvHone;
    @BindView(R.id.tv_hone_name)
    TextView tvHoneName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_name)
    TextView tvTimeName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.img_01)
    ImageView img01;
    @BindView(R.id.img_02)
    ImageView img02;
    @BindView(R.id.img_03)
    ImageView img03;
    @BindView(R.id.ll_img)
    LinearLayout llImg;
    @BindView(R.id.ll_leave)
    LinearLayout llLeave;
    @BindView(R.id.tv_refund_count)
    TextView tvRefundCount;
    @BindView(R.id.ll_refund)
    LinearLayout llRefund;
    @BindView(R.id.img_point)
    ImageView imgPoint;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.img_point_1)
    ImageView imgPoint1;
    @BindView(R.id.tv_logistics_info)
    TextView tvLogisticsInfo;
    @BindView(R.id.tv_logistics_time)
    TextView tvLogisticsTime;
    @BindView(R.id.tv_wait)
    TextView tvWait;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.leave_msg_type)
    TextView leaveMsgType;
    @BindView(R.id.tv_question_desc)
    TextView tvQuestionDesc;
    @BindView(R.id.ll_complain_img)
    LinearLayout llComplainImg;
    @BindView(R.id.tv_refund_leave)
    TextView tvRefundLeave;

    /**
     * Names the layout that must contain every id bound below; if even one is missing, binding
     * throws.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before loadDetail, because loadDetail touches the bound views.
        // ButterKnife searches the window's decor view, so the content view has to be in place by
        // now.
        ButterKnife.bind(this);
        loadDetail();
    }

    /**
     * If complainId is null or empty, or source is neither "0" nor "1", this only hides the right
     * title; the screen title and section visibility stay as the layout defines them. Source "0"
     * shows the type row, question text and appeal image block and hides the refund amount and
     * refund remark; source "1" does the reverse. For example, id "A1" with source "1" requests
     * the refund record for "A1".
     */
    private void loadDetail() {
        String complainId = getIntent().getStringExtra("complainId");
        String source = getIntent().getStringExtra("source");
        // The right title stays hidden in both modes, and its click case in onViewClicked does
        // nothing.
        tvRightTitle.setVisibility(View.GONE);
        tvRightTitle.setText("关闭");
        if (!TextUtils.isEmpty(complainId)) {
            if ("0".equals(source)) {//申诉
                tvTitle.setText("申诉详情");
                llRefund.setVisibility(View.GONE);
                llComplainImg.setVisibility(View.VISIBLE);
                tvQuestionDesc.setVisibility(View.VISIBLE);
                leaveMsgType.setText("审核留言");
                tvType.setVisibility(View.VISIBLE);
                tvTypeName.setVisibility(View.VISIBLE);
                tvRefundLeave.setVisibility(View.GONE);
                //申诉详情
                ComplainApi.getInstance().loadComplainDetail(this,complainId);
            } else if ("1".equals(source)) {//退款
                tvTitle.setText("退款详情");
                llRefund.setVisibility(View.VISIBLE);
                llComplainImg.setVisibility(View.GONE);
                tvQuestionDesc.setVisibility(View.GONE);
                leaveMsgType.setText("退款留言");
                tvType.setVisibility(View.GONE);
                tvTypeName.setVisibility(View.GONE);
                tvRefundLeave.setVisibility(View.VISIBLE);
                //退款详情
                ComplainApi.getInstance().loadRefundDetail(this,complainId);
            }

        }
    }

    /**
     * Also reached through the debounced listeners that the binding class attaches to ib_back and
     * tv_right_title. Only the back button acts, by finishing the activity.
     */
    @OnClick({R.id.ib_back, R.id.tv_right_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_right_title:
                break;
        }
    }

    /**
     * A null bean is ignored. Otherwise getComplainInfo, getUserInfo, getRemarkList and getUrlList
     * are all used directly, so the bean must carry each of them. The creation time feeds both the
     * header date, through formatDate, and the progress time, through formatTime.
     */
    public void showComplainDetail(ComplainDetailBean.ContentBean data) {
        if (data != null) {
            tvId.setText(data.getComplainInfo().getCopmNo());
            tvCreateTime.setText(DateUtils.formatDate(data.getComplainInfo().getCreatetime()));
            tvLogisticsInfo.setText("您已提交申诉");
            tvLogisticsTime.setText(DateUtils.formatTime(data.getComplainInfo().getCreatetime()));
            // If the status matches none of "0", "1" or "2", tvWait keeps whatever text it already
            // had.
            String status = data.getComplainInfo().getStatus();
            //申诉状态(0待处理 1处理中 2关闭)
            switch (status) {
                case "0":
                    tvWait.setText("待处理");
                    break;
                case "1":
                    tvWait.setText("处理中");
                    break;
                case "2":
                    tvWait.setText("关闭");
                    break;
            }
            List<String> remarkList = data.getRemarkList();
            // Rows are appended and never cleared, so each call adds its rows after any already in
            // llLeave. An empty list adds none.
            if (remarkList.size()>0) {
                addRemarkViews(llLeave, remarkList);
            }
            tvContent.setText(data.getComplainInfo().getContent());
            // Only indexes 0 to 2 are shown, in img01, img02 and img03. A list of five URLs loads
            // three and skips the last two. With a single URL, img02 and img03 are left as the
            // layout has them.
            if (data.getUrlList().size()>0) {
                llImg.setVisibility(View.VISIBLE);
                for (int i = 0; i < data.getUrlList().size(); i++) {
                    if (i == 0) {
                        Glide.with(this)
                                .load(data.getUrlList().get(i))
                                .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                                .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                                .into(img01);
                    } else if (i == 1) {
                        Glide.with(this)
                                .load(data.getUrlList().get(i))
                                .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                                .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                                .into(img02);
                    } else if (i == 2) {
                        Glide.with(this)
                                .load(data.getUrlList().get(i))
                                .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                                .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                                .into(img03);
                    }
                }
            }else {
                llImg.setVisibility(View.GONE);
            }
            tvTypeName.setText(data.getComplainInfo().getTypeName());
            tvLinkmanName.setText(data.getUserInfo().getName());
            tvHoneName.setText(data.getUserInfo().getMobile());
            tvAddressName.setText(data.getUserInfo().getAdress());
            tvOrderName.setText(data.getComplainInfo().getOrderno());
            tvTimeName.setText(DateUtils.formatDate(data.getOrderCreatTime()));

        }
    }

    /**
     * Adds one inflated row per remark to ll_leave, in list order.
     */
    private void addRemarkViews(LinearLayout ll_leave, List<String> remarkList) {
        for (int i = 0; i < remarkList.size(); i++) {
            ll_leave.addView(createRemarkView(remarkList.get(i)));
        }
    }
    /**
     * Inflates a fresh row from the leave layout and writes the remark into its tv_leave view. The
     * row appears on screen only once addRemarkViews adds it.
     */
    private View createRemarkView(String remarkStr) {
        View remarkView = LayoutInflater.from(this).inflate(R.layout.leave, null);
        TextView tvLeave = (TextView) remarkView.findViewById(R.id.tv_leave);
        tvLeave.setText(remarkStr);
        return remarkView;
    }

    /**
     * A null bean is ignored. This path fills the refund amount and refund remark, but leaves
     * tvContent, tvTypeName and the three images untouched.
     */
    public void showRefundDetail(RefundDetailBean.ContentBean data) {
        if (data != null) {
            tvId.setText(data.getRefundNo());
            tvCreateTime.setText(DateUtils.formatDate(data.getCreateTime()));
            // The "0.00" pattern always prints two decimals and at least one integer digit, so
            // 12.5 shows as "¥12.50" and 0.3 shows as "¥0.30".
            DecimalFormat df = new DecimalFormat( "0.00" );
            tvRefundCount.setText("¥"+df.format(data.getRefundMoney()));
            tvLogisticsInfo.setText("您已提交退款");
            tvLogisticsTime.setText(DateUtils.formatTime(data.getCreateTime()));
            //(0未退款 1退款中 2退款成功 3退款失败)
            switch (data.getRefundStatus()) {
                // A status outside these four cases leaves tvWait unchanged, just as in
                // showComplainDetail.
                case "0":
                    tvWait.setText("未退款 ");
                    break;
                case "1":
                    tvWait.setText("退款中");
                    break;
                case "2":
                    tvWait.setText("退款成功");
                    break;
                case "3":
                    tvWait.setText("退款失败");
                    break;
            }
            tvRefundLeave.setText(data.getRefundRemark());
            tvLinkmanName.setText(data.getName());
            tvHoneName.setText(data.getPhone());
            tvAddressName.setText(data.getReceiverAddress());
            tvOrderName.setText(data.getOrderNo());
            tvTimeName.setText(DateUtils.formatDate(data.getOrderCreateTime()));

        }
    }
}
