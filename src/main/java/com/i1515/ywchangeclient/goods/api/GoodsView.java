/*
 * Screen-side callbacks driven by GoodsPresenter, one for each presenter result. showLoading and
 * hideLoading wrap only the goods-detail request.
 */
package com.i1515.ywchangeclient.goods.api;

import com.i1515.ywchangeclient.bean.ClickNumBean;
import com.i1515.ywchangeclient.bean.GoodsBean;
import com.i1515.ywchangeclient.bean.GoodsCompareBean;
import com.i1515.ywchangeclient.bean.GoodsManageBean;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.IsSucceed;
import com.i1515.ywchangeclient.ui.AddressView;

public interface GoodsView extends AddressView {

    void showLoading();

    void onClickNumLoaded(ClickNumBean bean, int position);

    void onGoodsLoaded(GoodsBean bean);

    void onCompareLoaded(GoodsCompareBean bean);

    void onGoodsManageLoaded(GoodsManageBean bean);

    /**
     * type is the same value that was passed to fetchCommit.
     */
    void onCommitResult(IsCommitSucceed bean, String type);

    void onSucceedLoaded(IsSucceed bean);

    void hideLoading();

    /**
     * The only failure callback here; comparison failures are the only failures reported to the
     * view.
     */
    void onCompareFailed();
}
