/*
 * Shows why verification failed and lets the user go back or retry. On creation it records
 * isAuthen as "3", while AuthSuccessActivity records "0" and AuthingActivity records "2".
 */
package com.i1515.ywchangeclient.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.utils.SpUtils;

public class AuthFailureActivity extends BaseActivity implements View.OnClickListener {
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		SpUtils.put(this,"isAuthen","3");
	}

	private void initViews() {

		// The server message arrives in the "msg" extra from AuthActivity and replaces the
		// layout's text only when present and non-empty.
		String msg = getIntent().getStringExtra("msg");

		ImageView backButton = (ImageView) findViewById(R.id.iv_setting_fanhui);
		TextView msgTextView = (TextView) findViewById(R.id.tv_msg);
		Button commitButton = (Button) findViewById(R.id.btn_commit);

		if (!TextUtils.isEmpty(msg)) {
			msgTextView.setText(msg);
		}

		backButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_auth_failure;
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_setting_fanhui:
				finish();
				break;

			// Retry reopens AuthActivity and finishes this screen so it does not stay on the back
			// stack.
			case  R.id.btn_commit:
				startActivity(new Intent(this, AuthActivity.class));
				finish();
				break;
		}
	}
}
