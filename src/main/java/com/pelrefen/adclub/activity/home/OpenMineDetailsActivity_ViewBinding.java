/*
 * Binds OpenMineDetailsActivity's views to its fields and routes five of them to onViewClicked.
 * The constructor looks up each id under a source view and casts it to the field's type. For
 * clickable views, it also keeps the view in a field of its own and sets a debouncing listener.
 * unbind clears every target field, removes those listeners and drops the references, and may run
 * only once per binding.
 */
package com.pelrefen.adclub.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrefen.adclub.R;

/**
 * ButterKnife binding for OpenMineDetailsActivity, written by hand: binds its fields and sends the
 * clicks that onViewClicked handles to it.
 */
public class OpenMineDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which checks it to detect a second call.
   */
  private OpenMineDetailsActivity target;

  /**
   * The clickable views are held separately because unbind nulls the activity's fields before it
   * removes their listeners.
   */
  private View ivBackView;
  private View explainGrowLinearView;
  private View explainGrowView;
  private View tvReapView;
  private View tvJoinFinanceView;

  @UiThread
  public OpenMineDetailsActivity_ViewBinding(OpenMineDetailsActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenMineDetailsActivity_ViewBinding(final OpenMineDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept in a field of
    // this class.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reap, "field 'mTvReap' and method 'onViewClicked'");
    target.mTvReap = Utils.castView(view, R.id.tv_reap, "field 'mTvReap'", TextView.class);
    tvReapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType throws unless the view with id frameLayout is a LinearLayout.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_join_finance, "field 'joinFinance' and method 'onViewClicked'");
    target.joinFinance = Utils.castView(view, R.id.tv_join_finance, "field 'joinFinance'", TextView.class);
    tvJoinFinanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.obtain_c = Utils.findRequiredViewAsType(source, R.id.obtain_c, "field 'obtain_c'", TextView.class);
    target.open_mine_num = Utils.findRequiredViewAsType(source, R.id.open_mine_num, "field 'open_mine_num'", TextView.class);
    target.start_time = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'start_time'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.explain_grow, "field 'explain_grow' and method 'onViewClicked'");
    target.explain_grow = Utils.castView(view, R.id.explain_grow, "field 'explain_grow'", ImageView.class);
    explainGrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image and the row around it are both clickable, and each passes its own view to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.explain_grow_linear, "field 'explain_grow_linear' and method 'onViewClicked'");
    target.explain_grow_linear = Utils.castView(view, R.id.explain_grow_linear, "field 'explain_grow_linear'", LinearLayout.class);
    explainGrowLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenMineDetailsActivity target = this.target;
    // A second unbind throws rather than clearing the fields of an activity this binding no longer
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means the binding no longer keeps the activity reachable.
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvReap = null;
    target.mFrameLayout = null;
    target.joinFinance = null;
    target.obtain_c = null;
    target.open_mine_num = null;
    target.start_time = null;
    target.status = null;
    target.day = null;
    target.explain_grow = null;
    target.explain_grow_linear = null;

    // Listeners are removed from the views held here, since the target's fields were already
    // nulled above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    explainGrowLinearView.setOnClickListener(null);
    explainGrowLinearView = null;
    explainGrowView.setOnClickListener(null);
    explainGrowView = null;
    tvReapView.setOnClickListener(null);
    tvReapView = null;
    tvJoinFinanceView.setOnClickListener(null);
    tvJoinFinanceView = null;
  }
}
