/*
 * Callbacks for one detail request: onStart first, then loaded or failed, then onFinish.
 */
package com.i1515.ywchangeclient.goods.api;

import com.i1515.ywchangeclient.bean.GoodsBean;

public interface GoodsDetailListener {
    void onGoodsLoaded(GoodsBean bean);

    void onFailed();

    void onStart();

    void onFinish();
}
