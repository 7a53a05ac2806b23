package com.i1515.ywchangeclient.ui;

/**
 * Receives the results of ScorePresenter, ExchangePresenter, AddressPresenter and
 * goods.api.GoodsPresenter: the content of a successful answer, or the error message.
 */
public interface AddressView {

    void onSuccess(Object content);

    void showError(String message);
}
