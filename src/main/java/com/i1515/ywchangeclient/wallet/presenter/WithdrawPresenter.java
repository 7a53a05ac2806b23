/*
 * Loads a page of balance records and a page of withdrawal records from the ApiClient service,
 * with the same chain for each. The request runs on the io scheduler, the subscription is
 * registered through addDisposable with a toast, and map reduces the response to its content
 * before delivery on the main thread. On success the view gets the content after dismissLoading.
 * On failure it gets null after dismissLoading, and the throwable goes nowhere else.
 */
package com.i1515.ywchangeclient.wallet.presenter;

import com.i1515.ywchangeclient.bean.BalanceListsBean;
import com.i1515.ywchangeclient.bean.WithdrawItemsBean;
import com.i1515.ywchangeclient.fragment.mvp.ApiClient;
import com.i1515.ywchangeclient.fragment.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class WithdrawPresenter extends BasePresenter<WithdrawContract.View2> implements WithdrawContract.Presenter {
    public WithdrawPresenter(WithdrawContract.View2 view) {
        super(view);
    }

    @Override
    public void loadBalanceList(String pageNumber, String appUserId, String pageSize) {
        // pageNumber, appUserId and pageSize are forwarded in the same order as this method's
        // parameters. Paging values travel as strings, so the caller formats them.
        ApiClient.createService().getBalanceList(pageNumber, appUserId, pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        // The toast runs at subscribe time on the caller's thread, once per call,
                        // so every page load shows it again.
                        view.showToast("开始请求网络");
                    }
                })
                .map(new Function<BalanceListsBean, BalanceListsBean.ContentBean>() {
                    @Override
                    public BalanceListsBean.ContentBean apply(BalanceListsBean balanceListsBean) throws Exception {
                        // A null content from the response becomes an error here, so
                        // showBalance(null) covers both a failed request and an empty response.
                        return balanceListsBean.getContent();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BalanceListsBean.ContentBean>() {
                    @Override
                    public void accept(BalanceListsBean.ContentBean contentBeans) throws Exception {
                        view.dismissLoading();
                        view.showBalance(contentBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.dismissLoading();
                        // Null is the only failure signal; the throwable is not logged or passed
                        // on here.
                        view.showBalance(null);
                    }
                });
    }

    @Override
    public void loadWithdrawItems(String pageNumber, String pageSize, String appUserId) {
        // The service takes pageNumber, pageSize, appUserId, an order that differs from
        // getBalanceList; swapping them would send the user id as the page size.
        ApiClient.createService().getWithdrawItems(pageNumber,pageSize, appUserId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        view.showToast("开始请求网络");
                    }
                })
                .map(new Function<WithdrawItemsBean, WithdrawItemsBean.ContentBean>() {
                    @Override
                    public WithdrawItemsBean.ContentBean apply(WithdrawItemsBean withdrawItemsBean) throws Exception {
                        return withdrawItemsBean.getContent();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WithdrawItemsBean.ContentBean>() {
                    @Override
                    public void accept(WithdrawItemsBean.ContentBean contentBeans) throws Exception {
                        view.dismissLoading();
                        view.showWithdrawItems(contentBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.dismissLoading();
                        // As in loadBalanceList, null stands for any failure, including a null
                        // content rejected in map.
                        view.showWithdrawItems(null);

                    }
                });
    }
}
