/*
 * Screen for choosing and submitting the result of a complaint. onCreate reads the complaint id
 * and content from the launching intent and shows the content. Each of the two option rows sets
 * replyType and swaps the two radio icons. The confirm button then posts the chosen type through
 * ComplainApi.
 */
package com.i1515.ywchangeclient.complain;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RecodeTwoActivity extends BaseActivity {
    @BindView(R.id.iv_select_1)
    ImageView iv_select_1;
    @BindView(R.id.iv_select_2)
    ImageView iv_select_2;
    private String url = "";
    private String id = "";
    @BindView(R.id.tv_cause)
    TextView tv_cause;
    private List<String> causeList = new ArrayList<>();
    private String content = "";
    // 0 while no result has been selected
    private int replyType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated view fields; this has to come before tv_cause.setText, because the
        // field is null until it is bound.
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        content = getIntent().getStringExtra("content");
        tv_cause.setText(content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recodetwo;
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.ll_1)
    public void toClick01() {
        // Option one maps to reply type 2 and option two to type 3. The last tapped option wins,
        // and the icons are set so that exactly one shows as selected.
        replyType = 2;
        iv_select_1.setImageResource(R.mipmap.ic_single_select);
        iv_select_2.setImageResource(R.mipmap.ic_single);
    }

    @OnClick(R.id.ll_2)
    public void toClick02() {
        replyType = 3;
        iv_select_2.setImageResource(R.mipmap.ic_single_select);
        iv_select_1.setImageResource(R.mipmap.ic_single);
    }

    @OnClick(R.id.btn_confrim)
    public void replyContent() {
        // Blocks submission with a toast until one of the two option rows has been tapped.
        if (replyType == 0) {
            ToastUtils.show(RecodeTwoActivity.this, "请选择处理结果");
            return;
        }
        // With a null or empty id nothing is sent and no message appears. The reply text argument
        // is always empty, and the type is sent as a decimal string such as "2".
        if (!TextUtils.isEmpty(id)) {
            ComplainApi.getInstance().replyComplain(RecodeTwoActivity.this, id, "", replyType + "");
        }
    }
}
