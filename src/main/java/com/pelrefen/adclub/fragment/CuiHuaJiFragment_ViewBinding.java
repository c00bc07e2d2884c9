/*
 * Binds a fragment's views for Butter Knife. The constructor looks up every required id in the
 * source view, assigns each one to the target, and gives five of them a debounced click listener
 * that calls target.onViewClicked; the rest are only assigned. The five listened-to views are also
 * kept here, so unbind can clear the fragment's fields and then detach the listeners. Unbind runs
 * once, after the constructor.
 */
package com.pelrefen.adclub.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrefen.adclub.R;

public class CuiHuaJiFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeat call and throw.
   */
  private CuiHuaJiFragment target;

  /**
   * The five views that carry listeners, kept so unbind can reach them after the matching target
   * fields are nulled.
   */
  private View ivBackView;
  private View tvBackView;
  private View btnIntoChannelView;
  private View cuihuajiDetailView;
  private View cuihuajiRecordView;

  @UiThread
  public CuiHuaJiFragment_ViewBinding(final CuiHuaJiFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not an ImageView, throws with this text naming the field and
    // method. A layout lacking iv_back therefore fails at bind time, not on first use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // Each listener forwards to the same onViewClicked with the clicked view. The debouncing base
    // class skips a click that arrives before the previous click's reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These lookups bind without a listener, so unbind has nothing to detach for them and only
    // nulls the field.
    target.mOne = Utils.findRequiredViewAsType(source, R.id.one, "field 'mOne'", FrameLayout.class);
    target.mTvGetCuihuaji = Utils.findRequiredViewAsType(source, R.id.tv_get_cuihuaji, "field 'mTvGetCuihuaji'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_into_channel, "field 'mBtnIntoChannel' and method 'onViewClicked'");
    target.mBtnIntoChannel = Utils.castView(view, R.id.btn_into_channel, "field 'mBtnIntoChannel'", Button.class);
    btnIntoChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.cuihuaji_detail, "field 'cuihuajiDetail' and method 'onViewClicked'");
    target.cuihuajiDetail = Utils.castView(view, R.id.cuihuaji_detail, "field 'cuihuajiDetail'", LinearLayout.class);
    cuihuajiDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cuihuaji_obtain_record, "field 'cuihuajiRecord' and method 'onViewClicked'");
    target.cuihuajiRecord = Utils.castView(view, R.id.cuihuaji_obtain_record, "field 'cuihuajiRecord'", LinearLayout.class);
    cuihuajiRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cuihuajiDetailText = Utils.findRequiredViewAsType(source, R.id.cuihuaji_detail_text, "field 'cuihuajiDetailText'", TextView.class);
    // Both line views are bound as TextView, so the views at these ids must be TextViews or a
    // subclass, or binding throws.
    target.cuihuajiDetailLine = Utils.findRequiredViewAsType(source, R.id.cuihuaji_detail_line, "field 'cuihuajiDetailLine'", TextView.class);
    target.cuihuajiObtainRecordText = Utils.findRequiredViewAsType(source, R.id.cuihuaji_obtain_record_text, "field 'cuihuajiObtainRecordText'", TextView.class);
    target.cuihuajiObtainRecordLine = Utils.findRequiredViewAsType(source, R.id.cuihuaji_obtain_record_line, "field 'cuihuajiObtainRecordLine'", TextView.class);
    target.cuihuajiObtainList = Utils.findRequiredViewAsType(source, R.id.cuihuaji_obtain_list, "field 'cuihuajiObtainList'", LinearLayout.class);
    target.cuihuajiDetailInfo = Utils.findRequiredViewAsType(source, R.id.cuihuaji_detail_info, "field 'cuihuajiDetailInfo'", ScrollView.class);
    target.cuihuajiCount = Utils.findRequiredViewAsType(source, R.id.cuihuaji_count, "field 'cuihuajiCount'", TextView.class);
  }

  /**
   * Clears this.target before anything else, so a second call hits the check and throws instead of
   * touching views that are gone. Overriding code must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    CuiHuaJiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvBack = null;
    target.mOne = null;
    target.mTvGetCuihuaji = null;
    target.mBtnIntoChannel = null;
    target.mLv = null;
    target.cuihuajiDetail = null;
    target.cuihuajiRecord = null;
    target.cuihuajiDetailText = null;
    target.cuihuajiDetailLine = null;
    target.cuihuajiObtainRecordText = null;
    target.cuihuajiObtainRecordLine = null;
    target.cuihuajiObtainList = null;
    target.cuihuajiDetailInfo = null;
    target.cuihuajiCount = null;

    // Removing the listeners drops each view's reference to its anonymous listener, and through it
    // to the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    btnIntoChannelView.setOnClickListener(null);
    btnIntoChannelView = null;
    cuihuajiDetailView.setOnClickListener(null);
    cuihuajiDetailView = null;
    cuihuajiRecordView.setOnClickListener(null);
    cuihuajiRecordView = null;
  }
}
