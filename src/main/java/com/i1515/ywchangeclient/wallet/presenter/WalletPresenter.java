/*
 * Fetches a user's wallet summary and bank card list from the ApiClient service and pushes each
 * response's content to the view. Both methods build the same chain. The request runs on the io
 * scheduler. The subscription is registered with addDisposable and a toast is shown at subscribe
 * time. map reduces the response to its content. Then, on the main thread, the view dismisses
 * loading and gets the content, or on error dismisses loading and the throwable goes to
 * ErrorHandler. The two loads are independent and may be in flight together.
 */
package com.i1515.ywchangeclient.wallet.presenter;

import com.i1515.ywchangeclient.aid.bean.BankCarListBean;
import com.i1515.ywchangeclient.bean.MyWalletBean;
import com.i1515.ywchangeclient.fragment.mvp.ApiClient;
import com.i1515.ywchangeclient.fragment.mvp.BasePresenter;
import com.i1515.ywchangeclient.fragment.mvp.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WalletPresenter extends BasePresenter<WalletContract.View2> implements WalletContract.Presenter {
    public WalletPresenter(WalletContract.View2 view) {
        super(view);
    }

    @Override
    public void loadMyWallet(String appUserId) {
        // The request runs on the Schedulers.io() worker; both callbacks below run on the main
        // thread so the view may update widgets.
        ApiClient.createService().getMyWallet(appUserId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        // subscribeOn delivers onSubscribe before it moves to the io worker, so
                        // this toast runs on the thread that called loadMyWallet.
                        view.showToast("开始请求网络");
                    }


                })
                .map(new Function<MyWalletBean, MyWalletBean.ContentBean>() {
                    @Override
                    public MyWalletBean.ContentBean apply(MyWalletBean myWalletBean) throws Exception {
                        // map runs on the io worker. If getContent returns null, RxJava 2 turns
                        // that into an error, so the error consumer runs instead of showWallet.
                        return myWalletBean.getContent();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyWalletBean.ContentBean>() {
                    @Override
                    public void accept(MyWalletBean.ContentBean content) throws Exception {
                        view.dismissLoading();
                        view.showWallet(content);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.dismissLoading();
                        // Failure does not call showWallet, so the view keeps whatever wallet data
                        // it already shows.
                        ErrorHandler.handle(throwable);

                    }
                });
    }

    @Override
    public void loadBankCards(String appUserId) {
        // Same chain as loadMyWallet, except that map reads the public content field directly.
        ApiClient.createService().getBankCardList(appUserId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        view.showToast("开始请求网络");
                    }
                })
                .map(new Function<BankCarListBean, List<BankCarListBean.content>>() {
                    @Override
                    public List<BankCarListBean.content> apply(BankCarListBean bankCarListBean) throws Exception {
                        // A null list fails the chain here, so showBankCards never receives null;
                        // an empty list reaches it as is.
                        return bankCarListBean.content;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BankCarListBean.content>>() {
                    @Override
                    public void accept(List<BankCarListBean.content> content) throws Exception {
                        view.dismissLoading();
                        view.showBankCards(content);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.dismissLoading();
                        // On failure showBankCards is not called, so the list on screen stays as
                        // it was.
                        ErrorHandler.handle(throwable);

                    }
                });
    }


}
