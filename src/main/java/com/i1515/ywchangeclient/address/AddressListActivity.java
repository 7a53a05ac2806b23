/*
 * Address list screen. It reloads the addresses in every onResume, so adding or editing in
 * AddAddressActivity shows on return. showAddresses builds a fresh adapter for each result.
 * Tapping a row hands the chosen bean back in one of two ways and then finishes: as an activity
 * result with code 20 when started with source "order_confirm", otherwise as a post on RxBus.
 */
package com.i1515.ywchangeclient.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.address.net.AddressNet;
import com.i1515.ywchangeclient.bean.AddressListBean;
import com.i1515.ywchangeclient.goods.OnItemClickListener;
import com.i1515.ywchangeclient.utils.RxBus;

import java.util.List;

public class AddressListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;

    private Context context;
    /**
     * Result code set with the chosen address; the screen that asked for a result has to check for
     * 20.
     */
    private int resultCode = 20;
    private String source;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Reloading here, not only in onCreate, picks up changes made on screens opened from this
        // one.
        loadAddresses();
    }

    //加载地址列表
    private void loadAddresses() {
        AddressNet.getInstance().loadAddressList(context, 1);
    }

    private void initView() {
        tvTitle.setText("收货地址");
        tvRightTitle.setVisibility(View.GONE);
        // Read once. Any value other than "order_confirm", including none, makes taps post on
        // RxBus.
        source = getIntent().getStringExtra("source");
    }

    @OnClick({R.id.tv_address_new, R.id.ib_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address_new:
                // No "address_bean" extra is given, so AddAddressActivity opens in add mode.
                startActivity(new Intent(this, AddAddressActivity.class));
                break;//进入地址添加
            case R.id.ib_back:
                finish();
                break;
        }
    }

    //根据加载到的地址，显示到界面上
    public void showAddresses(final List<AddressListBean.ContentBean> addresses) {
        // addresses is final so that the click handler can index the same list the adapter shows;
        // each call replaces the previous adapter.
        final AddressListAdapter adapter = new AddressListAdapter(context, addresses);
        rvAddress.setLayoutManager(new LinearLayoutManager(context));
        rvAddress.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int item) {
                if (!TextUtils.isEmpty(source) && "order_confirm".equals(source)) {
                    AddressListBean.ContentBean bean = addresses.get(item);
                    Intent intent = new Intent();
                    intent.putExtra("data", bean);
                    // The bean goes under "data" as a Serializable extra, the same type
                    // AddAddressActivity reads for editing.
                    setResult(resultCode, intent);
                    finish();
                } else {
                    AddressListBean.ContentBean bean = addresses.get(item);
                    RxBus.getInstance().post(bean);
                    finish();
                }
            }

            @Override
            public void onItemLongClick(View v, int item) {

            }

            @Override
            public void onItemChildClick(View v, int item) {

            }
        });
    }
}
