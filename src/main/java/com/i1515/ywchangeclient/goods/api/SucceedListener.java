package com.i1515.ywchangeclient.goods.api;

import com.i1515.ywchangeclient.bean.IsSucceed;

/**
 * GoodsHttpClient calls onFailed when the request fails and onSucceedLoaded with each answer.
 */
interface SucceedListener {
    void onSucceedLoaded(IsSucceed bean);

    void onFailed();
}
