/*
 * Base for presenter-backed fragments that load data lazily: loadData runs once, the first time
 * the fragment is both ready (its activity created) and visible to the user. That visibility can
 * come from setUserVisibleHint or be seen again in onResume. The presenter comes from
 * createPresenter in onCreate and is detached in onDestroyView. It is rebuilt in onActivityCreated
 * when the view was destroyed, so each new view gets a new presenter.
 */
package com.i1515.ywchangeclient.fragment.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;

public abstract class BaseFragment<P extends Presenter> extends ChangeBaseFragment implements BaseView {

    protected P presenter;
    public Context context;
    // fragment是否已经准备完成
    private boolean isReady = false;
    // 表示此Fragment当前是否可见
    private boolean isVisibleToUser = false;
    /**
     * 判断是否第一次可见
     */
    private boolean isFirstVisit = true;
    // 视图是否已销毁（从回退栈返回时需重建Presenter）
    private boolean isViewDestroyed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isViewDestroyed) {
            presenter = createPresenter();
            isViewDestroyed = false;
        }
        isReady = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 可见性变化时记录状态，若已准备完成且可见则懒加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A hint that arrives before onActivityCreated only records visibility, and onResume then
        // starts the load.
        if (isVisibleToUser && isReady) {
            lazyLoad();
        }
    }

    /**
     * 恢复时若当前可见则懒加载
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * 懒加载，只分发给可见的Fragment
     */
    protected void lazyLoad() {
        // 只在第一次可见时加载数据
        if (isFirstVisit) {
            // isFirstVisit is never reset, so a view recreated from the back stack does not call
            // loadData again.
            loadData();
            isFirstVisit = false;
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached with the view; onActivityCreated makes a new one when the view
        // is recreated.
        if (presenter != null) {
            presenter.detachView();
        }
        this.isViewDestroyed = true;
        // Cleared so that a visibility hint while the view is gone does not trigger a load.
        this.isReady = false;
        super.onDestroyView();
    }

    protected void loadData() {

    }

    public abstract P createPresenter();

}
