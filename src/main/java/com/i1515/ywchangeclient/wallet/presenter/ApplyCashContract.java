/*
 * Pairs the view and presenter for a cash withdrawal request: applyCash sends six string fields,
 * and the view gets the outcome through showApplyResult.
 */
package com.i1515.ywchangeclient.wallet.presenter;

import com.i1515.ywchangeclient.bean.ApplyCashBean;
import com.i1515.ywchangeclient.fragment.mvp.BaseView;

public interface ApplyCashContract {
    interface View2 extends BaseView {
        /**
         * ApplyCashPresenter passes null here when the request fails, so implementations must
         * handle null.
         */
        void showApplyResult(ApplyCashBean applyCashBean);
    }

    interface Presenter extends com.i1515.ywchangeclient.fragment.mvp.Presenter {
        void applyCash(String appUserId,
                       String money,
                       String bankCard,
                       String bankBranchName,
                       String alipayAccount,
                       String sign);
    }
}
