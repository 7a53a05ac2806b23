/*
 * Lets the user pick a bank from a list and hands the choice back to the calling screen as an
 * activity result. onCreate finds the list view, then asks BankCardApi to load the banks with this
 * activity as the receiver. The public showBankList fills the list once data is there, and
 * returnBank ends the screen with the chosen name and id.
 */
package com.i1515.ywchangeclient.binding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.BankListBean;
import com.i1515.ywchangeclient.binding.net.BankCardApi;

import java.util.List;

/**
 * Bank picker started by AddCardActivity for a result: lists the banks from BankCardApi.loadBankList
 * through BankListAdapter; a tapped bank is returned in the extras bankName and bankId.
 */
public class SelectBankActivity extends BaseActivity {

    private ListView lvBank;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_bank;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("选择银行");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvBank = (ListView) findViewById(R.id.lv_bank);
        // lvBank is looked up first because showBankList writes to it. If the loader called back
        // before that lookup, it would hit a null list view.
        BankCardApi.getInstance(this).loadBankList(this);
    }

    //展示银行列表
    public void showBankList(List<BankListBean.Msg> bankList, Context context) {
        // A null list leaves the view without any adapter. An empty list still gets an adapter,
        // which shows no rows.
        if (bankList == null) {
            return;
        }
        lvBank.setAdapter(new BankListAdapter(context, bankList));
    }

    //返回选中的银行
    public void returnBank(String name, String issueBankId) {
        Intent intent = new Intent();
        intent.putExtra("bankName", name);
        intent.putExtra("bankId", issueBankId);
        // The caller reads both extras in onActivityResult. Leaving through ib_back or the system
        // back key never reaches setResult, so the caller gets RESULT_CANCELED and no extras.
        setResult(RESULT_OK, intent);
        finish();
    }
}
