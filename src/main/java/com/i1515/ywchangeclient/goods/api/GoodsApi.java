/*
 * Contract for the goods network calls. Each method starts an asynchronous request and returns
 * nothing at once. The outcome arrives later through the listener passed in.
 */
package com.i1515.ywchangeclient.goods.api;

import android.content.Context;

public interface GoodsApi {


    void loadGoodsCompare(String goodsName, CompareListener compareListener);

    void requestGoodsSucceed(String itemId, SucceedListener succeedListener);

    void loadClickNum(String goodsId, Context context, int position, ClickNumListener listener);

    void loadGoodsManage(String pageIndex, Context context, GoodsManageListener listener);

    void sendGoodsCommit(String itemId, String type, CommitListener listener);

    void loadGoodsDetail(String goodsId, String latitude, String longitude, GoodsDetailListener listener);

}
