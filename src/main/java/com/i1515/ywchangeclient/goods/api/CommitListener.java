package com.i1515.ywchangeclient.goods.api;

import com.i1515.ywchangeclient.bean.IsCommitSucceed;

/**
 * GoodsHttpClient calls onFailed when the request fails and onCommitLoaded with each answer.
 */
public interface CommitListener {


    void onFailed();

    void onCommitLoaded(IsCommitSucceed bean);
}
