/*
 * Binds PaySuccessActivity's views: the constructor looks up each required view under a root view,
 * assigns it to the matching activity field, and routes clicks on back, right title and OK to
 * onViewClicked through debouncing listeners. unbind reverses all of this and may run only once.
 */
package com.i1515.ywchangeclient.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
	private PaySuccessActivity target;

	private View ibBackView;
	private View tvRightTitleView;
	private View tvOkView;

	@UiThread
	public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
		// Uses the window's decor view as the root, so the activity's layout must already be set
		// or the required lookups fail.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is absent from the layout; the string is used only in
		// that error message.
		view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
		target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
		// Kept so unbind can remove the click listener from this view later.
		ibBackView = view;
		// DebouncingOnClickListener filters repeated clicks arriving in quick succession, so a
		// double tap triggers onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onViewClicked'");
		target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
		tvRightTitleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
		target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
		target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
		target.imgClass = Utils.findRequiredViewAsType(source, R.id.img_class, "field 'imgClass'", ImageView.class);
		target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
		target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
		tvOkView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PaySuccessActivity target = this.target;
		// A second unbind call throws instead of clearing the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ibBack = null;
		target.tvTitle = null;
		target.tvRightTitle = null;
		target.imageView = null;
		target.textView2 = null;
		target.textView3 = null;
		target.imgClass = null;
		target.textView5 = null;
		target.tvOk = null;
		target.textView4 = null;

		// Listeners are removed so the views no longer hold the anonymous classes that reference
		// the activity.
		ibBackView.setOnClickListener(null);
		ibBackView = null;
		tvRightTitleView.setOnClickListener(null);
		tvRightTitleView = null;
		tvOkView.setOnClickListener(null);
		tvOkView = null;
	}
}
