/*
 * Screen that only supplies its layout id to BaseActivity and has no behaviour of its own.
 */
package com.i1515.ywchangeclient.mine;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;

public class BusinessAuthActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_bussiness;
    }
}
