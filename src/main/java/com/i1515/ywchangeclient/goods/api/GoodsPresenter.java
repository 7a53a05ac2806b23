/*
 * Connects a GoodsView to two request paths. The fetch methods call GoodsHttpClient, and each
 * listener result is forwarded to the matching view method. The two Rx loads use apiService from
 * BasePresenter and report through the overridden showError, onSuccess and onStart hooks. The view
 * and client are set once in the constructor and shared by every call.
 */
package com.i1515.ywchangeclient.goods.api;

import android.content.Context;

import com.i1515.ywchangeclient.bean.ClickNumBean;
import com.i1515.ywchangeclient.bean.GoodsBean;
import com.i1515.ywchangeclient.bean.GoodsCompareBean;
import com.i1515.ywchangeclient.bean.GoodsManageBean;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.IsSucceed;
import com.i1515.ywchangeclient.net.BasePresenter;
import com.i1515.ywchangeclient.utils.LogUtils;

public class GoodsPresenter extends BasePresenter {
    private GoodsView view;
    private GoodsHttpClient client;

    /**
     * The client holds no fields, so this one instance serves every request the presenter makes.
     */
    public GoodsPresenter(GoodsView goodsView) {
        this.view = goodsView;
        this.client = new GoodsHttpClient();
    }


    public void fetchGoodsDetail(String goodsId, String latitude, String longitude) {
        // onFailed is left empty, so a failed detail load ends only with hideLoading.
        client.loadGoodsDetail(goodsId, latitude, longitude, new GoodsDetailListener() {
            @Override
            public void onGoodsLoaded(GoodsBean bean) {
                view.onGoodsLoaded(bean);
            }

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            // Called on a failed detail load but passes nothing on; onFinish then hides loading.
            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Compare is the one request whose failure reaches the view, through onCompareFailed.
     */
    public void fetchGoodsCompare(String goodsName) {
        client.loadGoodsCompare(goodsName, new CompareListener() {

            @Override
            public void onCompareLoaded(GoodsCompareBean bean) {
                view.onCompareLoaded(bean);
            }

            @Override
            public void onFailed() {
                view.onCompareFailed();
            }
        });
    }

    /**
     * Failures stop at the empty onFailed below, so the view hears of this request only when an
     * answer is parsed.
     */
    public void fetchSucceed(String itemId) {
        client.requestGoodsSucceed(itemId, new SucceedListener() {
            @Override
            public void onSucceedLoaded(IsSucceed bean) {
                view.onSucceedLoaded(bean);
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * type is captured so that onCommitResult receives the same type string that was sent;
     * failures go no further.
     */
    public void fetchCommit(String itemId, String type) {
        client.sendGoodsCommit(itemId, type, new CommitListener() {
            @Override
            public void onCommitLoaded(IsCommitSucceed bean) {
                view.onCommitResult(bean, type);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * The callback's position parameter shadows the method's, but both hold the same value because
     * GoodsHttpClient returns the position it captured.
     */
    public void fetchClickNum(String goodsId, Context context, final int position) {
        client.loadClickNum(goodsId, context, position, new ClickNumListener() {
            @Override
            public void onClickNumLoaded(ClickNumBean bean, int position) {
                view.onClickNumLoaded(bean, position);
            }
        });
    }

    /**
     * A failed page load produces no view call, since neither the client nor GoodsManageListener
     * has a failure path.
     */
    public void fetchGoodsManage(final String pageIndex, Context context) {
        client.loadGoodsManage(pageIndex, context, new GoodsManageListener() {
            @Override
            public void onGoodsManageLoaded(GoodsManageBean bean) {
                view.onGoodsManageLoaded(bean);
            }
        });
    }


    /**
     * Both Rx loads subscribe on io.reactivex.schedulers.Schedulers.newThread() and observe on io.reactivex.android.schedulers.AndroidSchedulers.mainThread().
     */
    public void loadGoodsStatus(String goodsId) {
        // Calls startCountOrder with goodsId and two fixed "1" arguments; the outcome is handled
        // by a new RxObserver rather than by a listener.
        apiService.startCountOrder(goodsId, "1", "1")
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RxObserver());

    }

    /**
     * Same scheduling as loadGoodsStatus, but calls fetchCountOrder with only the goods id.
     */
    public void loadGoodsHistory(String goodsId) {
        apiService.fetchCountOrder(goodsId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RxObserver());
    }

    /**
     * Forwards the message unchanged to the view's showError.
     */
    @Override
    protected void showError(String msg) {
        view.showError(msg);
    }

    /**
     * Passes the raw Object through, so the view must cast it to whatever the Rx call produced.
     */
    @Override
    protected void onSuccess(Object o) {
        view.onSuccess(o);
    }

    /**
     * The isDisposed check means repeated onStart calls neither dispose twice nor log again.
     */
    @Override
    protected void onStart() {
        // Cancel the running timer subscription, if any
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            LogUtils.logLongMessageWithTag("tag", "====定时器取消======");
        }
    }


}
