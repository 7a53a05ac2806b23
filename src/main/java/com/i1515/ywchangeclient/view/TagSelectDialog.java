/*
 * Shows a full-screen dialog that slides up and lays out a list of tag strings as wrapped items in
 * a TagFlowLayout. Back presses do not close it; only the tv_confirm view dismisses it. The list
 * passed to the constructor goes straight to the flow layout's adapter during onCreate.
 */
package com.i1515.ywchangeclient.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 筛选 推荐 自定义弹出框
 * <p>
 */

public class TagSelectDialog extends Dialog implements View.OnClickListener {
    private TextView confirmView;

    /**
     * Must be a GoodsDetailsActivity, because onCreate casts it to get the layout inflater.
     */
    Context context;

    /**
     * Replaced by the constructor's argument, which is kept by reference, so changes the caller
     * makes to that list before onCreate show up in the tags.
     */
    private List<String> tags = new ArrayList<>();

    public TagSelectDialog(Context context, List<String> strings) {
        super(context);
        this.context = context;
        this.tags = strings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉窗口顶部提示
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LayoutInflater inflater = ((GoodsDetailsActivity) this.context).getLayoutInflater();
        View view = inflater.inflate(R.layout.in_put_good, null);
        view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_bottom_to_top));
        this.setContentView(view);
        // With cancelable false, the back key does not close the dialog.
        setCancelable(false);
        //设置dialog的宽高为充满全屏
        this.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT);
        initViews(tags);
        initListeners();
    }

    private void initListeners() {
        confirmView.setOnClickListener(this);
    }


    private void initViews(List<String> recommends) {
        // Looked up from the dialog's content, so this only works after setContentView.
        TagFlowLayout mFlowLayout = (TagFlowLayout) findViewById(R.id.flowlayout);
        confirmView = (TextView) findViewById(R.id.tv_confirm);

        setupFlowLayout(mFlowLayout,recommends);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                dismiss();
                break;

        }

    }

    /**
     * 流动布局
     */
    private void setupFlowLayout(TagFlowLayout mFlowLayout, final List<String> recommends) {

        mFlowLayout.setAdapter(new TagAdapter<String>(recommends) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag inflates item_demand, whose root must be a TextView for this cast; an
                // empty list shows no tags.
                TextView tv = (TextView) View.inflate(context, R.layout.item_demand, null);
                tv.setText(recommends.get(position));
                return tv;
            }
        });
    }
}
