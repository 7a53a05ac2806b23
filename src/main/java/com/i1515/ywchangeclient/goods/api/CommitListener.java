package com.i1515.ywchangeclient.goods.api;

import com.i1515.ywchangeclient.bean.IsCommitSucceed;

/**
 * GoodsHttpClient never calls onFailed; results come only through onCommitLoaded.
 */
public interface CommitListener {


    void onFailed();

    void onCommitLoaded(IsCommitSucceed bean);
}
