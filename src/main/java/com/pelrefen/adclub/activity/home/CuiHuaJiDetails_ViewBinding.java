/*
 * ButterKnife binding that finds the required R.id.lv view as a ListView and stores it in the
 * activity's package-visible mLv field; the one-argument constructor searches the window's decor
 * view.
 */
package com.pelrefen.adclub.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrefen.adclub.R;

public class CuiHuaJiDetails_ViewBinding implements Unbinder {
  private CuiHuaJiDetails target;

  @UiThread
  public CuiHuaJiDetails_ViewBinding(CuiHuaJiDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CuiHuaJiDetails_ViewBinding(CuiHuaJiDetails target, View source) {
    this.target = target;

    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CuiHuaJiDetails target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
  }
}
