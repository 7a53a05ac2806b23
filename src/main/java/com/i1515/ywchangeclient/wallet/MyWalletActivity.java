/*
 * Hosts the wallet screen: AppActivity gets a MyWalletFragment, created with an empty string, as
 * its root fragment. The RxBus instance is cleared when the activity is destroyed.
 */
package com.i1515.ywchangeclient.wallet;

import android.content.Intent;

import com.i1515.ywchangeclient.login.changepwd.AppActivity;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.utils.RxBus;
import com.i1515.ywchangeclient.wallet.fragment.MyWalletFragment;

public class MyWalletActivity extends AppActivity {

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
    }

    @Override
    protected ChangeBaseFragment createRootFragment() {
        return MyWalletFragment.newInstance("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after the superclass teardown and clears the instance that getInstance
        // returns, so anything else on that instance is cleared too.
        RxBus.getInstance().clear();
    }
}
