package com.i1515.ywchangeclient.ui.activity;

import android.content.Intent;

import com.i1515.ywchangeclient.login.changepwd.AppActivity;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.ui.fragment.IntegralDisplayFragment;

/**
 * 积分商城: hosts IntegralDisplayFragment and the exchange screens it opens (CreditsExchange,
 * ConversionOrder, ConversionOrderSuccess). Extra "score": the user's points.
 */
public class IntegralShoppingActivity extends AppActivity {
    private String score = "";

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent.getStringExtra("score") != null) {
            score = intent.getStringExtra("score");
        }
    }

    @Override
    protected ChangeBaseFragment createRootFragment() {
        return IntegralDisplayFragment.newInstance(score);
    }
}
