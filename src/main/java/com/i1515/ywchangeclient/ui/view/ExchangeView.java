package com.i1515.ywchangeclient.ui.view;

/**
 * Receives the results of presenter.LoginPresenter (a score item's detail): the content of a
 * successful answer, or the error message.
 */
public interface ExchangeView {

    void onSuccess(Object content);

    void showError(String message);
}
