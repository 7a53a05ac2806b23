/*
 * Hosts the goods-release fragments. It passes the "itemId" extra to the root fragment, forwards
 * activity results to whichever release fragment is showing, and turns the back key into a
 * confirmation dialog before leaving.
 */
package com.i1515.ywchangeclient.release;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.login.changepwd.AppActivity;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.release.fragment.ReleaseGoodsOneFragment;
import com.i1515.ywchangeclient.release.fragment.ReleaseGoodsTwoFragment;

public class ReleaseGoodsNewActivity extends AppActivity {

    /**
     * Empty by default. handleIntent overwrites it from the "itemId" extra whenever the intent has
     * extras, and it becomes null if that key is missing.
     */
    private String itemId="";

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle bundle=intent.getExtras();
        if (bundle!=null){
            itemId=bundle.getString("itemId");
        }
    }
    @Override
    protected ChangeBaseFragment createRootFragment() {
        // 这里是传进数据给第一个Fragment
        return ReleaseGoodsOneFragment.newInstance(itemId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive at the activity, so they are forwarded by hand to the fragment currently
        // in fragment_container. Only the two release fragment types receive them; any other
        // fragment gets nothing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof ReleaseGoodsOneFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (fragment instanceof ReleaseGoodsTwoFragment){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    //弹出提示
    public void showCancelDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater layoutinflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout mLayout = (LinearLayout) layoutinflater.inflate(R.layout.logout,null);
        dialog.setView(mLayout);
        dialog.show();

        // Not cancelable, so the back key and outside taps cannot close the dialog; only its two
        // buttons do.
        dialog.setCancelable(false);

        // The lookups come after show(), once the dialog has installed the inflated layout.
        TextView tv_kefunum  = (TextView) dialog.findViewById(R.id.tv_kefunum);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) dialog.findViewById(R.id.btn_sure);
        tv_kefunum.setText("您确定取消发布商品吗?");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and replaced by the confirmation dialog. Other keys get the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
