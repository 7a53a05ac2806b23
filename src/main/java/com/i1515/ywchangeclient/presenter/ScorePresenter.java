/*
 * Drives score-order screens for an AddressView. It lists a user's orders page by page, loads one
 * order's detail and its logistics records, and confirms receipt. Each method builds an Observable
 * from apiService, subscribes it on a new thread, observes it on the Android main thread and
 * subscribes an RxObserver. onStart does nothing, so this presenter never cancels a pending
 * request.
 */
package com.i1515.ywchangeclient.presenter;

import com.i1515.ywchangeclient.model.netbean.ChangeOrderDetailBean;
import com.i1515.ywchangeclient.model.netbean.ChangeOrderListBean;
import com.i1515.ywchangeclient.model.netbean.ConfirmReceiptBean;
import com.i1515.ywchangeclient.model.netbean.LogisticsDetailBean;
import com.i1515.ywchangeclient.model.netbean.ResponseResult;
import com.i1515.ywchangeclient.net.BasePresenter;
import com.i1515.ywchangeclient.ui.AddressView;

import io.reactivex.Observable;

public  class ScorePresenter extends BasePresenter{
     AddressView view;

    public ScorePresenter(AddressView view) {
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
        // Every reply from this presenter's four requests arrives through this one method as an
        // Object. The view must tell order lists, details, logistics records and receipt replies
        // apart by their type.
        view.onSuccess(content);
    }

    public void fetchScoreList(String usrId, int pageIndex) {
        // Requests score/getScoreOrderList with ten orders per page. pageIndex is sent as a
        // string, so 1 becomes "1".
        Observable<ResponseResult<ChangeOrderListBean>> responseResultObservable = apiService.fetchOrderList(usrId,
                pageIndex + "", "10");
        responseResultObservable.subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RxObserver());
    }

    public void fetchScoreDetail(String orderId) {
        Observable<ResponseResult<ChangeOrderDetailBean>> responseResultObservable = apiService.fetchOrderDetail(orderId);
        responseResultObservable.subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RxObserver());
    }

    public void fetchScoreLog(String orderId, String orderNo) {
        // Sends both orderId and orderNo, so the caller needs both values from the order before
        // asking for its logistics.
        Observable<ResponseResult<LogisticsDetailBean>> responseResultObservable = apiService.fetchLogistics(orderId, orderNo);
        responseResultObservable.subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RxObserver());
    }

    public void confirmReceipt(String orderId) {
        // Confirms receipt by orderId alone. The ConfirmReceiptBean reply reaches the view through
        // the same onSuccess path as the other requests.
        Observable<ResponseResult<ConfirmReceiptBean>> responseResultObservable = apiService.confirmReceipt(orderId);
        responseResultObservable.subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RxObserver());
    }
}
