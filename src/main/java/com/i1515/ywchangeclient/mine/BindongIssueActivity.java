/*
 * Shows a fixed page from the activity_bindong_issue layout, handed over through getLayoutId. The
 * only wired interaction is the back icon, whose listener is attached in initViews after
 * super.onCreate and finishes the activity.
 */
package com.i1515.ywchangeclient.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;

public class BindongIssueActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		ImageView backButton = (ImageView) findViewById(R.id.iv_setting_fanhui);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_setting_fanhui:
				finish();
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bindong_issue;
	}
}
