/*
 * Shows a fixed explanation page: income explanation (收益说明) for type "0" or withdrawal
 * instructions (提现说明) for type "1", each with its own string resource. The type goes into the
 * arguments in newInstance and comes back in onCreate. initViews finds the header views by id,
 * sets title and text for that type and wires back to popFragment. Any other type, or no
 * arguments, leaves title and text as in the layout.
 */
package com.i1515.ywchangeclient.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;

/**
 * 类名：收益说明、提现说明
 */
public class WithdrawHelpFragment extends ChangeBaseFragment {
    private static final String TAG = "WithdrawHelpFragment";
    /**
     * Read in onCreate, which runs before initView uses it.
     */
    private String type;

    public static WithdrawHelpFragment newInstance(String type){
        WithdrawHelpFragment withdrawHelpFragment = new WithdrawHelpFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG, type);
        withdrawHelpFragment.setArguments(bundle);
        return withdrawHelpFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            type = ((String) getArguments().getSerializable(TAG));
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw_explain;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        initViews(rootView);
    }

    private void initViews(View rootView){
        // Views are found by id on each call instead of being bound to fields, so nothing is
        // released when the view is destroyed.
        ImageButton ibBack = ((ImageButton) rootView.findViewById(R.id.ib_back));
        TextView tvTitle = ((TextView) rootView.findViewById(R.id.tv_title));
        TextView tvRightTitle = ((TextView) rootView.findViewById(R.id.tv_right_title));
        TextView tvExplain = ((TextView) rootView.findViewById(R.id.tv_explain));

        if("0".equals(type)){
            tvTitle.setText( "收益说明");
            tvExplain.setText(R.string.withdrawal_explain);
        }else if("1".equals(type)){
            tvTitle.setText("提现说明");
            tvExplain.setText(R.string.withdrawal_instructions);
        }

        tvRightTitle.setVisibility(View.GONE);

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        });
    }

}
