package com.i1515.ywchangeclient.goods;

import com.i1515.ywchangeclient.bean.GoodsListBean;

/**
 * Result of a goods page query; onBefore and onAfter bracket the request.
 */
public interface GoodsListCallback {

    void onSuccess(GoodsListBean bean, String pageIndex);

    void onError();

    void onBefore();

    void onAfter();
}
