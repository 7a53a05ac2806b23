package com.i1515.ywchangeclient.scan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.logistics.LogisticsDetail;
import com.i1515.ywchangeclient.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Scan screen that AddLogisticsActivity starts (no extras) to read a waybill's tracking number.
 * Plain camera stand-in: there is no camera or barcode decoder here, so the code the camera would
 * read is the text in et_scan_code. btn_scan_ok hands it back the way AddLogisticsActivity reads
 * it, as an EventBus LogisticsDetail whose trackingNumber is the code (its other fields empty, so
 * nothing else on that screen changes), then closes.
 */
public class CommonScanActivity extends BaseActivity implements View.OnClickListener {

    private EditText codeEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
        codeEdit = (EditText) findViewById(R.id.et_scan_code);
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.btn_scan_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_scan_ok:
                String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(this, "未识别到单号");
                    return;
                }
                onScanned(code);
                break;
        }
    }

    /** A read code goes back to AddLogisticsActivity, which fills et_logistics with it. */
    private void onScanned(String code) {
        EventBus.getDefault().post(new LogisticsDetail(code, "", "", ""));
        finish();
    }
}
