/*
 * Contact screen offering a customer-service chat and a phone call, drawn edge to edge on Lollipop
 * and later. The chat option hands the stored userId and userName to ChatServiceHelper. The call
 * option checks the stored login flag, then the stored isAuthen value, then the CALL_PHONE
 * permission, sending the user to login, to a dialog that leads to AuthActivity, or to a
 * permission request when a check fails.
 */
package com.i1515.ywchangeclient.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.ChatServiceHelper;
import com.i1515.ywchangeclient.utils.SpUtils;

/**
 * 联系方式
 */
public class ChatSelectAct extends BaseActivity {
	@BindView(R.id.chat_select_customer_service)
	LinearLayout chat_select_customer;
	@BindView(R.id.chat_select_call_num)
	LinearLayout chat_select_call;
	@BindView(R.id.iv_setting_fanhui)
	ImageView backIm;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取window
		Window window = getWindow();
		// ADJUST_PAN pans the window to keep the focused view visible when the keyboard opens
		// instead of resizing it.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		//状态栏和导航栏透明，布局延伸到其下方
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar, and the
			// transparent bar colours let it show through; the version check guards these
			// bar-colour calls, added in API 21.
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			getWindow().setNavigationBarColor(Color.TRANSPARENT);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}

		context = this;
		// ButterKnife fills the three @BindView fields here, so the listener setup below must come
		// after this call.
		ButterKnife.bind(this);
		initData();


		chat_select_customer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatServiceHelper.getInstance().loginXiaoneng(ChatSelectAct.this ,SpUtils.get(ChatSelectAct.this, "userId"),SpUtils.get(ChatSelectAct.this, "userName"));
			}
		});

		backIm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatSelectAct.this.finish();
			}
		});
		chat_select_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fresh Intent is used only for the redirect to LoginActivity.
				callPhone(new Intent());

			}
		});


	}
	private void callPhone(Intent intent){
		// Not logged in leads to LoginActivity; logged in with isAuthen other than "0" leads to
		// the verification dialog; otherwise the call is attempted.
		if (SpUtils.get(context, "isLogin", false) == true) {
			if ("0".equals(SpUtils.get(context, "isAuthen")) ) {
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Without CALL_PHONE granted, the permission is requested with request code 1 and
				// no call is started on this tap.
				if (ContextCompat.checkSelfPermission(context,Manifest.permission.CALL_PHONE)!=PackageManager.PERMISSION_GRANTED){
					ActivityCompat.requestPermissions((Activity) context,new String[]{Manifest.permission.CALL_PHONE},1);
				}else {
					startActivity(callIntent);
				}
			} else {
				showAuthDialog();
			}
		} else {
			intent.setClass(context, LoginActivity.class);
			startActivity(intent);
		}
	}
	private void showAuthDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		LinearLayout view = (LinearLayout)
				((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.logout, null);
		dialog.setView(view);
		// Views inside the dialog are looked up only after show(), because its content view is
		// attached then.
		dialog.show();
		// Back presses and outside taps no longer close the dialog, so it ends through its two
		// buttons.
		dialog.setCancelable(false);
		TextView tvKefu = (TextView) dialog.findViewById(R.id.tv_kefunum);

		Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		Button done = (Button) dialog.findViewById(R.id.btn_sure);
		tvKefu.setText("请您先实名认证");

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming opens AuthActivity and closes the dialog; cancelling only closes it.
				startActivity(new Intent(context, AuthActivity.class));
				dialog.dismiss();
			}
		});
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_chat_select;
	}

	private void initData() {
	}
}
