package com.i1515.ywchangeclient.ui.view;

/**
 * Receives the results of PagedPresenter: the content of a successful answer, or the error message.
 */
public interface PagedView {

    void onSuccess(Object content);

    void showError(String message);
}
