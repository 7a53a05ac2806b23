/*
 * Shows a verification-in-progress screen whose only control is a back arrow, and records isAuthen
 * as "2" when created.
 */
package com.i1515.ywchangeclient.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.utils.SpUtils;

public class AuthingActivity extends BaseActivity implements View.OnClickListener {
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// Written on every creation, so opening this screen overwrites any earlier status value.
		SpUtils.put(this,"isAuthen","2");
	}

	private void initViews() {

		ImageView backButton = (ImageView) findViewById(R.id.iv_setting_fanhui);

		backButton.setOnClickListener(this);
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_authing;
	}

	@Override public void onClick(View v) {

		switch (v.getId()) {
			case R.id.iv_setting_fanhui:
				finish();
				break;
		}

	}
}
