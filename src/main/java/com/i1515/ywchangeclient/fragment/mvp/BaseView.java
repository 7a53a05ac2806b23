/*
 * Callbacks a presenter uses to show a short message and hide loading.
 */
package com.i1515.ywchangeclient.fragment.mvp;

public interface BaseView {

    void showToast(String msg);

    void dismissLoading();
}
