/*
 * Records shipment of an order, either with a courier company and tracking number or without them,
 * and posts it to the delivery endpoint. The company comes from SelectLogisticsActivity through
 * onActivityResult, the radio buttons switch deliveryMode, and the submit button validates before
 * posting. On a "0" reply it opens GoodsStatusActivity with the returned content and closes; on an
 * error or another code the submit button is enabled again.
 */
package com.i1515.ywchangeclient.aid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.bean.TakeDeliveryBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.logistics.SelectLogisticsActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Response;

public class DeliverGoodsActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "DeliverGoodsActivity";
    private LinearLayout closeLayout;
    private TextView statusText;
    private RadioButton usedRadio;
    private RadioButton unusedRadio;
    private TextView expressText;
    private EditText courierNumEdit;
    private LinearLayout expressLayout;
    private Button sureButton;
    /**
     * Set only from the picker's result, and this is what validation checks; the text shown in
     * expressText is not checked.
     */
    private String companyCode;
    private String expressName;
    private String courierNumber;
    private int requestCode = 10;
    private Context context;

    /**
     * Mode 1 requires a company and a tracking number and shows the express fields; mode 0 sends
     * empty values. The radio listener sets it, and it starts at 1.
     */
    private int deliveryMode = 1;
    private String userId = "";
    private String orderNo = "";
    private String source = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivergoods;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        initViews();
    }

    private void initViews() {
        userId = getIntent().getStringExtra("userId");
        orderNo = getIntent().getStringExtra("orderNo");
        source = getIntent().getStringExtra("source");
        closeLayout = (LinearLayout) findViewById(R.id.close);
        statusText = (TextView) findViewById(R.id.status_text);
        usedRadio = (RadioButton) findViewById(R.id.used_rbt);
        unusedRadio = (RadioButton) findViewById(R.id.unsed_rbt);
        expressText = (TextView) findViewById(R.id.express_tv);
        courierNumEdit = (EditText) findViewById(R.id.courierNum_ed);
        expressLayout = (LinearLayout) findViewById(R.id.express_ly);
        sureButton = (Button) findViewById(R.id.sure_bt);
        // A source of "fahuo" replaces the header text; any other source keeps the layout's text.
        if ("fahuo".equals(source)) {
            statusText.setText("发货");
        }
        usedRadio.setOnCheckedChangeListener(this);
        unusedRadio.setOnCheckedChangeListener(this);
        expressText.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        // Checked after the listeners are attached, so onCheckedChanged runs and sets mode 1 with
        // the express fields visible.
        usedRadio.setChecked(true);
        closeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.express_tv:
                Intent intent = new Intent(this, SelectLogisticsActivity.class);
                intent.putExtra("source", "order");
                // The picker's reply comes back in onActivityResult, which fills companyCode and
                // the name shown.
                startActivityForResult(intent, requestCode);
                break;
            case R.id.sure_bt:
                validateAndSubmit();
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    private void validateAndSubmit() {
        // In mode 1 the company is checked before the number, so when both are missing only the
        // company prompt shows.
        if (deliveryMode == 1) {
            expressName = expressText.getText().toString().trim();
            courierNumber = courierNumEdit.getText().toString().trim();
            if (TextUtils.isEmpty(companyCode)) {
                ToastUtils.show(context, "请选择快递公司");
            } else if (TextUtils.isEmpty(courierNumber)) {
                ToastUtils.show(context, "请填写快递单号");
            } else {
                submitDelivery();
            }
        } else {
            // Mode 0 clears all three values, so the request sends empty strings for the company
            // and number even if some were picked earlier.
            expressName = "";
            courierNumber = "";
            companyCode = "";
            submitDelivery();
        }
    }

    private void submitDelivery() {
        // Disabled before the request so repeated taps cannot post twice; only an error or a reply
        // code other than "0" turns it back on.
        sureButton.setEnabled(false);
        OkHttpUtils
                .post()
                .url(ApiUrls.DELIVER_GOODS_URL)
                .addParams("logisticsCompanyCode", companyCode)
                .addParams("orderNo", orderNo)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("logisticNumber", courierNumber)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        Gson gson = new Gson();
                        String json = response.body().string();
                        return gson.fromJson(json, TakeDeliveryBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                        sureButton.setEnabled(true);
                        ToastUtils.show(context, "网络连接失败，请稍后重试");

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        TakeDeliveryBean result = (TakeDeliveryBean) response;
                        // The reply is acted on only when it parsed and carries a code.
                        if (result != null && !TextUtils.isEmpty(result.getCode())) {
                            if ("0".equals(result.getCode())) {
                                // On success the returned content and the "fahuo" marker go to
                                // GoodsStatusActivity, and this screen finishes so back does not
                                // return to the form.
                                Intent intent = new Intent(DeliverGoodsActivity.this, GoodsStatusActivity.class);
                                intent.putExtra("statusId","fahuo");
                                intent.putExtra("contentBean", result.getContent());
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtils.show(context, result.getMsg());
                                sureButton.setEnabled(true);
                            }
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts; the callback for the other button being unchecked is
        // ignored.
        switch (buttonView.getId()) {
            case R.id.used_rbt:
                if (isChecked) {
                    expressLayout.setVisibility(View.VISIBLE);
                    deliveryMode = 1;
                }
                break;
            case R.id.unsed_rbt:
                if (isChecked) {
                    // INVISIBLE hides the express fields but keeps their space, so the layout does
                    // not shift.
                    expressLayout.setVisibility(View.INVISIBLE);
                    deliveryMode = 0;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any reply with result code 0 and non-null data is accepted; the requestCode parameter
        // here shadows the field and is not compared. The extras' expressName is shown, and
        // logisticsCompanyCode is kept for submission.
        if (resultCode == 0 && data != null) {
            companyCode = data.getExtras().getString("logisticsCompanyCode");
            expressName = data.getExtras().getString("expressName");
            expressText.setText(expressName);
        }
    }
}
