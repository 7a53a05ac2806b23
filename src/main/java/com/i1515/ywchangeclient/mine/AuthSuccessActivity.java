/*
 * Confirms a successful verification, stores isAuthen as "0", and offers links to the home screen
 * or to publishing goods.
 */
package com.i1515.ywchangeclient.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;
import com.i1515.ywchangeclient.utils.SpUtils;

public class AuthSuccessActivity extends BaseActivity implements View.OnClickListener {
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// Written after initViews; it matches the value AuthActivity stores on a successful
		// commit.
		SpUtils.put(this,"isAuthen","0");
	}

	private void initViews() {
		ImageView backButton = (ImageView) findViewById(R.id.iv_setting_fanhui);
		TextView publishTextView = (TextView) findViewById(R.id.tv_publish);
		TextView homeTextView = (TextView) findViewById(R.id.tv_home);

		backButton.setOnClickListener(this);
		publishTextView.setOnClickListener(this);
		homeTextView.setOnClickListener(this);
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_auth_success;
	}

	/**
	 * Both forward links start the next screen and then finish this one, so going back does not
	 * return here; the back arrow only finishes.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_home:
				startActivity(new Intent(this, HomeActivity.class));
				finish();
				break;

			case R.id.tv_publish:
				startActivity(new Intent(this, ReleaseGoodsNewActivity.class));
				finish();
				break;

			case R.id.iv_setting_fanhui:
				finish();
				break;
		}
	}
}
