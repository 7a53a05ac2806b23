/*
 * Shows the user's points page: the current score, an optional sign-in dialog, and a list of ways
 * to earn points, each row with an action button. newInstance packs four strings into the
 * arguments, and onCreate reads them back. initView binds the views, reads the stored user id,
 * sets up the title and click handlers, then calls showSignDialog, which also asks the host
 * IntegralActivity's presenter for the points data. That data comes back through onIntegralLoaded,
 * which updates the score and rebuilds the rule rows under the first child of llRoot.
 * createRuleItem labels and enables each button from the rule type and stored user flags, and
 * onRuleClick opens the matching screen.
 */
package com.i1515.ywchangeclient.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.view.RxView;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.goods.ShoppingCartActivity;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.mine.AuthActivity;
import com.i1515.ywchangeclient.mine.QRCodeActivity;
import com.i1515.ywchangeclient.model.netbean.IntegralContentBean;
import com.i1515.ywchangeclient.pay.PayingActivity;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;
import com.i1515.ywchangeclient.ui.activity.ChangeOrderListActivity;
import com.i1515.ywchangeclient.ui.activity.IntegralActivity;
import com.i1515.ywchangeclient.ui.activity.IntegralShoppingActivity;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.view.SignInDialog;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 积分首页
 *
 */
public class MyIntegralFragment extends ChangeBaseFragment {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_integral_detail)
    TextView tvIntegralDetail;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_my_count)
    TextView tvMyCount;
    @BindView(R.id.tv_conversion_order)
    TextView tvConversionOrder;
    @BindView(R.id.tv_enter_shopping)
    TextView tvEnterShopping;
    /**
     * unbinder receives the binding made in initView; calling its unbind clears the view fields,
     * which become null again.
     */
    Unbinder unbinder, unbinder1;
    /**
     * Read from stored preferences in initView and sent with the points query in showSignDialog.
     */
    private String userId;
    /**
     * These four start empty, so without arguments type stays empty and no sign-in dialog appears;
     * onCreate overwrites them from the arguments, and onIntegralLoaded later replaces score.
     */
    private String tomorrowScore = "";
    private String todayScore = "";
    private String type = "";
    private String score = "";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral;
    }

    /**
     * Stores the four values under the same keys that onCreate reads back; a non-empty type makes
     * the fragment show the sign-in dialog with the two day scores once its view is set up.
     */
    public static MyIntegralFragment newInstance(String tomorrowScore, String todayScore, String type, String score) {
        MyIntegralFragment myIntegralFragment = new MyIntegralFragment();
        Bundle args = new Bundle();
        args.putSerializable("tomorrowScore", tomorrowScore);
        args.putSerializable("todayScore", todayScore);
        args.putSerializable("type", type);
        args.putSerializable("score", score);
        myIntegralFragment.setArguments(args);
        return myIntegralFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their empty defaults. A key stored with a null value
        // reads back as null, which TextUtils.isEmpty in showSignDialog treats as empty.
        if (getArguments() != null) {
            tomorrowScore = (String) getArguments().getSerializable("tomorrowScore");
            todayScore = (String) getArguments().getSerializable("todayScore");
            type = (String) getArguments().getSerializable("type");
            score = (String) getArguments().getSerializable("score");
            LogUtils.logLongMessageWithTag("MyIntegralFragment", tomorrowScore);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, because initTitle and initListeners use the bound fields, which
        // are null until this call.
        unbinder = ButterKnife.bind(this, view);
        userId = SpUtils.getString(getActivity(), "userId");
        initTitle();
        initListeners();

        // Runs last, after userId is read, because it sends that id with the points query.
        showSignDialog();
    }

    private void initTitle() {
        tvTitle.setText("我的积分");
        tvRightTitle.setVisibility(View.GONE);
        // Shows the score from the arguments at once; onIntegralLoaded replaces it when fresh data
        // arrives.
        tvMyCount.setText(score);

    }

    /**
     * Each handler uses throttleFirst over two seconds, so only the first click in any two-second
     * window is acted on and a double tap cannot open a screen twice.
     */
    private void initListeners() {
        //明细
        RxView.clicks(tvIntegralDetail).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void vo) {
                // Clearing the sign-in values makes any later showSignDialog call skip the dialog,
                // since the dialog only shows when type is non-empty.
                type = "";
                tomorrowScore = "";
                todayScore = "";
                showFragment(IntegralDetailFragment.newInstance(""));
            }
        });

        RxView.clicks(ibBack).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void vo) {
                popFragment();
            }
        });

        //兑换订单
        RxView.clicks(tvConversionOrder).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void vo) {
                startActivity(new Intent(activity, ChangeOrderListActivity.class));

            }
        });


        //进入商城
        RxView.clicks(tvEnterShopping).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void vo) {
                Intent intent = new Intent(activity, IntegralShoppingActivity.class);
                // This passes the latest score, from the arguments or as later set by
                // onIntegralLoaded.
                intent.putExtra("score", score);
                startActivity(intent);
            }
        });

    }

    /**
     * Precondition: the host activity must be an IntegralActivity, or the cast fails with
     * ClassCastException. The points query is sent whether or not the dialog is shown; with an
     * empty or null type only the query runs.
     */
    public void showSignDialog() {
        if (!TextUtils.isEmpty(type)) {
            SignInDialog signInDialog = new SignInDialog(getActivity(), R.style.SignDialog, R.layout
                    .sign_dialog, tomorrowScore, todayScore, type);
            signInDialog.show();
        }
        //查询积分
        ((IntegralActivity) activity).presenter.fetchList(userId);
    }


    /**
     * An empty or null score keeps the current one, and a null or empty rule list leaves the
     * existing rows in place, so a partial result does not blank what is already shown.
     */
    public void onIntegralLoaded(List<IntegralContentBean.RuleListBean> ruleList, String score) {
        //查到积分
        if(!TextUtils.isEmpty(score)) {
            this.score = score;
            tvMyCount.setText(score);
        }
        //查到规则
        if(ruleList!=null&&ruleList.size()>0) {
            renderRules(ruleList);
        }
        LogUtils.logLongMessageWithTag("trag", "获取数据成功");
    }

    private void renderRules(final List<IntegralContentBean.RuleListBean> ruleList) {
        // Nothing is drawn when llRoot is null, as it is before binding or after the bindings are
        // cleared.
        if (ruleList.size() > 0 && llRoot != null) {
            // The first child is kept and every later child removed before rows are added, so
            // repeated loads replace the rows instead of appending. Example: with 5 children,
            // removeViews(1, 4) leaves 1, and 3 rules bring the count back to 4.
            if (llRoot.getChildCount() > 1) {
                llRoot.removeViews(1, llRoot.getChildCount() - 1);
            }
            for (int i = 0; i < ruleList.size(); i++) {
                llRoot.addView(createRuleItem(ruleList, i));
            }
        }
    }

    /**
     * Inflates one row with no parent and fills it from the rule at position. The list and index
     * are captured so that the click handler reads that rule's type when the button is clicked.
     */
    private View createRuleItem(final List<IntegralContentBean.RuleListBean> ruleList, final int position) {
        View itemView = LinearLayout.inflate(getContext(), R.layout.integral_item, null);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        TextView tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        TextView tvButton = (TextView) itemView.findViewById(R.id.tv_button);
        // The click subscription below sets a click listener, which makes the button clickable.
        // bindRuleItem runs after it, in the switch, so its setClickable(false) for rules already
        // met is the setting that remains.
        ImageView imgVip = (ImageView) itemView.findViewById(R.id.img_vip);
        //点击事件
        RxView.clicks(tvButton).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void vo) {
                onRuleClick(ruleList.get(position).type);
            }
        });
        //设置参数
        switch (ruleList.get(position).type) {
            // The type must be non-null, since a switch on a null String throws
            // NullPointerException. A type with no case keeps the layout's own texts and a button
            // that is still clickable.
            case "1":
                bindRuleItem(tvTitle, tvDesc, tvButton, "注册积分", "注册会员，赠送" + ruleList.get(position).score + "积分", "注册成功", false);
                break;
            // An isAuthen value of "0" shows the rule as done, with a disabled button; any other
            // stored value leaves the button enabled so it can open the authentication screen.
            case "2":
                //判断是否认证通过
                if ("0".equals(SpUtils.getString(getActivity(), "isAuthen"))) {
                    bindRuleItem(tvTitle, tvDesc, tvButton, "认证积分", "会员实名认证，赠送" + ruleList.get(position).score + "积分", "认证成功", false);
                } else {
                    bindRuleItem(tvTitle, tvDesc, tvButton, "认证积分", "会员实名认证，赠送" + ruleList.get(position).score + "积分", "去认证", true);
                }
                break;

            case "3":
                bindRuleItem(tvTitle, tvDesc, tvButton, "发布积分", "发布商品，每上传一个商品，赠送" + ruleList.get(position).score + "积分，每天最高赠送100积分", "去发布商品", true);
                break;
            case "4":
                bindRuleItem(tvTitle, tvDesc, tvButton, "交易积分", "每完成一笔交易，赠送" + ruleList.get(position).score + "积分", "去换物", true);
                break;
            // For the member-level rules, types "5", "6" and "7" count as reached when userLevel
            // is above 0, 1 and 2. Example: with userLevel 2, types 5 and 6 show as upgraded, with
            // disabled buttons and the VIP image visible, and type 7 keeps an enabled upgrade
            // button.
            case "5":
                //判断是否已经是一星会员
                if (SpUtils.getLong(getContext(), "userLevel") > 0) {
                    bindRuleItem(tvTitle, tvDesc, tvButton, "一星会员", "升级一星会员，赠送" + ruleList.get(position).score + "积分", "已升级一星会员", false);
                    imgVip.setVisibility(View.VISIBLE);
                } else {
                    bindRuleItem(tvTitle, tvDesc, tvButton, "一星会员", "升级一星会员，赠送" + ruleList.get(position).score + "积分", "去升级", true);
                }
                break;
            case "6":
                //判断是否已经是二星会员
                if (SpUtils.getLong(getContext(), "userLevel") > 1) {
                    bindRuleItem(tvTitle, tvDesc, tvButton, "二星会员", "升级二星会员，赠送" + ruleList.get(position).score + "积分", "已升级二星会员", false);
                    imgVip.setVisibility(View.VISIBLE);
                } else {
                    bindRuleItem(tvTitle, tvDesc, tvButton, "二星会员", "升级二星会员，赠送" + ruleList.get(position).score + "积分", "去升级", true);
                }
                break;
            case "7":
                //判断是否已经是三星会员
                if (SpUtils.getLong(getContext(), "userLevel") > 2) {
                    bindRuleItem(tvTitle, tvDesc, tvButton, "三星会员", "升级三星会员，赠送" + ruleList.get(position).score + "积分", "已升级三星会员", false);
                    imgVip.setVisibility(View.VISIBLE);
                } else {
                    bindRuleItem(tvTitle, tvDesc, tvButton, "三星会员", "升级三星会员，赠送" + ruleList.get(position).score + "积分", "去升级", true);
                }
                break;
            // Types "15" to "21" are sign-in days 1 to 7. Each is shown as done with a disabled
            // button, and onRuleClick has no case for them.
            case "15":
                bindRuleItem(tvTitle, tvDesc, tvButton, "签到积分", "第1天签到，赠送" + ruleList.get(position).score + "积分", "签到成功", false);
                break;
            case "16":
                bindRuleItem(tvTitle, tvDesc, tvButton, "签到积分", "第2天签到，赠送" + ruleList.get(position).score + "积分", "签到成功", false);
                break;
            case "17":
                bindRuleItem(tvTitle, tvDesc, tvButton, "签到积分", "第3天签到，赠送" + ruleList.get(position).score + "积分", "签到成功", false);
                break;
            case "18":
                bindRuleItem(tvTitle, tvDesc, tvButton, "签到积分", "第4天签到，赠送" + ruleList.get(position).score + "积分", "签到成功", false);
                break;
            case "19":
                bindRuleItem(tvTitle, tvDesc, tvButton, "签到积分", "第5天签到，赠送" + ruleList.get(position).score + "积分", "签到成功", false);
                break;
            case "20":
                bindRuleItem(tvTitle, tvDesc, tvButton, "签到积分", "第6天签到，赠送" + ruleList.get(position).score + "积分", "签到成功", false);
                break;
            case "21":
                bindRuleItem(tvTitle, tvDesc, tvButton, "签到积分", "第7天签到，赠送" + ruleList.get(position).score + "积分", "签到成功", false);
                break;
            // Unlike the other rules, the share rule's text does not include the rule's score.
            case "200":
                bindRuleItem(tvTitle, tvDesc, tvButton, "分享积分", "通过分享后注册的会员，实名认证、发布商品、会员升级、交易，分享人均可获得与会员同样的积分 ", "去分享", true);
                break;
        }


        return itemView;
    }

    /*点击跳转控制
     */
    private void onRuleClick(String ruleType) {
        // Called from a row button's click with that row's rule type. Rows bound as already met
        // have non-clickable buttons, so they normally send nothing here.
        LogUtils.logLongMessageWithTag("tag", "点击了控件id==" + ruleType);
        // Rule types without a case here only get logged.
        switch (ruleType) {

            case "2":
                //认证
                getContext().startActivity(new Intent(activity, AuthActivity.class));
                break;
            case "3":
                getContext().startActivity(new Intent(activity, ReleaseGoodsNewActivity.class));
                break;
            case "4":
                getContext().startActivity(new Intent(activity, ShoppingCartActivity.class));
                break;
            case "5":
            case "6":
            case "7":
                Intent intent = new Intent(activity, PayingActivity.class);
                // Maps rule types to levels: "5" gives 1, "6" gives 2, "7" gives 3. These match
                // the userLevel thresholds (> 0, > 1, > 2) that createRuleItem uses. Only these
                // three types reach parseInt, so it always parses.
                intent.putExtra("level", (Integer.parseInt(ruleType) - 4) + "");
                getContext().startActivity(intent);
                break;
             case "200":
                getContext().startActivity(new Intent(activity, QRCodeActivity.class));
                break;
        }
    }


    /**
     * When isFF520D is true the button gets the enabled drawable and becomes clickable. When it is
     * false the button gets the other drawable and clicking is turned off, which is used for rows
     * whose rule is already met.
     */
    private void bindRuleItem(TextView tvTitle, TextView tvDesc, TextView tvButton, String title, String desc, String button, boolean isFF520D) {
        tvTitle.setText(title);
        tvDesc.setText(desc);
        tvButton.setText(button);
        if (isFF520D) {
            tvButton.setBackgroundResource(R.drawable.shape_integral_ff520d);
            tvButton.setClickable(true);
        } else {
            tvButton.setBackgroundResource(R.drawable.shape_integral_80ff520d);
            tvButton.setClickable(false);
        }
    }


}
