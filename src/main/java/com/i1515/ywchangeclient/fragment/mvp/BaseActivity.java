/*
 * Base for presenter-backed activities: onCreate records the activity as context and gets its
 * presenter from the subclass's createPresenter. onDestroy detaches and clears that presenter
 * before the framework teardown. showToast and dismissLoading do nothing unless overridden.
 */
package com.i1515.ywchangeclient.fragment.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class BaseActivity<P extends Presenter> extends Activity implements BaseView {
    protected P presenter;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        presenter = createPresenter();
    }

    @Override
    public void showToast(String tip) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }

    public abstract P createPresenter();

}
