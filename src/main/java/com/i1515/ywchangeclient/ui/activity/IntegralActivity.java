package com.i1515.ywchangeclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.i1515.ywchangeclient.login.changepwd.AppActivity;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.model.netbean.IntegralContentBean;
import com.i1515.ywchangeclient.model.netbean.IntegralDetailBean;
import com.i1515.ywchangeclient.net.common.PagedPresenter;
import com.i1515.ywchangeclient.ui.fragment.IntegralDetailFragment;
import com.i1515.ywchangeclient.ui.fragment.MyIntegralFragment;
import com.i1515.ywchangeclient.ui.view.PagedView;

/**
 * 我的积分: hosts MyIntegralFragment (and the IntegralDetailFragment it opens). Its fragments load
 * through the public presenter; the results come back here and go to the fragment they belong to:
 * the rules and the score to MyIntegralFragment, a page of score entries to IntegralDetailFragment.
 * Extras: "score", and after a sign-in also "tomorrowScore", "todayScore" and "type".
 */
public class IntegralActivity extends AppActivity implements PagedView {

    public PagedPresenter presenter;
    private String tomorrowScore = "";
    private String todayScore = "";
    private String type = "";
    private String score = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The root fragment asks the presenter for the rules as soon as its view is made.
        presenter = new PagedPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            tomorrowScore = bundle.getString("tomorrowScore", "");
            todayScore = bundle.getString("todayScore", "");
            type = bundle.getString("type", "");
            score = bundle.getString("score", "");
        }
    }

    @Override
    protected ChangeBaseFragment createRootFragment() {
        return MyIntegralFragment.newInstance(tomorrowScore, todayScore, type, score);
    }

    @Override
    public void onSuccess(Object content) {
        if (content instanceof IntegralContentBean) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("MyIntegralFragment");
            if (fragment instanceof MyIntegralFragment) {
                IntegralContentBean bean = (IntegralContentBean) content;
                ((MyIntegralFragment) fragment).onIntegralLoaded(bean.ruleList, bean.userScore);
            }
        } else if (content instanceof IntegralDetailBean) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("IntegralDetailFragment");
            if (fragment instanceof IntegralDetailFragment) {
                ((IntegralDetailFragment) fragment).showScoreList((IntegralDetailBean) content);
            }
        }
    }

    @Override
    public void showError(String message) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("IntegralDetailFragment");
        if (fragment instanceof IntegralDetailFragment) {
            ((IntegralDetailFragment) fragment).onError(message);
        }
    }
}
