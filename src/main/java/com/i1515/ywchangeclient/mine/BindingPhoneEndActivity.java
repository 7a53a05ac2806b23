package com.i1515.ywchangeclient.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.utils.SpUtils;

/**
 * Last step of changing the bound phone: BindingPhoneVFPActivity opens it (no extras) after the
 * server took the new number and saved it as "mobile"; it shows that number and closes.
 */
public class BindingPhoneEndActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.iv_setting_fanhui).setOnClickListener(this);
		findViewById(R.id.btn_commit).setOnClickListener(this);
		TextView phoneText = (TextView) findViewById(R.id.tv_new_phone);
		phoneText.setText("已绑定新手机号：" + SpUtils.getString(this, "mobile"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_setting_fanhui:
			case R.id.btn_commit:
				finish();
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_binding_phone_end;
	}
}
