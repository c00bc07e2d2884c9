/*
 * ButterKnife binding that finds the required R.id.lv view as a PullableListView and stores it in
 * the activity's package-visible mLv field; the one-argument constructor searches the window's
 * decor view.
 */
package com.pelrefen.adclub.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrefen.adclub.R;
import com.jingchen.pulltorefresh.PullableListView;

public class DreamBagDetails_ViewBinding implements Unbinder {
  private DreamBagDetails target;

  @UiThread
  public DreamBagDetails_ViewBinding(DreamBagDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DreamBagDetails_ViewBinding(DreamBagDetails target, View source) {
    this.target = target;

    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", PullableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DreamBagDetails target = this.target;
    // Calling unbind twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
  }
}
