/*
 * Binds MoneyBagDetails's list view from R.id.lv, looked up in the given view or else in the
 * window's decor view, and unbind clears it again; a second unbind throws IllegalStateException
 * because target is already null.
 */
package com.pelrefen.adclub.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrefen.adclub.R;

public class MoneyBagDetails_ViewBinding implements Unbinder {
  private MoneyBagDetails target;

  @UiThread
  public MoneyBagDetails_ViewBinding(MoneyBagDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyBagDetails_ViewBinding(MoneyBagDetails target, View source) {
    this.target = target;

    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyBagDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
  }
}
