/*
 * Declares the withdrawal screen contract: the presenter loads a page of balance records and a
 * page of withdrawal records, and the view receives each response's content.
 */
package com.i1515.ywchangeclient.wallet.presenter;

import com.i1515.ywchangeclient.bean.BalanceListsBean;
import com.i1515.ywchangeclient.bean.WithdrawItemsBean;
import com.i1515.ywchangeclient.fragment.mvp.BaseView;

public interface WithdrawContract {
    interface View2 extends BaseView {
        void showBalance(BalanceListsBean.ContentBean contentBean);
        void showWithdrawItems(WithdrawItemsBean.ContentBean contentBeans);
    }

    interface Presenter extends com.i1515.ywchangeclient.fragment.mvp.Presenter {
        void loadBalanceList(String pageNumber, String appUserId, String pageSize);
        /**
         * The parameter order differs from loadBalanceList: pageSize comes before appUserId here.
         */
        void loadWithdrawItems(String pageNumber, String pageSize, String appUserId);
    }
}
