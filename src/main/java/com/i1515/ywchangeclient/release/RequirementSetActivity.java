/*
 * Lets the user type the goods they want in exchange and returns that text to the screen that
 * started this one. The title bar shows a title and a blue "完成" button. That button checks the
 * input and, when it is not empty, sets an OK result and finishes. The back button finishes
 * without a result.
 */
package com.i1515.ywchangeclient.release;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.utils.ToastUtils;

public class RequirementSetActivity extends BaseActivity {

    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.et_input_goods)
    EditText etInputGoods;
    @BindView(R.id.ib_back)
    ImageButton ibBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initTitleBar();
    }

    private void initTitleBar() {
        tvTitle.setText("需求设置");
        tvRightTitle.setText("完成");
        // The colour string is parsed at runtime by Color.parseColor.
        tvRightTitle.setTextColor(Color.parseColor("#0076FF"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_requirement_set;
    }

    @OnClick({R.id.tv_right_title, R.id.ib_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back://后退
                // No setResult is called here, so a caller waiting for a result gets
                // RESULT_CANCELED.
                finish();
                break;
            case R.id.tv_right_title://完成
                submitNeeds();
                break;
        }
    }

    /**
     * 提交需求商品
     */
    private void submitNeeds() {
        // Input is trimmed, so text made only of whitespace counts as empty.
        String needsGoods = etInputGoods.getText().toString().trim();
        if (TextUtils.isEmpty(needsGoods)) {
            ToastUtils.showToast(RequirementSetActivity.this, "请输入想要换的商品");
        } else {
            Intent intent = new Intent();
            intent.putExtra("needs_goods",needsGoods);
            // A caller that started this screen for a result receives the trimmed text under the
            // key "needs_goods".
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
