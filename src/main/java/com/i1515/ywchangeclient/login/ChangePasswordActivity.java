/*
 * Hosts the change-password flow: handleIntent takes an optional "username" extra, and
 * createRootFragment passes it to the first-step fragment. The username stays empty when the
 * intent carries no extras.
 */
package com.i1515.ywchangeclient.login;

import android.content.Intent;
import android.os.Bundle;

import com.i1515.ywchangeclient.login.changepwd.AppActivity;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;

public class ChangePasswordActivity extends AppActivity {
    private String username = "";
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null){
            // A bundle without the key yields null here, replacing the empty default.
            username = bundle.getString("username");
        }
    }

    @Override
    protected ChangeBaseFragment createRootFragment() {
         return ChangePasswordFristFragment.newInstance(username);
    }
}
