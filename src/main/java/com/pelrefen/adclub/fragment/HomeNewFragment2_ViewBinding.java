/*
 * Fills the fragment's annotated view fields from the inflated layout and clears them again on
 * unbind.
 */
package com.pelrefen.adclub.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.customview.ArcDemo;

public class HomeNewFragment2_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private HomeNewFragment2 target;

  @UiThread
  public HomeNewFragment2_ViewBinding(HomeNewFragment2 target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has a different type.
    target.challenge = Utils.findRequiredViewAsType(source, R.id.challenge_suspend, "field 'challenge'", ImageView.class);
    target.countryImg = Utils.findRequiredViewAsType(source, R.id.country_img, "field 'countryImg'", ImageView.class);
    target.match_dot = Utils.findRequiredViewAsType(source, R.id.match_dot, "field 'match_dot'", TextView.class);
    target.mArcDemo = Utils.findRequiredViewAsType(source, R.id.view_arc, "field 'mArcDemo'", ArcDemo.class);
    target.iv_msg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'iv_msg'", ImageView.class);
    target.my_mine = Utils.findRequiredViewAsType(source, R.id.my_mine, "field 'my_mine'", ImageView.class);
    target.yun_mine = Utils.findRequiredViewAsType(source, R.id.yun_mine, "field 'yun_mine'", ImageView.class);
    target.mine_architecture = Utils.findRequiredViewAsType(source, R.id.mine_architecture, "field 'mine_architecture'", ImageView.class);
    target.assets = Utils.findRequiredViewAsType(source, R.id.assets, "field 'assets'", ImageView.class);
    target.mine_product = Utils.findRequiredViewAsType(source, R.id.mine_product, "field 'mine_product'", ImageView.class);
    target.mine_manage = Utils.findRequiredViewAsType(source, R.id.mine_manage, "field 'mine_manage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field nulled first, so a repeated unbind throws
    // "Bindings already cleared." instead of running again.
    HomeNewFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.challenge = null;
    target.countryImg = null;
    target.match_dot = null;
    target.mArcDemo = null;
    target.iv_msg = null;
    target.my_mine = null;
    target.yun_mine = null;
    target.mine_architecture = null;
    target.assets = null;
    target.mine_product = null;
    target.mine_manage = null;
  }
}
