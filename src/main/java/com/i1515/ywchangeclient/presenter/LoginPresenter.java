/*
 * Fetches one score item's detail for an ExchangeView, passing the item id and user id through and
 * forwarding the reply or error to the view.
 */
package com.i1515.ywchangeclient.presenter;

import com.i1515.ywchangeclient.model.netbean.IntegralItemDetailBean;
import com.i1515.ywchangeclient.model.netbean.ResponseResult;
import com.i1515.ywchangeclient.net.BasePresenter;
import com.i1515.ywchangeclient.ui.view.ExchangeView;

import retrofit2.Call;

public class LoginPresenter extends BasePresenter {
    ExchangeView view;

    public LoginPresenter(ExchangeView view) {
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

    public void fetchItemDetail(String itemId, String userId) {
        // Both ids are sent as given. Retrofit omits a null @Field value from the form, so a null
        // userId is simply not sent.
        Call<ResponseResult<IntegralItemDetailBean>> call = apiService.fetchItemDetail(itemId, userId);
        call.enqueue(new RetrofitCallback<>());
    }
}
