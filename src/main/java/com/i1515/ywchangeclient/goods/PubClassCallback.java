package com.i1515.ywchangeclient.goods;

import com.i1515.ywchangeclient.bean.PubClassBeen;

/**
 * Result of a category query.
 */
public interface PubClassCallback {

    void onSuccess(PubClassBeen been);

    void onError();
}
