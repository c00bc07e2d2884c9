/*
 * Connects the home fragment's layout to HomeNewFragment through the ButterKnife Unbinder
 * contract. The constructor looks up each required id under the given root view, casts it and
 * stores it in a field of the target fragment. It also gives many of those views, plus one view
 * that has no field, a debounced click listener, and every such listener forwards the clicked view
 * to target.onViewClicked. Those clickable views are also kept in this object's own fields so
 * unbind can later detach their listeners. The intended order is construct once on the UI thread,
 * then call unbind exactly once; a second unbind throws.
 */
package com.pelrefen.adclub.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.customview.ArcDemo;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableScrollView;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One instance holds the binding for one fragment and one inflated view tree, so binding a fresh
 * view tree needs a new instance and the old one should be unbound first.
 */
public class HomeNewFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value here is how unbind
   * detects that it already ran.
   */
  private HomeNewFragment target;

  /**
   * This field and the others down to messageView hold only the views that got a click listener.
   * Nothing else reads them: they let unbind remove those listeners even after the fragment's own
   * fields have been set to null.
   */
  private View ivHeandIconView;
  private View tvMemberLevelView;
  private View tvAllAssertsView;
  private View tvInfoView;
  private View tvAssertsView;
  private View rbMatchView;
  private View tvOneView;
  private View rbNoMoneyView;
  private View tvTwoView;
  private View rbComfirmView;
  private View tvThreeView;
  private View tvFourView;
  private View rlDownTimeView;
  private View rlFinanceCenterView;
  private View rlMyTeamView;
  private View rlBuySeedsView;
  private View rlDreamView;
  private View rlMoneyPackageView;
  private View rlFoundChiView;
  private View rlSellSeedsView;
  private View ivMoreGrowSeedsView;
  private View frameLayoutOneView;
  private View financeMoreTxView;
  private View challengeSuspendView;
  private View buyMatchView;
  private View buyPayView;
  private View buyConfirmView;
  private View buyPingjiaView;
  private View sellMatchView;
  private View sellPayView;
  private View sellConfirmView;
  private View sellPingjiaView;
  private View buyMatchImageView;
  private View buyPayImageView;
  private View buyConfirmImageView;
  private View buyPingjiaImageView;
  private View sellMatchImageView;
  private View sellPayImageView;
  private View sellConfirmImageView;
  private View sellPingjiaImageView;
  private View messageView;

  /**
   * Must run on the main thread, because it calls setOnClickListener on live views. The source
   * argument is the root that every id is looked up under, so every id below has to exist inside
   * that tree.
   */
  @UiThread
  public HomeNewFragment_ViewBinding(final HomeNewFragment target, View source) {
    // Kept so unbind can null the fragment's fields; the listeners below use the final constructor
    // parameter directly, not this field.
    this.target = target;

    View view;
    // The description string only feeds the library's error message: if iv_heand_icon is absent
    // from source, findRequiredView throws IllegalStateException naming both the field and the
    // click method, and binding stops at that point.
    view = Utils.findRequiredView(source, R.id.iv_heand_icon, "field 'mIvHeandIcon' and method 'onViewClicked'");
    // castView throws IllegalStateException when the found view is not a CircleImageView, so a
    // layout change to the view's class fails here rather than at first use.
    target.mIvHeandIcon = Utils.castView(view, R.id.iv_heand_icon, "field 'mIvHeandIcon'", CircleImageView.class);
    ivHeandIconView = view;
    // A DebouncingOnClickListener in ButterKnife shares one enabled flag across all its instances
    // and re-enables it by posting to the main thread. A second tap arriving before that post
    // runs, on this or any other bound view, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked. Every listener in this constructor calls the same
        // onViewClicked, so that argument is the only thing the fragment can use to tell the
        // sources apart.
        target.onViewClicked(p0);
      }
    });
    // Views that need no click handling use findRequiredViewAsType, which does the lookup and the
    // type check in one call and keeps no extra reference in this binding.
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
    target.mIvMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'mIvMsg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_member_level, "field 'mTvMemberLevel' and method 'onViewClicked'");
    target.mTvMemberLevel = Utils.castView(view, R.id.tv_member_level, "field 'mTvMemberLevel'", TextView.class);
    tvMemberLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_asserts, "field 'mTvAllAsserts' and method 'onViewClicked'");
    target.mTvAllAsserts = Utils.castView(view, R.id.tv_all_asserts, "field 'mTvAllAsserts'", TextView.class);
    tvAllAssertsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info, "field 'mTvInfo' and method 'onViewClicked'");
    target.mTvInfo = Utils.castView(view, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    tvInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_asserts, "field 'mTvAsserts' and method 'onViewClicked'");
    // The id reads like a text view, but the binding requires a RelativeLayout here. Changing the
    // layout element's type means changing this class argument and the field's type together.
    target.mTvAsserts = Utils.castView(view, R.id.tv_asserts, "field 'mTvAsserts'", RelativeLayout.class);
    tvAssertsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_match, "field 'mRbMatch' and method 'onViewClicked'");
    // This and the neighbouring rb_ ids are bound as ImageView with a click listener. Each one is
    // paired with a tv_ label that also gets the same listener, so a click on either of the two
    // reaches onViewClicked.
    target.mRbMatch = Utils.castView(view, R.id.rb_match, "field 'mRbMatch'", ImageView.class);
    rbMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'mTvOne' and method 'onViewClicked'");
    target.mTvOne = Utils.castView(view, R.id.tv_one, "field 'mTvOne'", TextView.class);
    tvOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_no_money, "field 'mRbNoMoney' and method 'onViewClicked'");
    target.mRbNoMoney = Utils.castView(view, R.id.rb_no_money, "field 'mRbNoMoney'", ImageView.class);
    rbNoMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'mTvTwo' and method 'onViewClicked'");
    target.mTvTwo = Utils.castView(view, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_comfirm, "field 'mRbComfirm' and method 'onViewClicked'");
    target.mRbComfirm = Utils.castView(view, R.id.rb_comfirm, "field 'mRbComfirm'", ImageView.class);
    rbComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'mTvThree' and method 'onViewClicked'");
    target.mTvThree = Utils.castView(view, R.id.tv_three, "field 'mTvThree'", TextView.class);
    tvThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the other rb_ images above, rb_evaluate gets no listener, so only its tv_four label
    // next to it responds to taps.
    target.mRbEvaluate = Utils.findRequiredViewAsType(source, R.id.rb_evaluate, "field 'mRbEvaluate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_four, "field 'mTvFour' and method 'onViewClicked'");
    target.mTvFour = Utils.castView(view, R.id.tv_four, "field 'mTvFour'", TextView.class);
    tvFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", LinearLayout.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    // The scroll view and the pull-to-refresh layout around it are stored as their library types,
    // so the fragment can call those libraries' own methods on them without casting.
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", PullableScrollView.class);
    target.mPull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'mPull'", PullToRefreshLayout.class);
    target.mTvDream = Utils.findRequiredViewAsType(source, R.id.tv_dream, "field 'mTvDream'", TextView.class);
    target.tv_money_package = Utils.findRequiredViewAsType(source, R.id.tv_money_package, "field 'tv_money_package'", TextView.class);
    target.tv_found_chi = Utils.findRequiredViewAsType(source, R.id.tv_found_chi, "field 'tv_found_chi'", TextView.class);
    // The field is named like an image but must be a Banner from the banner library; castView
    // enforces this.
    target.iv_train = Utils.findRequiredViewAsType(source, R.id.iv_train, "field 'iv_train'", Banner.class);
    target.tv_hours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'tv_hours'", TextView.class);
    target.tv_minus = Utils.findRequiredViewAsType(source, R.id.tv_minus, "field 'tv_minus'", TextView.class);
    target.tv_seconds = Utils.findRequiredViewAsType(source, R.id.tv_seconds, "field 'tv_seconds'", TextView.class);
    // The three time text views above are plain fields, while their enclosing rl_down_time layout
    // is the part that receives clicks.
    view = Utils.findRequiredView(source, R.id.rl_down_time, "field 'rl_down_time' and method 'onViewClicked'");
    target.rl_down_time = Utils.castView(view, R.id.rl_down_time, "field 'rl_down_time'", RelativeLayout.class);
    rlDownTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_finance_center, "field 'rl_finance_center' and method 'onViewClicked'");
    target.rl_finance_center = Utils.castView(view, R.id.rl_finance_center, "field 'rl_finance_center'", RelativeLayout.class);
    rlFinanceCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_team, "field 'rl_my_team' and method 'onViewClicked'");
    target.rl_my_team = Utils.castView(view, R.id.rl_my_team, "field 'rl_my_team'", RelativeLayout.class);
    rlMyTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_buy_seeds, "field 'rl_buy_seeds' and method 'onViewClicked'");
    target.rl_buy_seeds = Utils.castView(view, R.id.rl_buy_seeds, "field 'rl_buy_seeds'", RelativeLayout.class);
    rlBuySeedsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dream, "field 'rl_dream' and method 'onViewClicked'");
    target.rl_dream = Utils.castView(view, R.id.rl_dream, "field 'rl_dream'", RelativeLayout.class);
    rlDreamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_money_package, "field 'rl_money_package' and method 'onViewClicked'");
    target.rl_money_package = Utils.castView(view, R.id.rl_money_package, "field 'rl_money_package'", RelativeLayout.class);
    rlMoneyPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_found_chi, "field 'rl_found_chi' and method 'onViewClicked'");
    target.rl_found_chi = Utils.castView(view, R.id.rl_found_chi, "field 'rl_found_chi'", RelativeLayout.class);
    rlFoundChiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // match_dot is display only and is not wired to any listener.
    target.match_dot = Utils.findRequiredViewAsType(source, R.id.match_dot, "field 'match_dot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sell_seeds, "field 'rl_sell_seeds' and method 'onViewClicked'");
    target.rl_sell_seeds = Utils.castView(view, R.id.rl_sell_seeds, "field 'rl_sell_seeds'", RelativeLayout.class);
    rlSellSeedsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No castView call, so any view class with this id is accepted; the assignment compiles only
    // because the target field's declared type takes a plain View.
    view = Utils.findRequiredView(source, R.id.iv_more_grow_seeds, "field 'iv_more_grow_seeds' and method 'onViewClicked'");
    target.iv_more_grow_seeds = view;
    ivMoreGrowSeedsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name in the description string and the id spell the same name differently; the
    // string only matters for the exception message.
    view = Utils.findRequiredView(source, R.id.frameLayout_one, "field 'frameLayout_one' and method 'onViewClicked'");
    target.frameLayout_one = Utils.castView(view, R.id.frameLayout_one, "field 'frameLayout_one'", FrameLayout.class);
    frameLayoutOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", TextView.class);
    target.financeSeedRl = Utils.findRequiredViewAsType(source, R.id.finance_seeds_rl, "field 'financeSeedRl'", RelativeLayout.class);
    target.financeContainer = Utils.findRequiredViewAsType(source, R.id.finance_container, "field 'financeContainer'", LinearLayout.class);
    // Field and id names differ here: the view with id finance_more_tx is stored in financeMore,
    // and the error text names the field, not the id.
    view = Utils.findRequiredView(source, R.id.finance_more_tx, "field 'financeMore' and method 'onViewClicked'");
    target.financeMore = Utils.castView(view, R.id.finance_more_tx, "field 'financeMore'", TextView.class);
    financeMoreTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.challenge_suspend, "field 'challenge' and method 'onViewClicked'");
    target.challenge = Utils.castView(view, R.id.challenge_suspend, "field 'challenge'", ImageView.class);
    challengeSuspendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to sellPingjia, each *_unread id is bound as a TextView without a listener; these
    // are separate views from the clickable buy_/sell_ containers that follow.
    target.countryImg = Utils.findRequiredViewAsType(source, R.id.country_img, "field 'countryImg'", ImageView.class);
    target.buyMatch = Utils.findRequiredViewAsType(source, R.id.buy_match_unread, "field 'buyMatch'", TextView.class);
    target.buyPay = Utils.findRequiredViewAsType(source, R.id.buy_pay_unread, "field 'buyPay'", TextView.class);
    target.buyConfirm = Utils.findRequiredViewAsType(source, R.id.buy_confirm_unread, "field 'buyConfirm'", TextView.class);
    target.buyPingjia = Utils.findRequiredViewAsType(source, R.id.buy_pingjia_unread, "field 'buyPingjia'", TextView.class);
    target.sellMatch = Utils.findRequiredViewAsType(source, R.id.sell_match_unread, "field 'sellMatch'", TextView.class);
    target.sellPay = Utils.findRequiredViewAsType(source, R.id.sell_pay_unread, "field 'sellPay'", TextView.class);
    target.sellConfirm = Utils.findRequiredViewAsType(source, R.id.sell_confirm_unread, "field 'sellConfirm'", TextView.class);
    target.sellPingjia = Utils.findRequiredViewAsType(source, R.id.sell_pingjia_unread, "field 'sellPingjia'", TextView.class);
    // The buy_match container and buy_match_image further down both forward clicks, and both end
    // up in onViewClicked with different p0 views. A tap on the image is handled only by the
    // image's listener unless the image passes the event on.
    view = Utils.findRequiredView(source, R.id.buy_match, "field 'buyMatchLinear' and method 'onViewClicked'");
    target.buyMatchLinear = Utils.castView(view, R.id.buy_match, "field 'buyMatchLinear'", LinearLayout.class);
    buyMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_pay, "field 'buyPayLinear' and method 'onViewClicked'");
    target.buyPayLinear = Utils.castView(view, R.id.buy_pay, "field 'buyPayLinear'", LinearLayout.class);
    buyPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_confirm, "field 'buyConfirmLinear' and method 'onViewClicked'");
    target.buyConfirmLinear = Utils.castView(view, R.id.buy_confirm, "field 'buyConfirmLinear'", LinearLayout.class);
    buyConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_pingjia, "field 'buyPingjiaLinear' and method 'onViewClicked'");
    target.buyPingjiaLinear = Utils.castView(view, R.id.buy_pingjia, "field 'buyPingjiaLinear'", LinearLayout.class);
    buyPingjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sell_match, "field 'sellMatchLinear' and method 'onViewClicked'");
    target.sellMatchLinear = Utils.castView(view, R.id.sell_match, "field 'sellMatchLinear'", LinearLayout.class);
    sellMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sell_pay, "field 'sellPayLinear' and method 'onViewClicked'");
    target.sellPayLinear = Utils.castView(view, R.id.sell_pay, "field 'sellPayLinear'", LinearLayout.class);
    sellPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sell_confirm, "field 'sellConfirmLinear' and method 'onViewClicked'");
    target.sellConfirmLinear = Utils.castView(view, R.id.sell_confirm, "field 'sellConfirmLinear'", LinearLayout.class);
    sellConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sell_pingjia, "field 'sellPingjiaLinear' and method 'onViewClicked'");
    target.sellPingjiaLinear = Utils.castView(view, R.id.sell_pingjia, "field 'sellPingjiaLinear'", LinearLayout.class);
    sellPingjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_match_image, "field 'buyMatchImage' and method 'onViewClicked'");
    // The image buttons are bound as ImageButton, so the layout must declare exactly that class or
    // a subclass of it for castView to succeed.
    target.buyMatchImage = Utils.castView(view, R.id.buy_match_image, "field 'buyMatchImage'", ImageButton.class);
    buyMatchImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_pay_image, "field 'buyPayImage' and method 'onViewClicked'");
    target.buyPayImage = Utils.castView(view, R.id.buy_pay_image, "field 'buyPayImage'", ImageButton.class);
    buyPayImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_confirm_image, "field 'buyConfirmImage' and method 'onViewClicked'");
    target.buyConfirmImage = Utils.castView(view, R.id.buy_confirm_image, "field 'buyConfirmImage'", ImageButton.class);
    buyConfirmImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_pingjia_image, "field 'buyPingjiaImage' and method 'onViewClicked'");
    target.buyPingjiaImage = Utils.castView(view, R.id.buy_pingjia_image, "field 'buyPingjiaImage'", ImageButton.class);
    buyPingjiaImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sell_match_image, "field 'sellMatchImage' and method 'onViewClicked'");
    target.sellMatchImage = Utils.castView(view, R.id.sell_match_image, "field 'sellMatchImage'", ImageButton.class);
    sellMatchImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sell_pay_image, "field 'sellPayImage' and method 'onViewClicked'");
    target.sellPayImage = Utils.castView(view, R.id.sell_pay_image, "field 'sellPayImage'", ImageButton.class);
    sellPayImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sell_confirm_image, "field 'sellConfirmImage' and method 'onViewClicked'");
    target.sellConfirmImage = Utils.castView(view, R.id.sell_confirm_image, "field 'sellConfirmImage'", ImageButton.class);
    sellConfirmImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sell_pingjia_image, "field 'sellPingjiaImage' and method 'onViewClicked'");
    target.sellPingjiaImage = Utils.castView(view, R.id.sell_pingjia_image, "field 'sellPingjiaImage'", ImageButton.class);
    sellPingjiaImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mArcDemo is the custom ArcDemo view from this app's own package and takes no click listener
    // here.
    target.mArcDemo = Utils.findRequiredViewAsType(source, R.id.view_arc, "field 'mArcDemo'", ArcDemo.class);
    // message is wired for clicks only: the target has no field for it, so unbind below clears its
    // listener but nulls no fragment field for it.
    view = Utils.findRequiredView(source, R.id.message, "method 'onViewClicked'");
    // messageView is the only remaining reference to this view held by the binding, and unbind
    // needs it to remove the listener.
    messageView = view;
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
    // Read into a local first so the field can be cleared right away while the rest of the method
    // still has a reference to work with.
    HomeNewFragment target = this.target;
    // A second call, or a call on a binding whose target is already cleared, fails here with
    // IllegalStateException instead of silently passing or throwing a NullPointerException further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing before the field resets means a later unbind hits the check above even if this one
    // throws partway through.
    this.target = null;

    // Every view field set in the constructor is reset here, so the fragment stops holding views
    // from a tree that is being discarded. Code in the fragment that touches these fields after
    // unbind will see null.
    target.mIvHeandIcon = null;
    target.mTvHead = null;
    target.mIvMsg = null;
    target.mTvMemberLevel = null;
    target.mTvAllAsserts = null;
    target.mTvInfo = null;
    target.mTvAsserts = null;
    target.mRbMatch = null;
    target.mTvOne = null;
    target.mRbNoMoney = null;
    target.mTvTwo = null;
    target.mRbComfirm = null;
    target.mTvThree = null;
    target.mRbEvaluate = null;
    target.mTvFour = null;
    target.mRg = null;
    target.mLlContainer = null;
    target.mLv = null;
    target.mPull = null;
    target.mTvDream = null;
    target.tv_money_package = null;
    target.tv_found_chi = null;
    target.iv_train = null;
    target.tv_hours = null;
    target.tv_minus = null;
    target.tv_seconds = null;
    target.rl_down_time = null;
    target.rl_finance_center = null;
    target.rl_my_team = null;
    target.rl_buy_seeds = null;
    target.rl_dream = null;
    target.rl_money_package = null;
    target.rl_found_chi = null;
    target.match_dot = null;
    target.rl_sell_seeds = null;
    // Only this object's fields are reset; the views themselves are left untouched and can still
    // be on screen until their hierarchy is discarded.
    target.iv_more_grow_seeds = null;
    target.frameLayout_one = null;
    target.iv_level = null;
    target.financeSeedRl = null;
    target.financeContainer = null;
    target.financeMore = null;
    target.challenge = null;
    target.countryImg = null;
    target.buyMatch = null;
    target.buyPay = null;
    target.buyConfirm = null;
    target.buyPingjia = null;
    target.sellMatch = null;
    target.sellPay = null;
    target.sellConfirm = null;
    target.sellPingjia = null;
    target.buyMatchLinear = null;
    target.buyPayLinear = null;
    target.buyConfirmLinear = null;
    target.buyPingjiaLinear = null;
    target.sellMatchLinear = null;
    target.sellPayLinear = null;
    target.sellConfirmLinear = null;
    target.sellPingjiaLinear = null;
    target.buyMatchImage = null;
    target.buyPayImage = null;
    target.buyConfirmImage = null;
    target.buyPingjiaImage = null;
    target.sellMatchImage = null;
    target.sellPayImage = null;
    target.sellConfirmImage = null;
    target.sellPingjiaImage = null;
    target.mArcDemo = null;

    // Each anonymous listener captured the fragment through the final constructor parameter, so
    // setting this.target to null did not break that link. Removing the listener from the view is
    // what drops it. The order within this block does not matter, since each pair touches only one
    // view.
    ivHeandIconView.setOnClickListener(null);
    ivHeandIconView = null;
    tvMemberLevelView.setOnClickListener(null);
    tvMemberLevelView = null;
    tvAllAssertsView.setOnClickListener(null);
    tvAllAssertsView = null;
    tvInfoView.setOnClickListener(null);
    tvInfoView = null;
    tvAssertsView.setOnClickListener(null);
    tvAssertsView = null;
    rbMatchView.setOnClickListener(null);
    rbMatchView = null;
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    rbNoMoneyView.setOnClickListener(null);
    rbNoMoneyView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;
    rbComfirmView.setOnClickListener(null);
    rbComfirmView = null;
    tvThreeView.setOnClickListener(null);
    tvThreeView = null;
    tvFourView.setOnClickListener(null);
    tvFourView = null;
    rlDownTimeView.setOnClickListener(null);
    rlDownTimeView = null;
    rlFinanceCenterView.setOnClickListener(null);
    rlFinanceCenterView = null;
    rlMyTeamView.setOnClickListener(null);
    rlMyTeamView = null;
    rlBuySeedsView.setOnClickListener(null);
    rlBuySeedsView = null;
    rlDreamView.setOnClickListener(null);
    rlDreamView = null;
    rlMoneyPackageView.setOnClickListener(null);
    rlMoneyPackageView = null;
    rlFoundChiView.setOnClickListener(null);
    rlFoundChiView = null;
    rlSellSeedsView.setOnClickListener(null);
    rlSellSeedsView = null;
    ivMoreGrowSeedsView.setOnClickListener(null);
    ivMoreGrowSeedsView = null;
    frameLayoutOneView.setOnClickListener(null);
    frameLayoutOneView = null;
    financeMoreTxView.setOnClickListener(null);
    financeMoreTxView = null;
    challengeSuspendView.setOnClickListener(null);
    challengeSuspendView = null;
    // These container views and the image buttons below each had their own listener, so each one
    // is cleared separately.
    buyMatchView.setOnClickListener(null);
    buyMatchView = null;
    buyPayView.setOnClickListener(null);
    buyPayView = null;
    buyConfirmView.setOnClickListener(null);
    buyConfirmView = null;
    buyPingjiaView.setOnClickListener(null);
    buyPingjiaView = null;
    sellMatchView.setOnClickListener(null);
    sellMatchView = null;
    sellPayView.setOnClickListener(null);
    sellPayView = null;
    sellConfirmView.setOnClickListener(null);
    sellConfirmView = null;
    sellPingjiaView.setOnClickListener(null);
    sellPingjiaView = null;
    buyMatchImageView.setOnClickListener(null);
    buyMatchImageView = null;
    buyPayImageView.setOnClickListener(null);
    buyPayImageView = null;
    buyConfirmImageView.setOnClickListener(null);
    buyConfirmImageView = null;
    buyPingjiaImageView.setOnClickListener(null);
    buyPingjiaImageView = null;
    sellMatchImageView.setOnClickListener(null);
    sellMatchImageView = null;
    sellPayImageView.setOnClickListener(null);
    sellPayImageView = null;
    sellConfirmImageView.setOnClickListener(null);
    sellConfirmImageView = null;
    sellPingjiaImageView.setOnClickListener(null);
    sellPingjiaImageView = null;
    // This is the click-only view with no fragment field; without this line, the message view
    // would keep the fragment reachable through its listener.
    messageView.setOnClickListener(null);
    // After this, this binding holds no view or fragment references, and calling unbind again
    // throws because target is already null.
    messageView = null;
  }
}
