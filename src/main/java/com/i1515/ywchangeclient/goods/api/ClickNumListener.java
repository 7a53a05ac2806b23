/*
 * Receives a click-count result together with the position echoed back from the request.
 */
package com.i1515.ywchangeclient.goods.api;

import com.i1515.ywchangeclient.bean.ClickNumBean;

interface ClickNumListener {
    void onClickNumLoaded(ClickNumBean bean, int position);
}
