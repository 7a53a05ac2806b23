/*
 * Attaches AppealActivity's annotated fields to the views with the matching ids under a source
 * view, and sends clicks on the back button to back(). unbind reverses this by clearing the fields
 * and the listener. It can run only once per binding.
 */
package com.i1515.ywchangeclient.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.i1515.ywchangeclient.R;

public class AppealActivity_ViewBinding implements Unbinder {
    private AppealActivity target;
    private View backView;
    @UiThread
    public AppealActivity_ViewBinding(AppealActivity target) {
        // With no source given, the activity's window decor view is searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppealActivity_ViewBinding(final AppealActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view is of another type; the
        // description string names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.tvNoLogistics = Utils.findRequiredViewAsType(source, R.id.tv_no_logistics, "field 'tvNoLogistics'", TextView.class);
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        // Wraps the click so repeated taps in quick succession trigger back() only once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppealActivity target = this.target;
        // A second unbind fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.pbLoading = null;
        target.tvNoLogistics = null;

        // Removes the listener so the button no longer calls into the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
