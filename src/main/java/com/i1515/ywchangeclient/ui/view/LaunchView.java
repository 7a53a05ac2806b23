package com.i1515.ywchangeclient.ui.view;

/**
 * Receives the results of TimerPresenter: the content of a successful answer, or the error message.
 */
public interface LaunchView {

    void onSuccess(Object content);

    void showError(String message);
}
