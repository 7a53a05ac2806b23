/*
 * Base presenter that keeps its view and gathers RxJava subscriptions in one CompositeDisposable,
 * so detachView drops the view and cancels them together.
 */
package com.i1515.ywchangeclient.fragment.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<V extends BaseView> implements Presenter{

    protected V view;
    private CompositeDisposable compositeDisposable;

    public BasePresenter(V view) {
        this.view = view;
        init();
    }

    @Override
    public void init() {

    }

    @Override
    public void detachView() {
        view=null;
        dispose();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable would dispose anything added to it at once, so after
        // dispose a new one is made and later subscriptions still run.
        if (compositeDisposable==null||compositeDisposable.isDisposed()){
            compositeDisposable=new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    public void dispose() {
        if (compositeDisposable!=null){
            compositeDisposable.dispose();
        }
    }
}
