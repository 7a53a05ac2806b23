/*
 * Screen for filtering a search by goods type or by price range. The type list arrives in the
 * launching intent, gets an extra leading '全部' entry, and is shown as single-select tags. Tapping
 * a tag returns the tapped position. Confirming prices returns the two price strings. Either way
 * the screen ends with result code 200.
 */
package com.i1515.ywchangeclient.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.PubClassBeen;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchTypeActivity extends BaseActivity {

    /**
     * The position is taken from the caller's list. The tag at selectedPosition + 1 starts
     * selected, because the inserted '全部' entry shifts every caller item by one; for example,
     * position 2 preselects tag 3.
     */
    private int selectedPosition;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.et_min_price_screen_search)
    EditText etMinPriceScreenSearch;
    @BindView(R.id.et_max_price_screen_search)
    EditText etMaxPriceScreenSearch;
    private List<PubClassBeen.ContentBean> goodsTypes = new ArrayList<>();
    private String title;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        context = this;
        loadGoodsTypes();
    }

    private void loadGoodsTypes() {
        goodsTypes = (List<PubClassBeen.ContentBean>) getIntent().getSerializableExtra("goodsType");
        // Defaults to 0 when absent, which preselects the caller's first item, tag 1.
        selectedPosition = getIntent().getIntExtra("position", 0);
        // An empty list gets no '全部' entry and the flow layout is left without an adapter.
        if (goodsTypes.size() > 0) {
            // Inserted at index 0, so the caller's item i appears as tag i + 1.
            PubClassBeen.ContentBean allBean = new PubClassBeen.ContentBean("全部", "-2", true);
            goodsTypes.add(0, allBean);
            initFlowLayout();
        }
    }

    @OnClick({R.id.img_arrow_up, R.id.tv_ok_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_arrow_up:
                finish();
                break;
            case R.id.tv_ok_search:
                String minPrice = etMinPriceScreenSearch.getText().toString().trim();
                String maxPrice = etMaxPriceScreenSearch.getText().toString().trim();
                // Either bound alone is accepted; only both empty is refused. The strings are
                // returned unparsed and may be non-numeric.
                if (TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)) {
                    ToastUtils.show(context, "请输入价格");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("minPrice", minPrice);
                data.putExtra("maxPrice", maxPrice);
                setResult(200, data);
                finish();
                break;
        }
    }

    private void initFlowLayout() {
        // Limits selection to one tag.
        flowlayout.setMaxSelectCount(1);
        flowlayout.setAdapter(new TagAdapter<PubClassBeen.ContentBean>(goodsTypes) {
            @Override
            public View getView(FlowLayout parent, int position, PubClassBeen.ContentBean o) {
                TextView tv = (TextView) View.inflate(context, R.layout.item_search_type, null);
                tv.setText(goodsTypes.get(position).getName());
                return tv;
            }

            @Override
            public boolean setSelected(int position, PubClassBeen.ContentBean o) {
                return selectedPosition + 1 == position;
            }

        });
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent data = new Intent();
                // The returned position counts the '全部' entry: 0 is '全部' and caller item i comes
                // back as i + 1.
                data.putExtra("select_position", position);
                setResult(200, data);
                finish();
                return true;
            }
        });
    }
}
