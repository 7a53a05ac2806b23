/*
 * Wires the views of a SearchNewActivity layout into the activity's fields and sends clicks on
 * eleven of them to the activity's single onClick handler, then undoes all of it on unbind. The
 * constructor looks up each view by resource id under a given root and casts it to the field's
 * type. For clickable views it also keeps the view in a private field of this binder, so unbind
 * can remove the listener later. The binder holds the activity as target from construction until
 * unbind, and unbind may run only once; a second call throws.
 */
package com.i1515.ywchangeclient.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.view.SideBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind clears it; unbind uses it as the sign that the
   * bindings are still live.
   */
  private SearchNewActivity target;

  /**
   * Each of these View fields keeps one clickable view so unbind can detach its listener,
   * including img_remove, which has no field on the activity.
   */
  private View imgSearchView;

  private View tvMessageView;

  private View tvRemoveSearchView;

  private View tvKeywordView;

  private View tvAreaView;

  private View tvClassifyView;

  private View tvRapidBarterView;

  private View tvMateView;

  private View tvNewView;

  private View tvOldView;

  private View imgRemoveView;

  @UiThread
  public SearchNewActivity_ViewBinding(SearchNewActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any other root view works as long as every id below is in its hierarchy; a missing id makes
   * the required lookup throw instead of leaving a field null.
   */
  @UiThread
  public SearchNewActivity_ViewBinding(final SearchNewActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call both finds and casts; the quoted text only names the field
    // in the error thrown when the view is absent or of another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Clickable views are first found as a plain View, so the same object can be cast for the
    // activity field, kept here for unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.img_search, "field 'img_search' and method 'onClick'");
    target.img_search = Utils.castView(view, R.id.img_search, "field 'img_search'", ImageView.class);
    imgSearchView = view;
    // The debouncing listener filters out rapid repeated clicks before calling doClick, and every
    // listener passes the view to target.onClick, which must tell the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onClick'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept by the binder,
    // since unbind only has to null the activity's field for them.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_remove_search, "field 'tvRemoveSearch' and method 'onClick'");
    target.tvRemoveSearch = Utils.castView(view, R.id.tv_remove_search, "field 'tvRemoveSearch'", TextView.class);
    tvRemoveSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.svSearch = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'svSearch'", ScrollView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_keyword, "field 'tvKeyword' and method 'onClick'");
    target.tvKeyword = Utils.castView(view, R.id.tv_keyword, "field 'tvKeyword'", TextView.class);
    tvKeywordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tflHotCity = Utils.findRequiredViewAsType(source, R.id.tfl_hot_city, "field 'tflHotCity'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_classify, "field 'tvClassify' and method 'onClick'");
    target.tvClassify = Utils.castView(view, R.id.tv_classify, "field 'tvClassify'", TextView.class);
    tvClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lv1PublishClassActivity = Utils.findRequiredViewAsType(source, R.id.lv1_publish_class_activity, "field 'lv1PublishClassActivity'", ListView.class);
    target.lv2PublishClassActivity = Utils.findRequiredViewAsType(source, R.id.lv2_publish_class_activity, "field 'lv2PublishClassActivity'", ListView.class);
    target.lv3PublishClassActivity = Utils.findRequiredViewAsType(source, R.id.lv3_publish_class_activity, "field 'lv3PublishClassActivity'", ListView.class);
    target.rlClassify = Utils.findRequiredViewAsType(source, R.id.rl_classify, "field 'rlClassify'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_rapid_barter, "field 'tvRapidBarter' and method 'onClick'");
    target.tvRapidBarter = Utils.castView(view, R.id.tv_rapid_barter, "field 'tvRapidBarter'", TextView.class);
    tvRapidBarterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvWant is bound as an EditText, so the cast fails if the layout holds a plain TextView under
    // this id.
    target.tvWant = Utils.findRequiredViewAsType(source, R.id.tv_want, "field 'tvWant'", EditText.class);
    target.etHave = Utils.findRequiredViewAsType(source, R.id.et_have, "field 'etHave'", EditText.class);
    target.llFast = Utils.findRequiredViewAsType(source, R.id.ll_fast, "field 'llFast'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mate, "field 'tvMate' and method 'onClick'");
    target.tvMate = Utils.castView(view, R.id.tv_mate, "field 'tvMate'", TextView.class);
    tvMateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onClick'");
    target.tvNew = Utils.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
    tvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_old, "field 'tvOld' and method 'onClick'");
    target.tvOld = Utils.castView(view, R.id.tv_old, "field 'tvOld'", TextView.class);
    tvOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llTiaozheng = Utils.findRequiredViewAsType(source, R.id.ll_tiaozheng, "field 'llTiaozheng'", LinearLayout.class);
    // Only the click handler is bound here; no activity field receives this view, so the activity
    // sees it only as the argument passed to onClick.
    view = Utils.findRequiredView(source, R.id.img_remove, "method 'onClick'");
    imgRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * CallSuper means any subclass that overrides unbind must still call this method, or the fields
   * and listeners below stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before clearing the field lets the rest of the method null the
    // activity's fields after this binder has already dropped its reference.
    SearchNewActivity target = this.target;
    // A null target means unbind already ran; calling it twice throws rather than touching fields
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field back to null releases the views, so the activity must not use any
    // of them after unbind.
    target.etSearch = null;
    target.img_search = null;
    target.tvMessage = null;
    target.llTitle = null;
    target.tvRemoveSearch = null;
    target.flowlayout = null;
    target.svSearch = null;
    target.listview = null;
    target.dialog = null;
    target.sidebar = null;
    target.rlList = null;
    target.recyclerview = null;
    target.refreshlayout = null;
    target.tvKeyword = null;
    target.tvArea = null;
    target.tflHotCity = null;
    target.tvClassify = null;
    target.lv1PublishClassActivity = null;
    target.lv2PublishClassActivity = null;
    target.lv3PublishClassActivity = null;
    target.rlClassify = null;
    target.tvRapidBarter = null;
    target.tvWant = null;
    target.etHave = null;
    target.llFast = null;
    target.tvMate = null;
    target.tvNew = null;
    target.tvOld = null;
    target.llTiaozheng = null;

    // Each listener is set to null before its view reference is dropped, so the views no longer
    // hold listeners that call into the activity; the binder's own view field is then cleared.
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvRemoveSearchView.setOnClickListener(null);
    tvRemoveSearchView = null;
    tvKeywordView.setOnClickListener(null);
    tvKeywordView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvClassifyView.setOnClickListener(null);
    tvClassifyView = null;
    tvRapidBarterView.setOnClickListener(null);
    tvRapidBarterView = null;
    tvMateView.setOnClickListener(null);
    tvMateView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
    tvOldView.setOnClickListener(null);
    tvOldView = null;
    imgRemoveView.setOnClickListener(null);
    imgRemoveView = null;
  }
}
