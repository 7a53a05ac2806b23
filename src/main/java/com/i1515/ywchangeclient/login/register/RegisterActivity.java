package com.i1515.ywchangeclient.login.register;

import com.i1515.ywchangeclient.login.changepwd.AppActivity;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;

/**
 * 注册: hosts RegisterFristFragment (phone number and SMS code); a successful registration goes on
 * to OfficialRegisterActivity and closes this screen.
 */
public class RegisterActivity extends AppActivity {

    @Override
    protected ChangeBaseFragment createRootFragment() {
        return RegisterFristFragment.newInstance();
    }
}
