/*
 * Single success callback for a goods-manage page, with no failure method.
 */
package com.i1515.ywchangeclient.goods.api;

import com.i1515.ywchangeclient.bean.GoodsManageBean;

interface GoodsManageListener {
    void onGoodsManageLoaded(GoodsManageBean bean);
}
