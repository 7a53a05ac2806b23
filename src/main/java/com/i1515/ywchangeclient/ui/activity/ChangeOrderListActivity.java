package com.i1515.ywchangeclient.ui.activity;

import com.i1515.ywchangeclient.login.changepwd.AppActivity;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.ui.fragment.ChangeOrderListFragment;

/**
 * 兑换订单: hosts ChangeOrderListFragment and the order detail, logistics and receipt screens it
 * opens.
 */
public class ChangeOrderListActivity extends AppActivity {

    @Override
    protected ChangeBaseFragment createRootFragment() {
        return ChangeOrderListFragment.newInstance("");
    }
}
