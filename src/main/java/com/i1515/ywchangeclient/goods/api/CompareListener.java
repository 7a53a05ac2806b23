/*
 * Callback pair for a comparison search: either a parsed result or a failure.
 */
package com.i1515.ywchangeclient.goods.api;

import com.i1515.ywchangeclient.bean.GoodsCompareBean;

public interface CompareListener {
    void onFailed();
    void onCompareLoaded(GoodsCompareBean bean);
}
