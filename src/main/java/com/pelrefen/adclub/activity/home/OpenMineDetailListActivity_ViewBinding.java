/*
 * Connects the ListView with id lv from the given root view to the activity's mLv field, and
 * clears that field again on unbind. The one-argument constructor uses the window's decor view as
 * the root. Calling unbind a second time throws IllegalStateException.
 */
package com.pelrefen.adclub.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrefen.adclub.R;

public class OpenMineDetailListActivity_ViewBinding implements Unbinder {
  private OpenMineDetailListActivity target;

  @UiThread
  public OpenMineDetailListActivity_ViewBinding(OpenMineDetailListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenMineDetailListActivity_ViewBinding(OpenMineDetailListActivity target, View source) {
    this.target = target;

    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenMineDetailListActivity target = this.target;
    // target is nulled on the first unbind, so this check detects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
  }
}
