/*
 * Loads start photos of a given type for a LaunchView and hands results and errors to it. The
 * Observable is subscribed on the io scheduler and observed on the Android main thread. onStart
 * disposes a live subscription and clears both apiService and the view.
 */
package com.i1515.ywchangeclient.net.common;

import com.i1515.ywchangeclient.model.netbean.ResponseResult;
import com.i1515.ywchangeclient.model.netbean.StartPhotoBean;
import com.i1515.ywchangeclient.net.BasePresenter;
import com.i1515.ywchangeclient.ui.view.LaunchView;
import com.i1515.ywchangeclient.utils.LogUtils;

import io.reactivex.Observable;

public class TimerPresenter extends BasePresenter {
    private LaunchView view;

    public TimerPresenter(LaunchView view) {
        this.view = view;
    }

    // 取消未完成的订阅并释放引用
    @Override
    public void onStart() {
        // apiService and view are cleared only when a live subscription is disposed. After that,
        // this must be the last call made on the presenter.
        if(null!=disposable&&!disposable.isDisposed()){
            disposable.dispose();
            apiService = null;
            view = null;
            LogUtils.logLongMessageWithTag("tag","====定时器取消======");
        }
    }

    @Override
    protected void showError(String message) {
        view.showError(message);
    }

    @Override
    protected void onSuccess(Object content) {
        view.onSuccess(content);
    }

    public void startTimer(String type){
        Observable<ResponseResult<StartPhotoBean>> photoList = apiService.fetchStartPhotos(type);

        // The network work runs on the io pool and delivery happens on the main thread, so view
        // methods can update the UI directly.
        photoList.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RxObserver());

    }
}
