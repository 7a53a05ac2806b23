/*
 * Presenter lifecycle: setup, tracking RxJava subscriptions, detaching the view and disposing
 * them.
 */
package com.i1515.ywchangeclient.fragment.mvp;

import io.reactivex.disposables.Disposable;

public interface Presenter {

    void init();

    void addDisposable(Disposable disposable);

    void detachView();

    void dispose();
}
