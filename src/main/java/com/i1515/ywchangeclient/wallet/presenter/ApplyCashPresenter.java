/*
 * Sends a cash withdrawal request through the ApiClient service and hands the response bean to the
 * view. When the chain is subscribed, the disposable goes to BasePresenter through addDisposable
 * and a toast is shown. On success the view dismisses loading and then shows the bean. On failure
 * it dismisses loading, gets a null result, and the throwable goes to ErrorHandler.
 */
package com.i1515.ywchangeclient.wallet.presenter;

import com.i1515.ywchangeclient.bean.ApplyCashBean;
import com.i1515.ywchangeclient.fragment.mvp.ApiClient;
import com.i1515.ywchangeclient.fragment.mvp.BasePresenter;
import com.i1515.ywchangeclient.fragment.mvp.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ApplyCashPresenter extends BasePresenter<ApplyCashContract.View2> implements ApplyCashContract.Presenter {
    public ApplyCashPresenter(ApplyCashContract.View2 view) {
        super(view);
    }

    @Override
    public void applyCash(String appUserId, String money, String bankCard, String bankBranchName, String alipayAccount, String sign) {
        // The request runs on the Schedulers.io() worker, and results come back on the main thread
        // so the view may touch widgets.
        ApiClient.createService().applyCash(appUserId,money,
                bankCard,bankBranchName,alipayAccount,sign)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // addDisposable hands the subscription to BasePresenter; the Disposable
                        // returned by subscribe below is not kept.
                        addDisposable(disposable);
                        // doOnSubscribe sits below subscribeOn, which delivers onSubscribe before
                        // it switches to the io worker. So this toast runs on the thread that
                        // called applyCash.
                        view.showToast("开始请求网络");
                    }
                })
                .map(new Function<ApplyCashBean, ApplyCashBean>() {
                    @Override
                    public ApplyCashBean apply(ApplyCashBean applyCashBean) throws Exception {
                        // Identity mapping: the bean passes through unchanged.
                        return applyCashBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplyCashBean>() {
                    @Override
                    public void accept(ApplyCashBean applyCashBean) throws Exception {
                        view.dismissLoading();
                        view.showApplyResult(applyCashBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.dismissLoading();
                        // Null is the failure signal for the view, and the view is updated before
                        // ErrorHandler receives the throwable.
                        view.showApplyResult(null);
                        ErrorHandler.handle(throwable);

                    }
                });
    }
}
