/*
 * Logs a user in and fetches user details for a LoginView. Each request is a Retrofit Call
 * enqueued with RetrofitCallback, and replies and errors go straight to the view.
 */
package com.i1515.ywchangeclient.net.common;

import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.model.netbean.LoginContentBean;
import com.i1515.ywchangeclient.model.netbean.ResponseResult;
import com.i1515.ywchangeclient.model.netbean.UserInfoContentBean;
import com.i1515.ywchangeclient.net.BasePresenter;
import com.i1515.ywchangeclient.ui.view.LoginView;

import retrofit2.Call;

public class UserPresenter extends BasePresenter {
    LoginView view;

    public UserPresenter(LoginView view) {
        this.view = view;
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void showError(String message) {
        view.showError(message);
    }

    @Override
    protected void onSuccess(Object content) {
        view.onSuccess(content);
    }

    public void fetchUser() {
        // Credentials are read from the view when this is called, not when the presenter is built,
        // and type is always the literal "user".
        Call<ResponseResult<LoginContentBean>> call = apiService.login(view.getLoginId(),
                view.getPassword(), "user");
        call.enqueue(new RetrofitCallback<>());
    }

    public void fetchUserById(String userId) {
        // MyApplication.headers is sent as the header map, so it must be non-null by the time this
        // runs.
        Call<ResponseResult<UserInfoContentBean>> call = apiService.fetchUserInfo(MyApplication.headers, userId);
        call.enqueue(new RetrofitCallback<>());
    }
}
