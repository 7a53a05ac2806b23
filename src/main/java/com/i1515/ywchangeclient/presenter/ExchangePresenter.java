/*
 * Serves an AddressView through the exchange step. fetchAddresses loads a user's addresses as an
 * AddressListBean through a Retrofit Call, and submitExchange posts a score order through an
 * Observable. Both paths end in onSuccess or showError, which hand off to the view; onSuccess logs
 * each call first.
 */
package com.i1515.ywchangeclient.presenter;

import com.i1515.ywchangeclient.bean.AddressListBean;
import com.i1515.ywchangeclient.model.netbean.ResponseResult;
import com.i1515.ywchangeclient.model.netbean.SuccessContentBean;
import com.i1515.ywchangeclient.net.BasePresenter;
import com.i1515.ywchangeclient.ui.AddressView;
import com.i1515.ywchangeclient.utils.LogUtils;

import io.reactivex.Observable;

import retrofit2.Call;

public class ExchangePresenter extends BasePresenter{
    AddressView view;

    public ExchangePresenter(AddressView view) {
        this.view = view;
    }

    @Override
    protected void showError(String message) {
        view.showError(message);
    }

    @Override
    protected void onSuccess(Object content) {
        LogUtils.logLongMessageWithTag("tag","方法调用");
        view.onSuccess(content);
    }

    @Override
    protected void onStart() {
        // Disposes a live subscription but, unlike TimerPresenter, leaves the view and apiService
        // set.
        if(null!=disposable&&!disposable.isDisposed()){
            disposable.dispose();
            LogUtils.logLongMessageWithTag("tag","====定时器取消======");
        }
    }

    public void fetchAddresses(String userId) {
        // Posts to adress/list; the result arrives as an AddressListBean.
        Call<AddressListBean> call = apiService.fetchAddresses(userId);
        call.enqueue(new RetrofitCallback<>());
    }

    public void submitExchange(String userId, String itemId, String exchangeScore, String itemCount, String
            addressId, String payType, String sign){
        Observable<ResponseResult<SuccessContentBean>> success =
                apiService.submitScoreOrder(userId, itemId, exchangeScore, itemCount, addressId, payType, sign);
        // The request runs on a new thread rather than the io pool, and the result is observed on
        // the main thread. All seven fields, sign included, are forwarded unchanged.
        success.subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RxObserver());

    }
}
