package com.i1515.ywchangeclient.ui.view;

/**
 * The login screen as UserPresenter sees it: it gives the entered credentials and receives the
 * content of a successful answer, or the error message.
 */
public interface LoginView {

    String getLoginId();

    String getPassword();

    void onSuccess(Object content);

    void showError(String message);
}
