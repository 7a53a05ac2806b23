/*
 * Builds the membership screen: a header with the user's avatar, name, tier, expiry and remaining
 * contact count, and a swipeable pager of four tier pages (registered, then one-, two- and
 * three-star). Almost every value is read from SpUtils storage, chiefly "userLevel", which
 * updateVipClass maps from 0 to 3. The bind methods compare it with each page's tier to light
 * privilege icons and to decide whether the page's button starts a first purchase or a renewal in
 * PayingActivity. onResume rebuilds header and pager every time, except once after an agreement
 * link is tapped, because AgreementClickableSpan clears refreshOnResume. The intent extras "level"
 * and "isShow" choose the starting page and whether renewal controls appear.
 */
package com.i1515.ywchangeclient.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.login.RegisterAgreementWeb;
import com.i1515.ywchangeclient.pay.PayingActivity;
import com.i1515.ywchangeclient.round.RoundedImageView;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.DateUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员服务
 */
public class MemberActivity extends BaseActivity {

    public static final String LOG_TAG = "MemberActivity";
    private Context context;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.vip_icon)
    RoundedImageView vipIcon;

    @BindView(R.id.img_vip_icon)
    ImageView imgVipIcon;

    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.tv_vip_class)
    TextView tvVipClass;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_deadline)
    TextView tvDeadline;
    @BindView(R.id.tv_call_count)
    TextView tvCallCount;

    @BindView(R.id.vp_member)
    ViewPager vpMember;

    /**
     * Page index to open; -1, the default when the intent has no "level" extra, means it is worked
     * out from the stored user level.
     */
    private int level;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member;
    }


    /**
     * Cleared only by a tap on an agreement link, so that returning from the agreement page skips
     * one rebuild; onResume sets it back to true.
     */
    private boolean refreshOnResume = true;

    /**
     * "0" turns on the renewal offer on pages for tiers the user already holds; any other value
     * hides the agreement and purchase controls there.
     */
    private String isShow = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        level = getIntent().getIntExtra("level", -1);
        try {
            isShow = getIntent().getStringExtra("isShow");

        } catch (Exception e) {
            e.printStackTrace();
            isShow = "1";
        }
        // getStringExtra gives null when the extra is missing, so a missing value and an empty
        // value both fall back to "1", which hides the renewal controls.
        if (TextUtils.isEmpty(isShow)) {
            isShow = "1";
        }

        context = this;
        // The BindView fields stay null until this call, and onResume, which runs after onCreate,
        // uses them.
        ButterKnife.bind(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rebuild reads the stored values again, so after returning from another screen the
        // header and pages show the userLevel stored at that moment.
        if (refreshOnResume) {
            refreshUserInfo();
            setupViewPager(level);
        } else {
            // Skips exactly one rebuild, which leaves the pager on the page the user was reading.
            refreshOnResume = true;
        }
    }

    /**
     * 设置ViewPager中的界面
     *
     * @param level
     */
    private void setupViewPager(int level) {

        // Builds all four pages anew on each call and resets the current page, so any page the
        // user had swiped to is lost.
        LayoutInflater layoutInflater = getLayoutInflater();

        // The views are inflated without a parent; ViewPager supplies layout params when the
        // adapter adds them.
        View registerMemberView = layoutInflater.inflate(R.layout.item_viewpager_register_member, null);//注册会员
        View agMemberView = layoutInflater.inflate(R.layout.item_viewpager_ag_member, null);
        View auMemberView = layoutInflater.inflate(R.layout.item_viewpager_au_member, null);
        View rockMemberView = layoutInflater.inflate(R.layout.item_viewpager_rock_member, null);

        // The registered-member page needs no binding and keeps its layout content as inflated.
        bindSilverPrivileges(agMemberView);
        bindGoldPrivileges(auMemberView);
        bindDiamondPrivileges(rockMemberView);

        List<View> viewList = new ArrayList<>();
        // List order sets page indices 0 to 3, matching the tier numbers used for userLevel and
        // for the level extra.
        viewList.add(registerMemberView);
        viewList.add(agMemberView);
        viewList.add(auMemberView);
        viewList.add(rockMemberView);

        vpMember.setAdapter(new ViewListAdapter(viewList));
        //设置页面切换特效
        vpMember.setPageTransformer(true, new ScalePageTransformer());
        // With four pages and a limit of two, pages up to two positions away stay attached, so
        // from page 1 or 2 all four are kept.
        vpMember.setOffscreenPageLimit(2);

        // With no explicit level, the pager opens on the next tier up; a stored level of 1 opens
        // page 2, while level 3 stays on page 3 because no higher page exists.
        if (level == -1) {
            int userLevel = (int) SpUtils.getLong(context, "userLevel");
            if (userLevel != 3) {
                userLevel++;//显示下一级会员
                // For example, a stored level of 0 opens page 1, the one-star page.
                vpMember.setCurrentItem(userLevel);
            } else {
                vpMember.setCurrentItem(userLevel);
            }

        } else {
            vpMember.setCurrentItem(level);
        }
    }

    /**
     * 银特权
     *
     * @param agMemberView
     */

    private void bindSilverPrivileges(View agMemberView) {
        // Icons switch to their lit versions only when the stored level is above 0, so one-, two-
        // and three-star users all see this page lit.
        TextView tvEquity = agMemberView.findViewById(R.id.tv_equity_silver);

        //星级服务体系
        TextView tvStarSystem = agMemberView.findViewById(R.id.tv_star_system);

        //信息匹配
        TextView tvInformationMatching = agMemberView.findViewById(R.id.tv_information_matching);

        //商品信息发布
        TextView tvReleaseProduct = agMemberView.findViewById(R.id.tv_release_product);

        //潜在买家客户信息
        TextView tvPotentialClients = agMemberView.findViewById(R.id.tv_potential_clients);

        //在线交流沟通
        TextView tvOnline = agMemberView.findViewById(R.id.tv_Online_communications);

        //积分兑换
        TextView tvScoreDuihuan = agMemberView.findViewById(R.id.tv_score_duihuan);

        //优享体验店
        TextView tvFeelShop = agMemberView.findViewById(R.id.tv_feel_shop);

        TextView tvTui = agMemberView.findViewById(R.id.tv_tui);

        //协议
        TextView tvAgreement = agMemberView.findViewById(R.id.tv_agreement);

        //续费
        TextView tvUpgrade = agMemberView.findViewById(R.id.tv_upgrade);

        TextView tvUpgradeDesc = agMemberView.findViewById(R.id.tv_upgrade_desc);

        setAgreementLink(tvAgreement, getResources().getString(R.string.agreement_ag));

        // In this branch each privilege follows one pattern: a drawable is loaded and placed above
        // its label through setPrivilegeIcon; otherwise the layout's own drawables remain.
        if (SpUtils.getLong(context, "userLevel") > 0) {
            tvEquity.setText("一星会员享以下权益");
            Drawable drawable = getResources().getDrawable(R.mipmap.star_level_selecter);
            setPrivilegeIcon(drawable, tvStarSystem);

            drawable = getResources().getDrawable(R.mipmap.information_selecter);
            setPrivilegeIcon(drawable, tvInformationMatching);

            drawable = getResources().getDrawable(R.mipmap.release_selecter);
            setPrivilegeIcon(drawable, tvReleaseProduct);

            drawable = getResources().getDrawable(R.mipmap.client_selecter);
            setPrivilegeIcon(drawable, tvPotentialClients);

            drawable = getResources().getDrawable(R.mipmap.service_selecter);
            setPrivilegeIcon(drawable, tvOnline);

            drawable = getResources().getDrawable(R.mipmap.dui_liang);
            setPrivilegeIcon(drawable, tvScoreDuihuan);


            drawable = getResources().getDrawable(R.mipmap.feel_liang);
            setPrivilegeIcon(drawable, tvFeelShop);

            drawable = getResources().getDrawable(R.mipmap.shou_liang);
            setPrivilegeIcon(drawable, tvTui);
            // With isShow "0", only a one-star user gets the renewal button here; two- and
            // three-star users have the agreement and purchase controls of this page hidden.
            if (isShow.equals("0")) {
                if (SpUtils.getLong(context, "userLevel") == 3 || SpUtils.getLong(context, "userLevel") == 2) {
                    tvAgreement.setVisibility(View.GONE);
                    tvUpgrade.setVisibility(View.GONE);
                    tvUpgradeDesc.setVisibility(View.GONE);
                } else {
                    // isXu "1" marks a renewal and level "1" names this page's tier; the
                    // first-purchase handler below sends isXu "0" with the same level.
                    tvUpgrade.setText("立即续费，58元/年");
                    tvUpgrade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each click builds a new Intent; context is this activity, set in
                            // onCreate before any click can happen.
                            Intent intent = new Intent(context, PayingActivity.class);
                            intent.putExtra("isXu", "1");
                            intent.putExtra("level", "1");
                            startActivity(intent);
                        }
                    });
                }

            } else {
                tvAgreement.setVisibility(View.GONE);
                tvUpgrade.setVisibility(View.GONE);
                tvUpgradeDesc.setVisibility(View.GONE);
            }

        } else {

            // A user at level 0 keeps the layout's button text, and tapping it starts a first
            // purchase of the one-star tier.
            tvUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PayingActivity.class);
                    intent.putExtra("isXu", "0");
                    intent.putExtra("level", "1");
                    startActivity(intent);
                }
            });

        }

    }

    /**
     * The agreement text must contain 《: the clickable span runs from its first occurrence to the
     * end, and without it indexOf returns -1, a start that setSpan rejects.
     */
    private void setAgreementLink(TextView tvAgreement, String agreement) {
        //点击协议，跳转链接
        SpannableStringBuilder spannable = new SpannableStringBuilder(agreement);
        spannable.setSpan(
                new AgreementClickableSpan(),
                agreement.indexOf("《"),
                agreement.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // LinkMovementMethod passes taps on the text to the ClickableSpan; without it the span
        // would be coloured but would never receive clicks.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spannable);
    }

    /**
     * 金特权
     *
     * @param auMemberView
     */
    private void bindGoldPrivileges(View auMemberView) {
        // This page lights its icons for stored levels above 1, that is for two- and three-star
        // users.
        TextView tvEquitySilver = auMemberView.findViewById(R.id.tv_equity_silver);

        TextView tvStarSystem = auMemberView.findViewById(R.id.tv_star_system);

        TextView tvInformationMatching = auMemberView.findViewById(R.id.tv_information_matching);

        TextView tvReleaseProduct = auMemberView.findViewById(R.id.tv_release_product);

        TextView tvPotentialClients = auMemberView.findViewById(R.id.tv_potential_clients);

        TextView tvOnlineCommunications = auMemberView.findViewById(R.id.tv_Online_communications);

        TextView docking = auMemberView.findViewById(R.id.tv_docking_services);

        TextView tvAdvertisingService = auMemberView.findViewById(R.id.tv_advertising_service);

        TextView tvExtensionService = auMemberView.findViewById(R.id.tv_extension_service);

        TextView tvScoreDuihuan = auMemberView.findViewById(R.id.tv_score_duihuan);

        TextView tvFeel = auMemberView.findViewById(R.id.tv_feel_shop);

        TextView tvTui = auMemberView.findViewById(R.id.tv_tui);

        TextView tvOnlineBo = auMemberView.findViewById(R.id.tv_Online_bo);


        //点击协议，跳转链接
        TextView tvAgreement = auMemberView.findViewById(R.id.tv_agreement_au);

        TextView tvUpgrade = auMemberView.findViewById(R.id.tv_upgrade);

        TextView tvUpgradeDesc = auMemberView.findViewById(R.id.tv_upgrade_desc);

        setAgreementLink(tvAgreement, getResources().getString(R.string.agreement_au));

        if (SpUtils.getLong(context, "userLevel") > 1) {
            tvEquitySilver.setText("二星会员享以下权益");

            Drawable drawable = getResources().getDrawable(R.mipmap.star_level_selecter);
            setPrivilegeIcon(drawable, tvStarSystem);

            drawable = getResources().getDrawable(R.mipmap.information_selecter);
            setPrivilegeIcon(drawable, tvInformationMatching);

            drawable = getResources().getDrawable(R.mipmap.release_selecter);
            setPrivilegeIcon(drawable, tvReleaseProduct);

            drawable = getResources().getDrawable(R.mipmap.client_selecter);
            setPrivilegeIcon(drawable, tvPotentialClients);

            drawable = getResources().getDrawable(R.mipmap.service_selecter);
            setPrivilegeIcon(drawable, tvOnlineCommunications);

            drawable = getResources().getDrawable(R.mipmap.communication_selecter);
            setPrivilegeIcon(drawable, docking);

            drawable = getResources().getDrawable(R.mipmap.popularize_selecter);
            setPrivilegeIcon(drawable, tvAdvertisingService);

            drawable = getResources().getDrawable(R.mipmap.information_selecter);
            setPrivilegeIcon(drawable, tvExtensionService);

            drawable = getResources().getDrawable(R.mipmap.dui_liang);
            setPrivilegeIcon(drawable, tvScoreDuihuan);

            drawable = getResources().getDrawable(R.mipmap.feel_liang);
            setPrivilegeIcon(drawable, tvFeel);

            drawable = getResources().getDrawable(R.mipmap.shou_liang);
            setPrivilegeIcon(drawable, tvTui);

            drawable = getResources().getDrawable(R.mipmap.bo_liang);
            setPrivilegeIcon(drawable, tvOnlineBo);
            // Inside this branch the level is at least 2, so the 580-per-year renewal goes to
            // two-star users, and a three-star user has the purchase controls hidden.
            if (isShow.equals("0")) {
                if (SpUtils.getLong(context, "userLevel") == 1 || SpUtils.getLong(context, "userLevel") == 2) {
                    tvUpgrade.setText("立即续费，580元/年");
                    tvUpgrade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PayingActivity.class);
                            intent.putExtra("level", "2");
                            intent.putExtra("isXu", "1");
                            startActivity(intent);

                        }
                    });
                } else if (SpUtils.getLong(context, "userLevel") == 3) {
                    tvAgreement.setVisibility(View.GONE);
                    tvUpgrade.setVisibility(View.GONE);
                    tvUpgradeDesc.setVisibility(View.GONE);
                }
            } else {
                tvAgreement.setVisibility(View.GONE);
                tvUpgrade.setVisibility(View.GONE);
                tvUpgradeDesc.setVisibility(View.GONE);
            }


        } else {

            // Levels 0 and 1 see a first-purchase offer for tier 2 with the layout's own button
            // text.
            tvUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PayingActivity.class);
                    intent.putExtra("isXu", "0");
                    intent.putExtra("level", "2");
                    startActivity(intent);

                }
            });

        }

    }

    /**
     * 钻特权
     *
     * @param rockMemberView
     */

    private void bindDiamondPrivileges(View rockMemberView) {

        TextView tvEquity = rockMemberView.findViewById(R.id.tv_rights_diamond);

        TextView tvStarSystem = rockMemberView.findViewById(R.id.tv_star_system);

        TextView tvInformationMatching = rockMemberView.findViewById(R.id.tv_information_matching);

        TextView tvReleaseProduct = rockMemberView.findViewById(R.id.tv_release_product);

        TextView tvPotentialClients = rockMemberView.findViewById(R.id.tv_potential_clients);

        TextView tvOnlineCommunications = rockMemberView.findViewById(R.id.tv_Online_communications);

        TextView tvDocking = rockMemberView.findViewById(R.id.tv_docking_services);

        TextView tvAdvertisingService = rockMemberView.findViewById(R.id.tv_advertising_service);

        TextView tvCommunication = rockMemberView.findViewById(R.id.tv_communication);

        TextView tvBirthday = rockMemberView.findViewById(R.id.tv_birthday);

        TextView tvTrain = rockMemberView.findViewById(R.id.tv_train);

        TextView tvExclusive = rockMemberView.findViewById(R.id.tv_exclusive);

        TextView tvProduct = rockMemberView.findViewById(R.id.tv_product);

        TextView tvScoreDuihuan = rockMemberView.findViewById(R.id.tv_score_duihuan);

        TextView tvFeel = rockMemberView.findViewById(R.id.tv_feel_shop);

        TextView tvTui = rockMemberView.findViewById(R.id.tv_tui);


        TextView tvOnLineBo = rockMemberView.findViewById(R.id.tv_Online_bo);

        //点击协议，跳转链接
        TextView tvAgreement = rockMemberView.findViewById(R.id.tv_agreement_diamond);

        TextView tvUpgrade = rockMemberView.findViewById(R.id.tv_upgrade_diamond);

        TextView tvUpgradeDesc = rockMemberView.findViewById(R.id.tv_upgrade_desc);

        setAgreementLink(tvAgreement, getResources().getString(R.string.agreement_rock));

        // Only three-star users see this page lit.
        if (SpUtils.getLong(context, "userLevel") > 2) {
            tvEquity.setText("三星会员享以下权益");

            Drawable drawable = getResources().getDrawable(R.mipmap.star_level_selecter);
            setPrivilegeIcon(drawable, tvStarSystem);

            drawable = getResources().getDrawable(R.mipmap.information_selecter);
            setPrivilegeIcon(drawable, tvInformationMatching);

            drawable = getResources().getDrawable(R.mipmap.release_selecter);
            setPrivilegeIcon(drawable, tvReleaseProduct);

            drawable = getResources().getDrawable(R.mipmap.client_selecter);
            setPrivilegeIcon(drawable, tvPotentialClients);

            drawable = getResources().getDrawable(R.mipmap.service_selecter);
            setPrivilegeIcon(drawable, tvOnlineCommunications);

            drawable = getResources().getDrawable(R.mipmap.communication_selecter);
            setPrivilegeIcon(drawable, tvDocking);

            drawable = getResources().getDrawable(R.mipmap.popularize_selecter);
            setPrivilegeIcon(drawable, tvAdvertisingService);

            drawable = getResources().getDrawable(R.mipmap.information_selecter);
            setPrivilegeIcon(drawable, tvCommunication);

            drawable = getResources().getDrawable(R.mipmap.birthday_selecter);
            setPrivilegeIcon(drawable, tvBirthday);

            drawable = getResources().getDrawable(R.mipmap.train_selecter);
            setPrivilegeIcon(drawable, tvTrain);

            drawable = getResources().getDrawable(R.mipmap.exclusive_selecter);
            setPrivilegeIcon(drawable, tvExclusive);

            drawable = getResources().getDrawable(R.mipmap.product_selecter);
            setPrivilegeIcon(drawable, tvProduct);

            drawable = getResources().getDrawable(R.mipmap.dui_liang);
            setPrivilegeIcon(drawable, tvScoreDuihuan);

            drawable = getResources().getDrawable(R.mipmap.feel_liang);
            setPrivilegeIcon(drawable, tvFeel);

            drawable = getResources().getDrawable(R.mipmap.shou_liang);
            setPrivilegeIcon(drawable, tvTui);

            drawable = getResources().getDrawable(R.mipmap.bo_liang);
            setPrivilegeIcon(drawable, tvOnLineBo);

            // No tier lies above this one, so with isShow "0" every user reaching this branch gets
            // the renewal offer.
            if (isShow.equals("0")) {
                tvUpgrade.setText("立即续费，5800元/年");
                tvUpgrade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PayingActivity.class);
                        intent.putExtra("level", "3");
                        intent.putExtra("isXu", "1");
                        startActivity(intent);

                    }
                });
            } else {
                // With any isShow other than "0", a three-star user sees no agreement or purchase
                // controls on this page.
                tvAgreement.setVisibility(View.GONE);
                tvUpgrade.setVisibility(View.GONE);
                tvUpgradeDesc.setVisibility(View.GONE);
            }

        } else {

            tvUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PayingActivity.class);
                    intent.putExtra("isXu", "0");
                    intent.putExtra("level", "3");
                    startActivity(intent);
                }
            });

        }

    }


    /**
     * 给特权图标设置大小
     *
     * @param drawable
     * @param textView
     */
    private void setPrivilegeIcon(Drawable drawable, TextView textView) {
        // setCompoundDrawables draws a drawable with its current bounds, so they are set here from
        // its minimum size; without bounds the icon would not show. The icon goes above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);

    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        tvTitle.setText("我的会员");
        tvRightTitle.setText("会员规则");

        Glide.with(this)
                .load(SpUtils.getString(this, "headImage"))
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_default_minerva))
                .into(vipIcon);
        // The display name falls back from userName to realName to userId, taking the first
        // non-empty value.
        String userName = SpUtils.getString(this, "userName");
        if (TextUtils.isEmpty(userName)) {
            userName = SpUtils.getString(this, "realName");
            if (TextUtils.isEmpty(userName)) {
                userName = SpUtils.getString(this, "userId");
            }
        }

        tvVipName.setText(userName);


        // memberEndTime goes to DateUtils.formatDate, and lestNum is shown as stored text.
        long memberEndTime = SpUtils.getLong(this, "memberEndTime");
        String lestNum = SpUtils.getString(this, "lestNum");
        // The expiry line shows only for a member with a recorded end time; for example userLevel
        // 2 with memberEndTime 0 hides it, and the "permanent" text set in the else branch stays
        // hidden too.
        if (0 != memberEndTime && 0 != SpUtils.getLong(context, "userLevel")) {
            tvDeadline.setText(DateUtils.formatDate(memberEndTime) + "到期");
            tvDeadline.setVisibility(View.VISIBLE);
        } else {
            tvDeadline.setText("有效期至：永久");
            tvDeadline.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(lestNum)) {
            tvCallCount.setVisibility(View.VISIBLE);
            // A three-star user sees the unlimited text whatever number lestNum holds; the line
            // appears only when lestNum is non-empty.
            if (SpUtils.getLong(context, "userLevel") == 3) {
                tvCallCount.setText("联系对方剩余无限次");
            } else {
                tvCallCount.setText("联系对方剩余" + lestNum + "次");
            }

        } else {
            tvCallCount.setVisibility(View.GONE);
        }

        updateVipClass();
    }

    private void updateVipClass() {
        // Level 0 sets only the tier name and leaves imgVipIcon as it is; values outside 0 to 3
        // change neither view.
        int level = (int) SpUtils.getLong(context, "userLevel");
        switch (level) {
            case 0:
                tvVipClass.setText("注册会员");
                break;
            case 1:
                imgVipIcon.setImageResource(R.mipmap.ag_small);
                tvVipClass.setText("一星会员");
                break;
            case 2:
                imgVipIcon.setImageResource(R.mipmap.au_small);
                tvVipClass.setText("二星会员");
                break;
            case 3:
                imgVipIcon.setImageResource(R.mipmap.rock_small);
                tvVipClass.setText("三星会员");
                break;
        }
    }


    /**
     * ButterKnife wires both ids to this handler once bind has run in onCreate.
     */
    @OnClick({R.id.ib_back, R.id.tv_right_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;

            case R.id.tv_right_title:
                // Unlike the agreement links, this leaves refreshOnResume true, so returning from
                // the rules page rebuilds the screen.
                Intent intent = new Intent(context, RegisterAgreementWeb.class);
                intent.putExtra("title", "我爱换会员体系");
                // The rules URL is built from ApiUrls.BASE_URL and a fixed path, with no user
                // parameters.
                intent.putExtra("http", ApiUrls.BASE_URL + "/protocol/memberlevelContent");

                startActivity(intent);
                break;


        }
    }

    // 会员协议的点击事件
    private class AgreementClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            // The company number is added to each agreement URL's query as stored, without
            // encoding.
            String companyNumber = SpUtils.getString(context, "companyNumber");
            Intent intent = new Intent(context, RegisterAgreementWeb.class);
            // Stops onResume from rebuilding the pager, which would otherwise jump back to the
            // level-derived page after the agreement page closes.
            refreshOnResume = false;

            // The view here is the TextView holding the span, so these ids must match the
            // agreement views given to setAgreementLink. An id that matches no case opens nothing,
            // but refreshOnResume is still set false and the next resume skips one rebuild.
            switch (view.getId()) {
                case R.id.tv_agreement:// 一星会员协议
                    intent.putExtra("title", "一星会员协议");
                    intent.putExtra("http", ApiUrls.BASE_URL + "/protocol/silvermemberclause?company_number=" + companyNumber);
                    startActivity(intent);
                    break;
                case R.id.tv_agreement_au:// 二星会员协议
                    intent.putExtra("title", "二星会员协议");
                    intent.putExtra("http", ApiUrls.BASE_URL + "/protocol/goldmemberclause?company_number=" + companyNumber);
                    startActivity(intent);
                    break;

                case R.id.tv_agreement_diamond:// 三星会员协议
                    intent.putExtra("title", "三星会员协议");
                    intent.putExtra("http", ApiUrls.BASE_URL + "/protocol/diamondmemberclause?company_number=" + companyNumber);
                    startActivity(intent);
                    break;


            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {

            // Not calling super leaves out ClickableSpan's default link colour and underline, so
            // the link shows in this colour with no underline.
            ds.setColor(getResources().getColor(R.color.text_color_0076FF));
        }
    }


    /**
     * 缩放切换页面
     */
    private class ScalePageTransformer implements ViewPager.PageTransformer {
        /**
         * Pages are squeezed in height only; their width stays full.
         */
        private static final float MIN_SCALE = 0.85f;

        @Override
        public void transformPage(View page, float position) {
            // Height scale falls from 1 at the centre to MIN_SCALE once a page is 0.15 of a page
            // away: at position 0.1 it is 0.9, and at 0.5 it is 0.85.
            page.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
            // Moves each page 100 pixels toward the centre per page of offset, so the neighbours
            // at -1 and 1 move in by 100 pixels and peek into view.
            page.setTranslationX(-100 * position);
        }
    }

    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();  //框架的宽度
            int pageHeight = view.getHeight();  //框架的高度
            // Logs on every call, which means every frame of every page during a swipe.
            LogUtils.logLongMessageWithTag("TAG", view + " , " + position);
            // Pages entirely off-screen are made invisible.
            if (position < -1) { // [-Infinity,-1)
                view.setAlpha(0);
            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                //scaleFactor随着 position 的绝对值增大 而 减小
                //当 position = 0时 scaleFactor为 1， 当position = -1/1 时，scaleFactor 达到最小值 MIN_SCALE
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                // For example, at position 0.5 on a 1000-pixel square page, scaleFactor is 0.85
                // and both margins are 75, so translationX below is -75 + 37.5 = -37.5.
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;

                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                //缩放了
                view.setScaleX(scaleFactor);
                // The alpha below maps scaleFactor linearly from MIN_SCALE..1 onto MIN_ALPHA..1: a
                // scaleFactor of 0.9 gives 0.5 + (0.05 / 0.15) * 0.5, about 0.67.
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                //随着 scaleFactor 在从 MIN_SCALE -> 1/ 1-> SCALE 的过程 Fragment的透明度 从MIN_ALPHA 到 1 的变化
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            } else { // (1,+Infinity]
                view.setAlpha(0);
            }
        }
    }

    /**
     * 界面列表Adapter
     */

    private class ViewListAdapter extends PagerAdapter {

        /**
         * Holds the prebuilt pages for the adapter's lifetime; they are added and removed as
         * ViewPager asks but never recreated.
         */
        private List<View> views;

        private ViewListAdapter(List<View> views) {
            this.views = views;

        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container only; it stays in the list, so instantiateItem
            // can add it back later.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            // The page view itself serves as the key, which is why isViewFromObject can compare by
            // identity.
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

}
