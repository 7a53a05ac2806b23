/*
 * Lists the user's bank cards and opens AddCardActivity from the plus icon. Each onResume (and
 * onRestart) asks PayingNetwork.queryBankCards for the list, passing the activity. showBankCards
 * then either fills the list that the adapter shares or shows the empty label.
 */
package com.i1515.ywchangeclient.binding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.BankCardListBean;
import com.i1515.ywchangeclient.pay.PayingNetwork;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends BaseActivity {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textView7)
    TextView textView7;
    private Context context;
    private BankCardAdapter adapter;
    /**
     * The adapter holds this same list. showBankCards must mutate it in place rather than replace
     * it.
     */
    private List<BankCardListBean.ContentBean> cardList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        tvRightTitle.setVisibility(View.GONE);
        tvTitle.setText("银行卡");
        imgSelect.setVisibility(View.VISIBLE);
        imgSelect.setImageResource(R.mipmap.plus);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets cardList itself, so a later clear and addAll followed by
        // notifyDataSetChanged updates it.
        adapter = new BankCardAdapter(context, cardList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on first display and again after AddCardActivity closes, which refreshes
        // the list with any new card.
        PayingNetwork.getInstance(this).queryBankCards(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart is always followed by onResume, so coming back to this screen sends two
        // queries.
        PayingNetwork.getInstance(this).queryBankCards(this);
    }

    @OnClick({R.id.ib_back, R.id.img_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.img_select:
                startActivity(new Intent(context, AddCardActivity.class));
                break;
        }
    }

    public void showBankCards(List<BankCardListBean.ContentBean> list) {
        // A null or empty result hides the RecyclerView and shows textView7, while cardList keeps
        // its earlier items out of sight.
        if (list == null || list.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            textView7.setVisibility(View.VISIBLE);
        } else {
            textView7.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            cardList.clear();
            cardList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
}
