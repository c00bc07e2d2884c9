/*
 * Binds a fragment's views for Butter Knife. The constructor finds each required view in the
 * source hierarchy, casts it into the matching target field, and gives seven of those views a
 * debounced listener that forwards to target.onViewClicked. Those seven views are also kept here,
 * because unbind nulls the target's fields first and still needs the views to remove the
 * listeners. The constructor runs on the UI thread, and unbind is allowed to run only once after
 * it.
 */
package com.pelrefen.adclub.fragment;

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

public class AllScaleFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings are already gone, which
   * unbind checks before doing anything else.
   */
  private AllScaleFragment target;

  /**
   * Each of these seven fields keeps a view that was given a click listener, so unbind can still
   * detach it after the target's own field has been nulled.
   */
  private View ivBackClickView;
  private View financeClickView;
  private View financeImgView;
  private View financeTvView;
  private View financeClick2View;
  private View financeIncomeView;
  private View financeIncomeTvView;

  @UiThread
  public AllScaleFragment_ViewBinding(final AllScaleFragment target, View source) {
    this.target = target;

    View view;
    // These lookups set no click handling. Each throws if the id is missing from source or the
    // view is not a TextView, and the quoted text names the field in that error.
    target.mTvDreamPackage = Utils.findRequiredViewAsType(source, R.id.tv_dream_package, "field 'mTvDreamPackage'", TextView.class);
    target.mTvMoneyPackage = Utils.findRequiredViewAsType(source, R.id.tv_money_package, "field 'mTvMoneyPackage'", TextView.class);
    target.mTvMyAllEarnings = Utils.findRequiredViewAsType(source, R.id.tv_my_all_earnings, "field 'mTvMyAllEarnings'", TextView.class);
    target.mTvAllBuySeeds = Utils.findRequiredViewAsType(source, R.id.tv_all_buy_seeds, "field 'mTvAllBuySeeds'", TextView.class);
    target.mTvSellSeeds = Utils.findRequiredViewAsType(source, R.id.tv_sell_seeds, "field 'mTvSellSeeds'", TextView.class);
    target.mTvDaiSellSeeds = Utils.findRequiredViewAsType(source, R.id.tv_dai_sell_seeds, "field 'mTvDaiSellSeeds'", TextView.class);
    // Clickable views are bound in two steps: findRequiredView fails if the id is absent, then
    // castView fails if the view's class does not fit the field's type.
    view = Utils.findRequiredView(source, R.id.iv_back_click, "field 'iv_back_click' and method 'onViewClicked'");
    target.iv_back_click = Utils.castView(view, R.id.iv_back_click, "field 'iv_back_click'", ImageView.class);
    ivBackClickView = view;
    // The debouncing base class drops a click that arrives before the previous click's reset has
    // run, so a fast double tap reaches onViewClicked once. Every listener here calls that same
    // method, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finance_click, "field 'financeClick' and method 'onViewClicked'");
    target.financeClick = Utils.castView(view, R.id.finance_click, "field 'financeClick'", LinearLayout.class);
    financeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_finance, "field 'financeImg' and method 'onViewClicked'");
    target.financeImg = Utils.castView(view, R.id.img_finance, "field 'financeImg'", ImageView.class);
    financeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finance, "field 'financeTv' and method 'onViewClicked'");
    target.financeTv = Utils.castView(view, R.id.tv_finance, "field 'financeTv'", TextView.class);
    financeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finance_click2, "field 'financeClick2' and method 'onViewClicked'");
    target.financeClick2 = Utils.castView(view, R.id.finance_click2, "field 'financeClick2'", LinearLayout.class);
    financeClick2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finance_income_all, "field 'financeIncome' and method 'onViewClicked'");
    target.financeIncome = Utils.castView(view, R.id.finance_income_all, "field 'financeIncome'", TextView.class);
    financeIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finance_income_text, "field 'financeIncomeTv' and method 'onViewClicked'");
    target.financeIncomeTv = Utils.castView(view, R.id.finance_income_text, "field 'financeIncomeTv'", TextView.class);
    financeIncomeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target reference first, so a second call throws. It then nulls every field it
   * filled and strips the listeners. Overriding code must call this through super.
   */
  @Override
  @CallSuper
  public void unbind() {
    AllScaleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDreamPackage = null;
    target.mTvMoneyPackage = null;
    target.mTvMyAllEarnings = null;
    target.mTvAllBuySeeds = null;
    target.mTvSellSeeds = null;
    target.mTvDaiSellSeeds = null;
    target.iv_back_click = null;
    target.financeClick = null;
    target.financeImg = null;
    target.financeTv = null;
    target.financeClick2 = null;
    target.financeIncome = null;
    target.financeIncomeTv = null;

    // Listeners are removed through the views kept in this class, since the target's matching
    // fields were set to null above.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    financeClickView.setOnClickListener(null);
    financeClickView = null;
    financeImgView.setOnClickListener(null);
    financeImgView = null;
    financeTvView.setOnClickListener(null);
    financeTvView = null;
    financeClick2View.setOnClickListener(null);
    financeClick2View = null;
    financeIncomeView.setOnClickListener(null);
    financeIncomeView = null;
    financeIncomeTvView.setOnClickListener(null);
    financeIncomeTvView = null;
  }
}
