/*
 * Collects a name and an ID-card number, enables the submit button only while both pass a local
 * check, and posts them to the server's commit-auth endpoint. Both EditTexts share this activity
 * as their TextWatcher, and each edit re-checks both fields. Submitting sends the stored userId
 * with the trimmed inputs. The JSON reply is parsed into commitResult inside the callback, and
 * onResponse reads that field to open a web page on success or AuthFailureActivity otherwise,
 * finishing this screen either way.
 */
package com.i1515.ywchangeclient.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.IsCommitSucceed2;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.login.RegisterAgreementWeb;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.IdCardUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.ParseException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AuthActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	/**
	 * Set in onCreate before initViews, and used by the network callbacks and SpUtils.
	 */
	private Context context;

	private EditText nameEditText, idCardEditText;

	private Button commitButton;

	/**
	 * Overlay shown while a request is in flight and hidden when it ends or fails.
	 */
	private LinearLayout loadingLayout;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initViews();
	}

	private void initViews() {

		ImageView backButton = (ImageView) findViewById(R.id.iv_setting_fanhui);
		nameEditText = (EditText) findViewById(R.id.et_geren_mingzi);
		idCardEditText = (EditText) findViewById(R.id.et_geren_shenfenzheng);
		commitButton = (Button) findViewById(R.id.btn_commit);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_wait);

		backButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		// Both fields report to the same watcher, so onTextChanged cannot tell which one changed
		// and re-checks both.
		nameEditText.addTextChangedListener(this);
		idCardEditText.addTextChangedListener(this);

		// Placed after setOnClickListener, which itself marks the view clickable; reversing the
		// order would leave the button active from the start.
		commitButton.setClickable(false);
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_auth;
	}

	/**
	 * 发送身份信息给服务器验证
	 */
	private void requestAuth() {
		OkHttpUtils.post().url(ApiUrls.AUTH_URL)
			.addParams("userId", SpUtils.get(context, "userId"))
			.addParams("name", nameEditText.getText().toString())
			.addParams("idcard", idCardEditText.getText().toString())
			.headers(MyApplication.headers)
			.build()
			.execute(new Callback() {
				@Override public Object parseNetworkResponse(Response response, int id) throws Exception {
					String authJson = response.body().string();
					authResult = new Gson().fromJson(authJson, IsCommitSucceed.class);
					return authResult;
				}

				@Override public void onBefore(Request request, int id) {
					super.onBefore(request, id);
					loadingLayout.setVisibility(View.VISIBLE);
				}

				@Override public void onAfter(int id) {
					super.onAfter(id);
					loadingLayout.setVisibility(View.GONE);
				}

				@Override public void onError(Call call, Exception e, int id) {
					Log.e("TAG", "网络错误");
					ToastUtils.showToast(context, "网络错误");
					loadingLayout.setVisibility(View.GONE);
				}

				@Override public void onResponse(Object response, int id) {
					if ("0".equals(authResult.getCode())) {
						Log.e("TAG", "个人认证成功");
						startActivity(new Intent(context, AuthSuccessActivity.class));
						finish();
					}
					else {
						Log.e("TAG", "个人认证失败" + authResult.getMsg());
						startActivity(new Intent(context, AuthFailureActivity.class));
						finish();
					}
				}
			});
	}

	/**
	 * Filled by parseNetworkResponse and read by onResponse of the same request; it holds the
	 * latest reply.
	 */
	private IsCommitSucceed2 commitResult;

	private IsCommitSucceed authResult;

	private class IndexClickListener implements DialogInterface.OnClickListener {

		private int selectedIndex = 0;

		@Override public void onClick(DialogInterface dialog, int which) {
			selectedIndex = which;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}
	}

	/**
	 * Posts userId from SpUtils plus the trimmed name and ID number, with the app-wide headers,
	 * and handles the reply in the callback below.
	 */
	private void commitAuth() {

		OkHttpUtils.post().url(ApiUrls.COMMIT_AUTH_URL)
			.addParams("userId", SpUtils.get(context, "userId"))
			.addParams("name", nameEditText.getText().toString().trim())
			.addParams("idcard", idCardEditText.getText().toString().trim())
			.headers(MyApplication.headers)
			.build()
			.execute(new Callback() {

				// Reads the body once and stores the parsed object in commitResult as well as
				// returning it; onResponse uses the field, not its argument.
				@Override public Object parseNetworkResponse(Response response, int id) throws Exception {
					String commitJson = response.body().string();
					commitResult = new Gson().fromJson(commitJson, IsCommitSucceed2.class);
					return commitResult;
				}

				// Hides the overlay directly here, in addition to onAfter.
				@Override public void onError(Call call, Exception e, int id) {
					LogUtils.logLongMessageWithTag("TAG", "网络错误" + e.getMessage());
					ToastUtils.showToast(context, "网络错误");
					loadingLayout.setVisibility(View.GONE);
				}

				// Shows the overlay as the request starts; onAfter hides it when the request
				// finishes.
				@Override public void onBefore(Request request, int id) {
					super.onBefore(request, id);
					loadingLayout.setVisibility(View.VISIBLE);
				}

				@Override public void onAfter(int id) {
					super.onAfter(id);
					loadingLayout.setVisibility(View.GONE);
				}

				// A code of "0" means success: isAuthen is stored as "0", and the URL from the
				// reply opens in RegisterAgreementWeb with the extras "http" and "title". Any
				// other code passes the server's msg to AuthFailureActivity, which displays it.
				@Override public void onResponse(Object response, int id) {
					if (commitResult.getCode().equals("0")) {
						Log.e("TAG", "个人认证成功");
						SpUtils.put(context, "isAuthen", "0");
						Intent intent = new Intent(context, RegisterAgreementWeb.class);
						intent.putExtra("http", commitResult.getContent().getUrl());
						intent.putExtra("title", "认证成功");
						startActivity(intent);
						finish();
					}
					else {
						Log.e("TAG", "个人认证失败" + commitResult.getMsg());
						Intent intent = new Intent(context, AuthFailureActivity.class);
						intent.putExtra("msg", commitResult.getMsg());
						startActivity(intent);
						finish();
					}
				}
			});
	}

	/**
	 * The back arrow just closes the screen; submit sends the form, and it only receives clicks
	 * once onTextChanged has enabled it.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_setting_fanhui:
				finish();
				break;

			case R.id.btn_commit:
				commitAuth();
				break;
		}
	}

	/**
	 * Required by TextWatcher but unused; the check runs in onTextChanged.
	 */
	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Enables submit when the name has at least two characters and IdCardUtils.checkIdCard returns
	 * an empty string for the ID number; for example, a one-letter name keeps it disabled whatever
	 * the ID. The background drawable switches with the state.
	 */
	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

		try {
			if (nameEditText.getText().length() > 1 && ("".equals(IdCardUtils.checkIdCard(idCardEditText.getText().toString())))) {
				commitButton.setClickable(true);
				commitButton.setBackgroundResource(R.drawable.circle_btn_red);
			}
			else {
				commitButton.setClickable(false);
				commitButton.setBackgroundResource(R.drawable.circle_btn_white);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override public void afterTextChanged(Editable s) {

	}


}
