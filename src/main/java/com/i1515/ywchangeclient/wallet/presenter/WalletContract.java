/*
 * Declares the wallet screen contract: the presenter loads the wallet summary and the bank card
 * list for an app user id, and the view receives the content of each response.
 */
package com.i1515.ywchangeclient.wallet.presenter;

import com.i1515.ywchangeclient.aid.bean.BankCarListBean;
import com.i1515.ywchangeclient.bean.MyWalletBean;
import com.i1515.ywchangeclient.fragment.mvp.BaseView;

import java.util.List;

public interface WalletContract {
    interface View2 extends BaseView {
        void showWallet(MyWalletBean.ContentBean content);
        void showBankCards(List<BankCarListBean.content> content);
    }

    interface Presenter extends com.i1515.ywchangeclient.fragment.mvp.Presenter {
        void loadMyWallet(String appUserId);
        void loadBankCards(String appUserId);
    }
}
