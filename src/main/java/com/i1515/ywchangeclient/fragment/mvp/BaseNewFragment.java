/*
 * Base for presenter-backed fragments that load data lazily: loadData runs once, the first time
 * the fragment is both ready (its activity created) and visible, via setUserVisibleHint or
 * onResume. The presenter is created once in onCreate and detached only in onDestroy. It therefore
 * outlives view destruction and is not rebuilt when the view comes back.
 */
package com.i1515.ywchangeclient.fragment.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;

public abstract class BaseNewFragment<P extends Presenter> extends ChangeBaseFragment implements BaseView {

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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
        // Without the isReady check, a hint arriving before onActivityCreated would load too
        // early; the stored flag lets onResume load later instead.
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
            loadData();
            isFirstVisit = false;
        }
    }

    @Override
    public void onDestroyView() {

        // isReady stays false until onActivityCreated runs for a new view, so visibility hints in
        // between do not load.
        this.isReady = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        this.isReady = false;
    }

    protected void loadData() {

    }

    public abstract P createPresenter();

}
