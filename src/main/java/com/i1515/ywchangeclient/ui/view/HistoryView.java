package com.i1515.ywchangeclient.ui.view;

/**
 * Receives the results of HistoryPresenter: the content of a successful answer, or the error message.
 */
public interface HistoryView {

    void onSuccess(Object content);

    void showError(String message);
}
