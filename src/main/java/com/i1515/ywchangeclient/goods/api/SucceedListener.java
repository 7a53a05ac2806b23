package com.i1515.ywchangeclient.goods.api;

import com.i1515.ywchangeclient.bean.IsSucceed;

/**
 * GoodsHttpClient never calls onFailed; results come only through onSucceedLoaded.
 */
interface SucceedListener {
    void onSucceedLoaded(IsSucceed bean);

    void onFailed();
}
