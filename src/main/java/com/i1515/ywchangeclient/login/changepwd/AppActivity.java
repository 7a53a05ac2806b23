package com.i1515.ywchangeclient.login.changepwd;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.view.ConfirmDialog;

/**
 * Screen that hosts a stack of ChangeBaseFragments in R.id.fragment_container. The root fragment
 * from createRootFragment is on the back stack too, under its simple class name, so a fragment may
 * pop back to it by name; backing out of the root closes the screen.
 */
public abstract class AppActivity extends AppCompatActivity {

    private ProgressDialog loadingDialog;
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        if (getIntent() != null) {
            handleIntent(getIntent());
        }
        // After a restore the fragment manager brings the stack back itself.
        if (savedInstanceState == null) {
            ChangeBaseFragment rootFragment = createRootFragment();
            if (rootFragment != null) {
                addFragment(rootFragment);
            }
        }
    }

    /**
     * Reads the extras the screen needs; runs before createRootFragment.
     */
    protected void handleIntent(Intent intent) {
    }

    protected abstract ChangeBaseFragment createRootFragment();

    /**
     * Shows the fragment in place of the current one and puts it on the back stack under its simple
     * class name. The current fragment stays on the back stack; when it comes back it makes its view
     * again and resumes.
     */
    void addFragment(ChangeBaseFragment fragment) {
        String name = fragment.getClass().getSimpleName();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, name)
                .addToBackStack(name)
                .commit();
    }

    /**
     * Goes back one fragment; at the root it closes the screen.
     */
    void removeFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        removeFragment();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A confirm dialog with the message, a cancel and an ok button; the listeners decide when it
     * closes (through dismissDialog).
     */
    public void showConfirmDialog(String message, String cancelText, String okText,
                                  View.OnClickListener okListener, View.OnClickListener cancelListener) {
        dismissDialog();
        confirmDialog = new ConfirmDialog(this, R.layout.update_dialog, message, cancelText, okText);
        confirmDialog.setOkListener(okListener);
        confirmDialog.setCancelListener(cancelListener);
        confirmDialog.show();
    }

    public void dismissDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        dismissDialog();
        super.onDestroy();
    }
}
