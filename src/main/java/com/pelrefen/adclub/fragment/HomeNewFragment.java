/*
 * Drives a home dashboard screen. initData checks connectivity and calls getHuanXinToken, whose
 * listener stores chat credentials under the user_info preferences and then, in each of its
 * branches, requests the home endpoint that mlistener parses into a BewHomeResultBean. adapterData
 * spreads that payload over the profile header, growing-seed and finance-seed rows, footer banner
 * and unread badges, and keeps it in homeResult for later clicks. Clicks on cards, the arc menu
 * and banner entries start other activities, and onActivityResult reloads the page whenever a
 * screen started for result returns. The clickType and tag fields gate the buy and sell stage
 * handlers, a Timer posting to mHandler drives the countdown, and onDestroy tears down the
 * EventBus registration made in onStart.
 */
package com.pelrefen.adclub.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.home.AdvertisePropertyInfoActivity;
import com.pelrefen.adclub.activity.home.ChallengeActivity;
import com.pelrefen.adclub.activity.home.CountDownActivity;
import com.pelrefen.adclub.activity.home.DreamFoundActivity;
import com.pelrefen.adclub.activity.home.FinancialBenefitsActivity;
import com.pelrefen.adclub.activity.home.OpenMineListActivity;
import com.pelrefen.adclub.activity.home.MyTeamWebActivity;
import com.pelrefen.adclub.activity.home.UserCenterActivity;
import com.pelrefen.adclub.activity.home.UserDreamsActivity;
import com.pelrefen.adclub.activity.home.UserLevelActivity;
import com.pelrefen.adclub.activity.message.SystemMessageMainActivity;
import com.pelrefen.adclub.activity.referendum.ReferendumActivity;
import com.pelrefen.adclub.activity.register.MainActivity;
import com.pelrefen.adclub.activity.train.TrainActivity;
import com.pelrefen.adclub.activity.us.UsMainActivity;
import com.pelrefen.adclub.activity.vitality.ExerciseActivity;
import com.pelrefen.adclub.activity.vitality.VitalityActivity;
import com.pelrefen.adclub.bean.homepage.BewHomeResultBean;
import com.pelrefen.adclub.bean.homepage.BuySellResultBean;
import com.pelrefen.adclub.bean.homepage.HuanXinTokenResult;
import com.pelrefen.adclub.customview.ArcDemo;
import com.pelrefen.adclub.customview.UnScrollViewPager;
import com.pelrefen.adclub.event.HomeEvent;
import com.pelrefen.adclub.event.HomeOneEvent;
import com.pelrefen.adclub.interfaces.OnRecyclerItemListener;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.GlideRoundTransform;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.dialog.StytledDialog;
import com.example.qlibrary.dialog.interfaces.MyDialogListener;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.image.glide.GlideManager;
import com.example.qlibrary.utils.CollectionUtils;
import com.example.qlibrary.utils.ColorUtil;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.NetUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.StringUtil;
import com.example.qlibrary.utils.TextUitl;
import com.example.qlibrary.utils.TimeUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableScrollView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 继承自BaseFragment的HomeFragment
 */
public class HomeNewFragment extends BaseFragment implements OnRecyclerItemListener {
    /**
     * 未读消息 这是标题区域的icon　
     */
    public TextView messageUnread;
    public ImageView message;
    /**
     * 滚动的 viewpager
     */
    private Banner mViewPager;
    /**
     * Assigned in initView each time the view is built, so a static reader gets the most recently
     * built fragment rather than a specific one.
     */
    public static HomeNewFragment instance;
    /**
     * 公众号＿成长种子区域和理财福利区域的新成员提醒
     */
    private ImageView newMemberTip;
    /**
     * 标题区域未读消息
     */
    public RelativeLayout messageRe;
    /**
     * 种子区域新成员
     */
    private RelativeLayout newMemberLayout;
    /**
     * 成长种子区域
     */
    private LinearLayout growingSeedBtn;
    /**
     * 理财福利区域
     */
    private LinearLayout financialBtn;
    /**
     * 买种子的子选项
     */
    @BindView(R.id.buy_match_image)
    ImageButton buyMatchImage;
    /**
     * This and the next three *_unread TextViews (match, pay, confirm, pingjia) are the buy-side
     * count badges; setUnread shows each with its count or 99+, or hides it.
     */
    @BindView(R.id.buy_match_unread)
    TextView buyMatch;
    @BindView(R.id.buy_match)
    LinearLayout buyMatchLinear;
    @BindView(R.id.buy_pay_image)
    ImageButton buyPayImage;
    @BindView(R.id.buy_pay_unread)
    TextView buyPay;
    @BindView(R.id.buy_pay)
    LinearLayout buyPayLinear;
    @BindView(R.id.buy_confirm_image)
    ImageButton buyConfirmImage;
    @BindView(R.id.buy_confirm_unread)
    TextView buyConfirm;
    @BindView(R.id.buy_confirm)
    LinearLayout buyConfirmLinear;
    @BindView(R.id.buy_pingjia_image)
    ImageButton buyPingjiaImage;
    @BindView(R.id.buy_pingjia_unread)
    TextView buyPingjia;
    @BindView(R.id.buy_pingjia)
    LinearLayout buyPingjiaLinear;
    /**
     * 卖种子的子选项
     */
    @BindView(R.id.sell_match_image)
    ImageButton sellMatchImage;
    /**
     * Sell-side counterparts of the buy badges above, filled by setUnread from getSellmatch,
     * getSellpay, getSellconfirm and getSellevaluate with the same 99+ cap.
     */
    @BindView(R.id.sell_match_unread)
    TextView sellMatch;
    @BindView(R.id.sell_match)
    LinearLayout sellMatchLinear;
    @BindView(R.id.sell_pay_image)
    ImageButton sellPayImage;
    @BindView(R.id.sell_pay_unread)
    TextView sellPay;
    @BindView(R.id.sell_pay)
    LinearLayout sellPayLinear;
    @BindView(R.id.sell_confirm_image)
    ImageButton sellConfirmImage;
    @BindView(R.id.sell_confirm_unread)
    TextView sellConfirm;
    @BindView(R.id.sell_confirm)
    LinearLayout sellConfirmLinear;
    @BindView(R.id.sell_pingjia_image)
    ImageButton sellPingjiaImage;
    @BindView(R.id.sell_pingjia_unread)
    TextView sellPingjia;
    @BindView(R.id.sell_pingjia)
    LinearLayout sellPingjiaLinear;

    /**
     * Each of these four images shares a click case with a label in onViewClicked (rb_match with
     * tv_one, rb_no_money with tv_two, rb_comfirm with tv_three, rb_evaluate with tv_four), so
     * image and label open the same screen.
     */
    @BindView(R.id.rb_match)
    ImageView mRbMatch;
    @BindView(R.id.rb_no_money)
    ImageView mRbNoMoney;
    @BindView(R.id.rb_comfirm)
    ImageView mRbComfirm;
    @BindView(R.id.rb_evaluate)
    ImageView mRbEvaluate;
    /**
     * Dream-bag card: onViewClicked opens UserDreamsActivity with user_dream 1 under request code
     * 898, while setBasicInfo fills mTvDream from getDreambag with a 0.00 fallback.
     */
    @BindView(R.id.rl_dream)
    RelativeLayout rl_dream;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    /**
     * Shows getTotalassets; tapping it or tv_info opens UserDreamsActivity with user_dream 0 under
     * request code 701.
     */
    @BindView(R.id.tv_all_asserts)
    TextView mTvAllAsserts;
    @BindView(R.id.tv_head)
    TextView mTvHead;
    @BindView(R.id.tv_dream)
    TextView mTvDream;
    Unbinder unbinder;
    /**
     * Avatar loaded in setBasicInfo through GlideManager.glideWithRound; a tap goes to
     * go2UserCenter, which forwards the same URL held in mImage.
     */
    @BindView(R.id.iv_heand_icon)
    CircleImageView mIvHeandIcon;
    @BindView(R.id.iv_msg)
    ImageView mIvMsg;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.tv_member_level)
    TextView mTvMemberLevel;
    /**
     * Pull-to-refresh container; initView turns off both pull directions, yet each outcome of the
     * home request still calls refreshFinish on it so any refresh state it is in gets closed.
     */
    @BindView(R.id.pull)
    PullToRefreshLayout mPull;
    /**
     * 滚动的底部图片
     */
    @BindView(R.id.iv_train)
    Banner iv_train;
    /**
     * Loaded only when getNationalflag is non-empty; on an empty value the image from an earlier
     * load stays in place because nothing clears it.
     */
    @BindView(R.id.country_img)
    ImageView countryImg;
    /**
     * Made visible by setBasicInfo only when getChallengeself equals "1"; an empty or any other
     * value hides it.
     */
    @BindView(R.id.challenge_suspend)
    ImageView challenge;
    /**
     * Shown only when the payload's getTips is a non-null Boolean true; null and false both hide
     * it.
     */
    @BindView(R.id.match_dot)
    TextView match_dot;

    /**
     * Arc menu whose sub-item positions 1 to 4 are routed to activities in initView; any other
     * position starts nothing.
     */
    @BindView(R.id.view_arc)
    ArcDemo mArcDemo;
    /**
     * Opens SystemMessageMainActivity under request code 700 through the shared onViewClicked
     * handler.
     */
    @BindView(R.id.frameLayout_one)
    FrameLayout frameLayout_one;
    /**
     * Set to 0 by MyBuyOnClickListener and to 1 by MySellOnClickListener just before each tab
     * request, so adapterBuySellData can tell which side the response belongs to; -1 means no tab
     * request has been sent yet.
     */
    private int tag = -1;

    /**
     * 0 means no stage tab is active; the buy and sell listeners set 1 to 4 for match, pay,
     * confirm and evaluate. onVisible, onResume, both EventBus handlers and onActivityResult put
     * it back to 0, and the item listeners act only while it is non-zero.
     */
    private int clickType = 0;
    @BindView(R.id.lv)
    PullableScrollView mLv;
    @BindView(R.id.tv_asserts)
    RelativeLayout mTvAsserts;
    /**
     * Fund card: opens DreamFoundActivity, passing mFund with a "0" fallback as the user_dream
     * extra.
     */
    @BindView(R.id.rl_found_chi)
    RelativeLayout rl_found_chi;
    @BindView(R.id.tv_found_chi)
    TextView tv_found_chi;
    /**
     * Reward-bag card: user_dream 2 under request code 899; tv_money_package below is filled from
     * getRewardbag with a 0.00 fallback.
     */
    @BindView(R.id.rl_money_package)
    RelativeLayout rl_money_package;
    @BindView(R.id.tv_money_package)
    TextView tv_money_package;
    @BindView(R.id.rg)
    LinearLayout mRg;
    /**
     * Buy card: onViewClicked may show the advert-info dialog instead of calling buySeeds,
     * depending on homeResult.getAdattr.
     */
    @BindView(R.id.rl_buy_seeds)
    RelativeLayout rl_buy_seeds;
    @BindView(R.id.rl_sell_seeds)
    RelativeLayout rl_sell_seeds;
    /**
     * Opens the same screen as the growing_seed area, through go2GrowingPage with request code
     * 100.
     */
    @BindView(R.id.iv_more_grow_seeds)
    View iv_more_grow_seeds;
    /**
     * Rebuilt from scratch by setGrowingSeeds on each load, holding either one placeholder view or
     * at most three seed rows.
     */
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.rl_finance_center)
    RelativeLayout rl_finance_center;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.rl_my_team)
    RelativeLayout rl_my_team;
    /**
     * Starts CountDownActivity with plain startActivity, so returning from it does not reach
     * onActivityResult and does not reload the page.
     */
    @BindView(R.id.rl_down_time)
    RelativeLayout rl_down_time;
    /**
     * With tv_hours and tv_seconds this forms the HH:MM:SS countdown, written by
     * updateTimeRemaining and by timeDown's empty-timeout branch, each field as two digits.
     */
    @BindView(R.id.tv_minus)
    TextView tv_minus;
    @BindView(R.id.tv_hours)
    TextView tv_hours;
    @BindView(R.id.tv_seconds)
    TextView tv_seconds;
    /**
     * Text comes straight from getLevel on each load, with no fallback value.
     */
    @BindView(R.id.iv_level)
    TextView iv_level;

    /**
     * Opens FinancialBenefitsActivity under request code 1002, the same target and code as the
     * financial area wired in initView.
     */
    @BindView(R.id.finance_more_tx)
    TextView financeMore;
    /**
     * Rebuilt by setFinanceSeeds on each load with at most three finance rows or one placeholder
     * view.
     */
    @BindView(R.id.finance_container)
    LinearLayout financeContainer;
    /**
     * Whole finance section; setFinanceSeeds decides its visibility from both the finance list and
     * the growing-seed list.
     */
    @BindView(R.id.finance_seeds_rl)
    RelativeLayout financeSeedRl;

    /**
     * Last successful home payload, set in adapterData; null until the first load succeeds. The
     * buy gating in onViewClicked falls through to buySeeds while it is null, and the footer
     * banner click reads it directly, relying on the banner getting its images only in adapterData
     * after this is set.
     */
    private BewHomeResultBean homeResult;
    /**
     * Shared by the buy and sell tab listeners; only testSuccess does work here, and a parse
     * exception and a network failure both end in the same GET_DATE_FAIL message.
     */
    private RequestListener buySellListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            try {
                // Any exception thrown while parsing or inside getResult and adapterBuySellData
                // lands in the catch below.
                Result<BuySellResultBean> result = GsonUtil.processJson(jsonObject, BuySellResultBean.class);
                getResult(result);
            } catch (Exception e) {
                showMsg(getInfo(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            showMsg(getInfo(R.string.GET_DATE_FAIL));
        }
    };
    /**
     * Handles the reapseed response; on success reapResult reloads the whole page through initData
     * so the seed rows reflect the reap.
     */
    private RequestListener mReapListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            try {
                Result<Object> result = GsonUtil.processJson(jsonObject, Object.class);
                reapResult(result);
            } catch (Exception e) {
                showMsg(getInfo(R.string.reap_fail));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            showMsg(getInfo(R.string.reap_fail));
        }
    };

    /**
     * Listener for the home endpoint requested from getDataListener; it ends the loading dialog
     * and the refresh state on every path.
     */
    private RequestListener mlistener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
        }

        @Override
        public void testSuccess(String jsonObject) {
            // Dismissed before parsing so the loading dialog closes even when parsing or any of
            // the adapterData steps throws.
            dismissLoadingDialog();
            try {
                Result<BewHomeResultBean> result = GsonUtil.processJson(jsonObject, BewHomeResultBean.class);
                updateHomePage(result);
            } catch (Exception e) {
                // isAdded and mActivity are checked because the response can arrive after the
                // fragment has left its activity, when getString through mActivity would not be
                // usable.
                if (isAdded() && mActivity != null) {
                    showMsg(mActivity.getString(R.string.GET_DATE_FAIL));
                }
                if (mPull != null) {
                    mPull.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(getInfo(R.string.GET_DATE_FAIL));
            if (mPull != null) {
                mPull.refreshFinish(PullToRefreshLayout.SUCCEED);
            }

        }
    };
    /**
     * Avatar URL from the last payload; setBasicInfo also writes it to preferences as
     * head_icon_path, and go2UserCenter passes it on as icon_url.
     */
    private String mImage;
    /**
     * Item positions recorded by onItem (topPosition) and MyTwoOnRecyclerItemListener
     * (downPosition); -1 until an item is tapped.
     */
    int downPosition = -1, topPosition = -1;
    /**
     * Built with no Looper argument, so it binds to the thread that creates the fragment; the
     * Timer thread in timeDown posts what == 0 messages here so updateTimeRemaining touches views
     * on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (TextUitl.isNotEmpty(msg.obj + "")) {
                    if (msg.obj + "" != null) {
                        // The cast unboxes the Long that timeDown's task puts in obj; a message
                        // with what == 0 and any other object type would throw ClassCastException.
                        updateTimeRemaining((long) msg.obj);
                    }
                }
            }
        }
    };
    /**
     * Fund figure from the last payload, forwarded to DreamFoundActivity with a "0" fallback.
     */
    private String mFund;
    /**
     * The one countdown Timer in use; timeDown cancels and replaces it, and onDestroy cancels it.
     */
    private Timer mTimer;

    @Override
    public void onInvisible() {

    }

    /**
     * When MainActivity.changeTab is set, the flag is consumed and this one visibility skips the
     * reload; otherwise the whole page reloads. In both cases the buy and sell tags and clickType
     * are reset afterwards.
     */
    @Override
    public void onVisible() {
        if (MainActivity.changeTab) {
            MainActivity.changeTab = false;
        } else {
            initData();
        }
        changeBuyTag(-1);
        changeSellTag(-1);
        clickType = 0;
    }

    /**
     * Three outcomes: a null result shows GET_DATE_FAIL, a successful one goes on to
     * adapterBuySellData, and a failed one shows the server message from ResultUtil.getErrorMsg
     * passed with the GET_DATE_FAIL text to DebugUtils.convert.
     */
    private void getResult(Result<BuySellResultBean> result) {
        if (result == null) {
            showMsg(getInfo(R.string.GET_DATE_FAIL));
        } else {
            if (ResultUtil.isSuccess(result)) {
                adapterBuySellData(result);
            } else {
                showMsg(DebugUtils.convert(ResultUtil.getErrorMsg(result), getString(R.string.GET_DATE_FAIL)));
            }
        }
    }

    /**
     * A result body that is null shows the failure message; otherwise the list is read and the tag
     * set by the tab listener picks the branch, 0 for buy and 1 for sell.
     */
    private void adapterBuySellData(Result<BuySellResultBean> result) {
        if (result.getResult() == null) {
            showMsg(getInfo(R.string.GET_DATE_FAIL));
        } else {
            BuySellResultBean resultResult = result.getResult();
            List<BuySellResultBean.ListBean> list = resultResult.getList();
            LinearLayoutManager layoutManager;
            LinearLayoutManager layoutManagerTwo;
            if (tag == 0) {
                layoutManager = new LinearLayoutManager(mActivity,
                        LinearLayoutManager.HORIZONTAL, false);

            }
            if (tag == 1) {
                layoutManagerTwo = new LinearLayoutManager(mActivity,
                        LinearLayoutManager.HORIZONTAL, false);

            }

        }
    }


    /**
     * Resets clickType so an item tap after returning to this screen does nothing until a stage
     * tab is chosen again.
     */
    @Override
    public void onResume() {
        super.onResume();
        clickType = 0;
    }

    /**
     * Success shows reap_success and reloads everything via initData; failure shows the server
     * error with reap_fail passed as the second argument.
     */
    private void reapResult(Result<Object> result) {
        if (ResultUtil.isSuccess(result)) {
            showMsg(getInfo(R.string.reap_success));
            initData();
        } else {
            showMsg(DebugUtils.convert(ResultUtil.getErrorMsg(result), getString(R.string.reap_fail)));
        }
    }

    /**
     * Same three-way split as getResult, but the failure message comes from result.getMsg rather
     * than ResultUtil.getErrorMsg.
     */
    private void updateHomePage(Result<BewHomeResultBean> result) {
        if (result == null) {
            showMsg(getInfo(R.string.GET_DATE_FAIL));
        } else {
            if (ResultUtil.isSuccess(result)) {
                adapterData(result.getResult());
            } else {
                showMsg(DebugUtils.convert(result.getMsg(), getInfo(R.string.GET_DATE_FAIL)));
            }

        }

    }

    /**
     * A null body shows the failure message and leaves homeResult and the views as they were.
     * Otherwise homeResult is stored first so clicks see the new data, and refreshFinish runs
     * last, after every section has been filled.
     */
    private void adapterData(BewHomeResultBean result) {
        if (result == null) {
            showMsg(getInfo(R.string.GET_DATE_FAIL));
        } else {
            homeResult = result;
            setBasicInfo(result);
            setTwoList(result);
            //设置成长种子
            setGrowingSeeds(result);
            //理财收益
            setFinanceSeeds(result);

            dowmBanner(result);
            setUnread(result);
            if (mPull != null)
                mPull.refreshFinish(PullToRefreshLayout.SUCCEED);
        }

    }

    /**
     * The footer banner is reconfigured and restarted on each load with the filtered link list,
     * autoplay on and 2000 ms between slides.
     */
    private void dowmBanner(BewHomeResultBean result) {
        iv_train.setImageLoader(new GlideImageLoader());
        iv_train.setImages(getFootTargetBannerList(result.getFootbanner()));
        iv_train.isAutoPlay(true);
        iv_train.setDelayTime(2000);
        iv_train.setIndicatorGravity(6);
        iv_train.start();
    }

    /**
     * Keeps only non-null beans with a non-empty link, in order; for example links "a", "" and "c"
     * give ["a", "c"]. The list passed in must be non-null, as the loop iterates it directly.
     */
    private List<String> getFootTargetBannerList(List<BewHomeResultBean.FootbannerBean> banner) {
        List<String> list = new ArrayList<>();
        for (BewHomeResultBean.FootbannerBean bean : banner) {
            if (bean != null && !TextUitl.isEmpty(bean.getLink()))
                list.add(bean.getLink());
        }
        return list;
    }


    /**
     * Same filter as getFootTargetBannerList, applied to the top BannerBean list.
     */
    private List<String> getTargetBannerList(List<BewHomeResultBean.BannerBean> banner) {
        List<String> list = new ArrayList<>();
        for (BewHomeResultBean.BannerBean bean : banner) {
            if (bean != null && !TextUitl.isEmpty(bean.getLink()))
                list.add(bean.getLink());
        }
        return list;
    }

    /**
     * 设置成长种子
     *
     * @param result
     */
    private void setGrowingSeeds(BewHomeResultBean result) {
        // Cleared first so repeated loads replace the rows rather than stacking them.
        mLlContainer.removeAllViews();
        final List<BewHomeResultBean.GrowseedsBean> growseeds = result.getGrowseeds();
        // A null or empty list shows one placeholder view instead of rows.
        if (CollectionUtils.isEmpty(growseeds)) {
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.member_empty_info_new, null);
            mLlContainer.addView(inflate);
        } else {
            for (final BewHomeResultBean.GrowseedsBean bean : growseeds) {
                View inflate = View.inflate(mActivity, R.layout.new_home_page_ll_item, null);
                TextView tv_left = (TextView) inflate.findViewById(R.id.tv_left);
                TextView tv_mid = (TextView) inflate.findViewById(R.id.tv_mid);
                TextView tv_right = (TextView) inflate.findViewById(R.id.tv_right);
                // Left cell shows the seed count, a space and the pcs string, styled by
                // StringUtil.setTextSize with the two size values given.
                StringUtil.setTextSize(bean.getGetseedcount() + " " + getString(R.string.pcs), tv_left, 23, 9);
                // Middle cell shows the growing_days label and the day count, with "0" passed as
                // the fallback.
                DebugUtils.setStringValue(getString(R.string.growing_days) + " " + bean.getGrowdays(), "0", tv_mid);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setEnabled(true);
                tv_right.setText(getString(R.string.check));
                tv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Caps the list at three rows: with five seeds, every row is inflated but only the
                // first three are added.
                if (mLlContainer.getChildCount() < 3) {
                    mLlContainer.addView(inflate);
                }
            }

        }

    }


    /**
     * Each of the eight counters follows one rule: null or a parsed value of 0 or less hides the
     * badge, 1 to 99 shows the number, and 100 or more shows "99+". For example "7" shows 7, "150"
     * shows 99+, "0" hides it. A non-numeric string makes Integer.parseInt throw
     * NumberFormatException, which reaches mlistener's catch and shows GET_DATE_FAIL.
     */
    private void setUnread(BewHomeResultBean resultBean) {
        if (resultBean != null) {
            // 未完成订单提示
            if (resultBean.getBuymatch() != null && Integer.parseInt(resultBean.getBuymatch()) > 0) {
                int i = Integer.parseInt(resultBean.getBuymatch());
                buyMatch.setVisibility(View.VISIBLE);
                if (i < 100) {
                    buyMatch.setText(i + "");
                } else {
                    buyMatch.setText("99+");
                }
            } else {
                buyMatch.setVisibility(View.GONE);
            }
            if (resultBean.getBuypay() != null && Integer.parseInt(resultBean.getBuypay()) > 0) {
                int i = Integer.parseInt(resultBean.getBuypay());
                buyPay.setVisibility(View.VISIBLE);
                if (i < 100) {
                    buyPay.setText(i + "");
                } else {
                    buyPay.setText("99+");
                }
            } else {
                buyPay.setVisibility(View.GONE);
            }
            if (resultBean.getBuyconfirm() != null && Integer.parseInt(resultBean.getBuyconfirm()) > 0) {
                int i = Integer.parseInt(resultBean.getBuyconfirm());
                buyConfirm.setVisibility(View.VISIBLE);
                if (i < 100) {
                    buyConfirm.setText(i + "");
                } else {
                    buyConfirm.setText("99+");
                }
            } else {
                buyConfirm.setVisibility(View.GONE);
            }
            if (resultBean.getBuyevaluate() != null && Integer.parseInt(resultBean.getBuyevaluate()) > 0) {
                int i = Integer.parseInt(resultBean.getBuyevaluate());
                buyPingjia.setVisibility(View.VISIBLE);
                if (i < 100) {
                    buyPingjia.setText(i + "");
                } else {
                    buyPingjia.setText("99+");
                }
            } else {
                buyPingjia.setVisibility(View.GONE);
            }
            if (resultBean.getSellmatch() != null && Integer.parseInt(resultBean.getSellmatch()) > 0) {
                int i = Integer.parseInt(resultBean.getSellmatch());
                sellMatch.setVisibility(View.VISIBLE);
                if (i < 100) {
                    sellMatch.setText(i + "");
                } else {
                    sellMatch.setText("99+");
                }
            } else {
                sellMatch.setVisibility(View.GONE);
            }
            if (resultBean.getSellpay() != null && Integer.parseInt(resultBean.getSellpay()) > 0) {
                int i = Integer.parseInt(resultBean.getSellpay());
                sellPay.setVisibility(View.VISIBLE);
                if (i < 100) {
                    sellPay.setText(i + "");
                } else {
                    sellPay.setText("99+");
                }
            } else {
                sellPay.setVisibility(View.GONE);
            }
            if (resultBean.getSellconfirm() != null && Integer.parseInt(resultBean.getSellconfirm()) > 0) {
                int i = Integer.parseInt(resultBean.getSellconfirm());
                sellConfirm.setVisibility(View.VISIBLE);
                if (i < 100) {
                    sellConfirm.setText(i + "");
                } else {
                    sellConfirm.setText("99+");
                }
            } else {
                sellConfirm.setVisibility(View.GONE);
            }
            if (resultBean.getSellevaluate() != null && Integer.parseInt(resultBean.getSellevaluate()) > 0) {
                int i = Integer.parseInt(resultBean.getSellevaluate());
                sellPingjia.setVisibility(View.VISIBLE);
                if (i < 100) {
                    sellPingjia.setText(i + "");
                } else {
                    sellPingjia.setText("99+");
                }
            } else {
                sellPingjia.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Click listener carrying one growing-seed bean into alertConfimDialog, so confirming reaps
     * that seed's order.
     */
    public class MyClick implements View.OnClickListener {


        private int position;
        private BewHomeResultBean.GrowseedsBean mBean;

        public MyClick(int i, BewHomeResultBean.GrowseedsBean bean) {
            this.position = i;
            this.mBean = bean;
        }

        @Override
        public void onClick(View v) {
            alertConfimDialog(mBean);
        }
    }

    /**
     * Two-button dialog: the first button only dismisses, the second dismisses and then calls
     * reapSeeds with the bean captured here.
     */
    private void alertConfimDialog(final BewHomeResultBean.GrowseedsBean bean) {
        StytledDialog.showTwoBtnDialog(mActivity, getString(R.string.confim_reap), getString(R.string.reap_tips), getString(R.string.cancels), getString(R.string.confim),
                false, true, new MyDialogListener() {
                    @Override
                    public void onFirst(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSecond(DialogInterface dialog) {
                        dialog.dismiss();
                        reapSeeds(bean);
                    }
                });
    }

    /**
     * Sends the saved login token and the seed's orderid to the reapseed endpoint, with the answer
     * handled by mReapListener.
     */
    private void reapSeeds(final BewHomeResultBean.GrowseedsBean bean) {
        try {
            // Without a connection no request is built and NET_ERROR is shown.
            if (NetUtil.isConnected(getActivity())) {
                List<RequestParams> list = new ArrayList<RequestParams>();
                // The token is read from the user_info preferences with an empty-string default,
                // so a missing token is still sent as a parameter.
                RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getActivity().getApplicationContext(), "user_info", "token", ""));
                RequestParams paramsOrderId = new RequestParams("orderid", bean.getOrderid());
                list.add(paramsToken);
                list.add(paramsOrderId);

                new RequestNet((MyApplication) (mActivity.getApplication()), mActivity, list, "api.php/Home/index/reapseed",
                        mReapListener, 1);

            } else {
                showMsg(getInfo(R.string.NET_ERROR));
            }
        } catch (Exception e) {
            // Any exception while building or sending the request shows reap_fail rather than
            // propagating to the dialog callback.
            showMsg(getInfo(R.string.reap_fail));
        }
    }


    private void setTwoList(BewHomeResultBean result) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.HORIZONTAL, false);

        LinearLayoutManager layoutManagerTwo = new LinearLayoutManager(mActivity,
                LinearLayoutManager.HORIZONTAL, false);

    }

    /**
     * Copies orderid, seedcount, seedprice and status from each sell bean into a BuylistBean so
     * both sides share one item type. A null or empty input returns null rather than an empty
     * list, and null entries are skipped, so three inputs with one null give two items.
     */
    private List<BewHomeResultBean.BuylistBean> getSellList(List<BewHomeResultBean.SelllistBean> buylist) {
        List<BewHomeResultBean.BuylistBean> list = null;
        if (!CollectionUtils.isEmpty(buylist)) {
            list = new ArrayList<BewHomeResultBean.BuylistBean>();
            for (BewHomeResultBean.SelllistBean bean : buylist) {
                if (bean != null) {
                    BewHomeResultBean.BuylistBean buylistBean = new BewHomeResultBean.BuylistBean();
                    buylistBean.setOrderid(bean.getOrderid());
                    buylistBean.setSeedcount(bean.getSeedcount());
                    buylistBean.setSeedprice(bean.getSeedprice());
                    buylistBean.setStatus(bean.getStatus());
                    list.add(buylistBean);
                }
            }
        }
        return list;
    }

    /**
     * Same conversion as getSellList, but from the tab response's BuySellResultBean.ListBean
     * items.
     */
    private List<BewHomeResultBean.BuylistBean> getSellListOne(List<BuySellResultBean.ListBean> buylist) {
        List<BewHomeResultBean.BuylistBean> list = null;
        if (!CollectionUtils.isEmpty(buylist)) {
            list = new ArrayList<BewHomeResultBean.BuylistBean>();
            for (BuySellResultBean.ListBean bean : buylist) {
                if (bean != null) {
                    BewHomeResultBean.BuylistBean buylistBean = new BewHomeResultBean.BuylistBean();
                    buylistBean.setOrderid(bean.getOrderid());
                    buylistBean.setSeedcount(bean.getSeedcount());
                    buylistBean.setSeedprice(bean.getSeedprice());
                    buylistBean.setStatus(bean.getStatus());
                    list.add(buylistBean);
                }
            }
        }
        return list;
    }


    /**
     * Fills the header from the payload and persists values other screens read: head_icon_path,
     * real_name and user_account in the user_info preferences.
     */
    private void setBasicInfo(BewHomeResultBean result) {
        mImage = result.getImage();
        // 30 is passed to GlideManager.glideWithRound along with the avatar URL.
        GlideManager.glideWithRound(mActivity, mImage, mIvHeandIcon, 30);
        //用于设置个人中心的头像
        SPUtils.putStringValue(mActivity.getApplicationContext(), "user_info", "head_icon_path", mImage);
        if (TextUitl.isNotEmpty(result.getNationalflag())) {
            Glide.with(mActivity).load(result.getNationalflag()).transform(new GlideRoundTransform(mActivity, 0)).into(countryImg);
        }
        //设置challenge状态
        if (TextUitl.isNotEmpty(result.getChallengeself())) {
            // Only the exact string "1" shows the challenge marker.
            if ("1".equals(result.getChallengeself())) {
                challenge.setVisibility(View.VISIBLE);
            } else {
                challenge.setVisibility(View.GONE);
            }
        } else {
            challenge.setVisibility(View.GONE);
        }

        // Each amount field gets "0.00" as its fallback through DebugUtils.setStringValue.
        DebugUtils.setStringValue(result.getTotalassets(), "0.00", mTvAllAsserts);
        DebugUtils.setStringValue(result.getDreambag(), "0.00", mTvDream);
        DebugUtils.setStringValue(result.getRewardbag(), "0.00", tv_money_package);
        mFund = result.getFund();
        iv_level.setText(result.getLevel());
        // Restarts the countdown on each load; timeDown cancels the previous Timer before starting
        // a new one.
        timeDown(result.getTimeout());
        //match_dot
        if (result.getTips() != null) {
            //新增倒计时通主页小球
            boolean tips = result.getTips();
            // getTips is checked for null above because unboxing a null Boolean here would throw
            // NullPointerException.
            if (tips) {
                match_dot.setVisibility(View.VISIBLE);
            } else {
                match_dot.setVisibility(View.GONE);
            }
        } else {
            match_dot.setVisibility(View.GONE);
        }
        // getActivity() is used here where the other writes use mActivity's application context.
        SPUtils.putStringValue(getActivity(), "user_info", "real_name", result.getTruename());
        SPUtils.putStringValue(getActivity(), "user_info", "user_account", result.getUe_account());
    }


    /**
     * Integer items are ignored. Any other object yields status 0 unless it is a BuylistBean, and
     * the tapped position is stored in topPosition before the clickType check.
     */
    @Override
    public void onItem(View view, Object object, int position) {
        if (object instanceof Integer) {

        } else {
            BewHomeResultBean.BuylistBean buylistBean = null;
            int status = 0;
            if (object != null && object instanceof BewHomeResultBean.BuylistBean) {
                buylistBean = (BewHomeResultBean.BuylistBean) object;
                status = buylistBean.getStatus();
            }
            topPosition = position;
            Intent intent = null;
            boolean flag = false;
            // Items are acted on only after a stage tab has set clickType to a non-zero value.
            if (clickType != 0) {
                switch (status) {
                    default:
                        break;
                }
                if (flag) {
                    getActivity().startActivityForResult(intent, 1000);
                }
            }
        }
    }

    /**
     * Builds the view tree and wires every click source; it must finish before the data callbacks
     * run, since adapterData writes to the views bound here.
     */
    @Override
    public View initView() {
        // Set here so the static handle points at the fragment whose views were just created.
        instance = this;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.new_home_fragment, null);
        // Binding must come before the uses of mArcDemo, mPull and iv_train below, which are
        // @BindView fields and are null until bind runs.
        unbinder = ButterKnife.bind(this, view);
        // 标题区域未读的消息
        messageUnread = (TextView) view.findViewById(R.id.message_unread);
        message = (ImageView) view.findViewById(R.id.message);
        messageRe = (RelativeLayout) view.findViewById(R.id.message_re);
        // 成长种子区域
        growingSeedBtn = (LinearLayout) view.findViewById(R.id.growing_seed);
        // 理财福利区域
        financialBtn = (LinearLayout) view.findViewById(R.id.financial);
        // 给按钮设置点击事件
        growingSeedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go2GrowingPage();
            }
        });

        financialBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent10 = new Intent(getActivity(), FinancialBenefitsActivity.class);
                startActivityForResult(intent10, 1002);
            }
        });
        mArcDemo.setOnSubItemClickListener(new ArcDemo.onSubItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Request codes: 1 Exercise 1004, 2 Referendum 1007, 3 Vitality 1005, 4 Challenge
                // 1006. onActivityResult ignores the code, so returning from any of them reloads
                // the page.
                switch (position) {
                    case 1:
                        Intent intent1 = new Intent(mActivity, ExerciseActivity.class);
                        startActivityForResult(intent1, 1004);
                        break;
                    case 2:
                        Intent intent2 = new Intent(mActivity, ReferendumActivity.class);
                        startActivityForResult(intent2, 1007);
                        break;
                    case 3:
                        Intent intent3 = new Intent(mActivity, VitalityActivity.class);
                        startActivityForResult(intent3, 1005);
                        break;
                    case 4:
                        Intent intent4 = new Intent(mActivity, ChallengeActivity.class);
                        startActivityForResult(intent4, 1006);
                        break;
                }
            }
        });
        // The listener's onRefresh calls initData, but both pull directions are turned off just
        // below, so a user pull does not reach it while they stay off.
        RefreshListener listener = new RefreshListener();
        mPull.setOnPullListener(listener);
        mPull.setPullUpEnable(false);
        mPull.setPullDownEnable(false);
        mViewPager = (Banner) view.findViewById(R.id.banner);
        // Top banner click handler; it has an empty body.
        mViewPager.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        iv_train.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // The position indexes homeResult.getFootbanner() directly, which matches the
                // banner images only while getFootTargetBannerList dropped no entry; with links
                // "a", "" and "c", tapping the second image reads the entry with the empty link.
                String srclink = homeResult.getFootbanner().get(position).getSrclink();
                String bigtype = homeResult.getFootbanner().get(position).getBigtype();
                String smalltype = homeResult.getFootbanner().get(position).getSmalltype();
                String newsid = homeResult.getFootbanner().get(position).getNewsid();
                // Both newsid and bigtype must be non-empty; otherwise the tap does nothing. An
                // unrecognised bigtype also does nothing.
                if (TextUitl.isNotEmpty(newsid) && TextUitl.isNotEmpty(bigtype)) {
                    // "info" switches the host's main_viewpager to page 1 and mirrors that in
                    // MainActivity.currentPosition; the casts assume the host is MainActivity and
                    // holds that pager.
                    if ("info".equals(bigtype)) {
                        //信息
                        UnScrollViewPager unScrollViewPager = (UnScrollViewPager) getActivity().findViewById(R.id.main_viewpager);
                        unScrollViewPager.setCurrentItem(1);

                        MainActivity activity = (MainActivity) getActivity();
                        activity.currentPosition = 1;

                    } else if ("train".equals(bigtype)) {
                        //培训
                        if (TextUitl.isNotEmpty(smalltype)) {
                            // smalltype "0" opens TrainActivity with jumplist "0" and "1" with
                            // jumplist "1", both with jumpmodel "0"; any other smalltype does
                            // nothing.
                            if ("0".equals(smalltype)) {
                                //视频教学
                                Intent intent = new Intent(getActivity(), TrainActivity.class);
                                intent.putExtra("jumpmodel", "0");
                                intent.putExtra("jumplist", "0");
                                intent.putExtra("jumpstr", newsid);
                                getActivity().startActivity(intent);
                            } else if ("1".equals(smalltype)) {
                                //书籍教学
                                Intent intent = new Intent(getActivity(), TrainActivity.class);
                                intent.putExtra("jumpmodel", "0");
                                intent.putExtra("jumplist", "1");
                                intent.putExtra("jumpstr", newsid);
                                getActivity().startActivity(intent);
                            }
                        }
                    } else if ("testcenter".equals(bigtype)) {
                        //测试
                        Intent intent = new Intent(getActivity(), TrainActivity.class);
                        // "testcenter" uses jumpmodel "1" with jumplist "0"; these banner targets
                        // use startActivity, so returning does not trigger onActivityResult's
                        // reload.
                        intent.putExtra("jumpmodel", "1");
                        intent.putExtra("jumplist", "0");
                        intent.putExtra("jumpstr", newsid);
                        getActivity().startActivity(intent);
                    } else if ("news".equals(bigtype)) {
                        //关于我们
                        if (TextUitl.isNotEmpty(smalltype)) {
                            // For "news" the smalltype picks the UsMainActivity tab pair
                            // (jumpmodel, jumplist); "about" further depends on newsid.
                            if ("about".equals(smalltype)) {
                                //关于我们
                                if (TextUitl.isNotEmpty(newsid)) {
                                    // The six newsid checks are separate ifs, but their values
                                    // exclude one another so at most one fires; for example newsid
                                    // "3" sends jumpmodel "1" and jumplist "2", and "7" starts
                                    // nothing.
                                    if ("1".equals(newsid)) {
                                        //公司注册证书
                                        Intent intent = new Intent(getActivity(), UsMainActivity.class);
                                        intent.putExtra("jumpmodel", "0");
                                        intent.putExtra("jumplist", "0");
                                        intent.putExtra("jumpstr", newsid);
                                        getActivity().startActivity(intent);
                                    }
                                    if ("2".equals(newsid)) {
                                        //营业证书
                                        Intent intent = new Intent(getActivity(), UsMainActivity.class);
                                        intent.putExtra("jumpmodel", "0");
                                        intent.putExtra("jumplist", "1");
                                        intent.putExtra("jumpstr", newsid);
                                        getActivity().startActivity(intent);
                                    }
                                    if ("3".equals(newsid)) {
                                        //审计报告
                                        Intent intent = new Intent(getActivity(), UsMainActivity.class);
                                        intent.putExtra("jumpmodel", "1");
                                        intent.putExtra("jumplist", "2");
                                        intent.putExtra("jumpstr", newsid);
                                        getActivity().startActivity(intent);
                                    }
                                    if ("4".equals(newsid)) {
                                        //工商模式
                                        Intent intent = new Intent(getActivity(), UsMainActivity.class);
                                        intent.putExtra("jumpmodel", "3");
                                        intent.putExtra("jumplist", "1");
                                        intent.putExtra("jumpstr", newsid);
                                        getActivity().startActivity(intent);
                                    }
                                    if ("5".equals(newsid)) {
                                        //商业渠道
                                        Intent intent = new Intent(getActivity(), UsMainActivity.class);
                                        intent.putExtra("jumpmodel", "3");
                                        intent.putExtra("jumplist", "3");
                                        intent.putExtra("jumpstr", newsid);
                                        getActivity().startActivity(intent);
                                    }
                                    if ("6".equals(newsid)) {
                                        //我们的优势
                                        Intent intent = new Intent(getActivity(), UsMainActivity.class);
                                        intent.putExtra("jumpmodel", "3");
                                        intent.putExtra("jumplist", "4");
                                        intent.putExtra("jumpstr", newsid);
                                        getActivity().startActivity(intent);
                                    }
                                }
                            } else if ("sociology".equals(smalltype)) {
                                //梦想社会学
                                Intent intent = new Intent(getActivity(), UsMainActivity.class);
                                // "sociology" maps to jumpmodel "0", jumplist "2"; the remaining
                                // news smalltypes each map to their own fixed pair in the same
                                // way.
                                intent.putExtra("jumpmodel", "0");
                                intent.putExtra("jumplist", "2");
                                intent.putExtra("jumpstr", newsid);
                                getActivity().startActivity(intent);
                            } else if ("honor".equals(smalltype)) {
                                //资质荣誉
                                Intent intent = new Intent(getActivity(), UsMainActivity.class);
                                intent.putExtra("jumpmodel", "0");
                                intent.putExtra("jumplist", "3");
                                intent.putExtra("jumpstr", newsid);
                                getActivity().startActivity(intent);
                            } else if ("dream".equals(smalltype)) {
                                //梦想基金会
                                Intent intent = new Intent(getActivity(), UsMainActivity.class);
                                intent.putExtra("jumpmodel", "0");
                                intent.putExtra("jumplist", "4");
                                intent.putExtra("jumpstr", newsid);
                                getActivity().startActivity(intent);
                            } else if ("activity".equals(smalltype)) {
                                //最新活动
                                Intent intent = new Intent(getActivity(), UsMainActivity.class);
                                intent.putExtra("jumpmodel", "1");
                                intent.putExtra("jumplist", "0");
                                intent.putExtra("jumpstr", newsid);
                                getActivity().startActivity(intent);
                            } else if ("story".equals(smalltype)) {
                                //励志故事
                                Intent intent = new Intent(getActivity(), UsMainActivity.class);
                                intent.putExtra("jumpmodel", "1");
                                intent.putExtra("jumplist", "1");
                                intent.putExtra("jumpstr", newsid);
                                getActivity().startActivity(intent);
                            } else if ("case".equals(smalltype)) {
                                //成功案例
                                Intent intent = new Intent(getActivity(), UsMainActivity.class);
                                intent.putExtra("jumpmodel", "2");
                                intent.putExtra("jumplist", "0");
                                intent.putExtra("jumpstr", newsid);
                                getActivity().startActivity(intent);
                            } else if ("feedback".equals(smalltype)) {
                                //用户反馈
                                Intent intent = new Intent(getActivity(), UsMainActivity.class);
                                intent.putExtra("jumpmodel", "2");
                                intent.putExtra("jumplist", "1");
                                intent.putExtra("jumpstr", newsid);
                                getActivity().startActivity(intent);
                            } else if ("news".equals(smalltype)) {
                                //新闻动态
                                Intent intent = new Intent(getActivity(), UsMainActivity.class);
                                intent.putExtra("jumpmodel", "3");
                                intent.putExtra("jumplist", "2");
                                intent.putExtra("jumpstr", newsid);
                                getActivity().startActivity(intent);
                            } else if ("download".equals(smalltype)) {
                                //软件下载
                                Intent intent = new Intent(getActivity(), UsMainActivity.class);
                                intent.putExtra("jumpmodel", "4");
                                intent.putExtra("jumplist", "1");
                                intent.putExtra("jumpstr", newsid);
                                getActivity().startActivity(intent);
                            } else if ("material".equals(smalltype)) {
                                //营销资料
                                Intent intent = new Intent(getActivity(), UsMainActivity.class);
                                intent.putExtra("jumpmodel", "4");
                                intent.putExtra("jumplist", "2");
                                intent.putExtra("jumpstr", newsid);
                                getActivity().startActivity(intent);
                            }
                        }
                    } else if ("commonquestion".equals(bigtype)) {
                        //常见问题
                        Intent intent = new Intent(getActivity(), UsMainActivity.class);
                        // "commonquestion" needs no smalltype and maps to jumpmodel "0", jumplist
                        // "5".
                        intent.putExtra("jumpmodel", "0");
                        intent.putExtra("jumplist", "5");
                        intent.putExtra("jumpstr", newsid);
                        getActivity().startActivity(intent);
                    }

                }

            }
        });

        //买种子
        ViewGroup buyLayout = (ViewGroup) view.findViewById(R.id.buy_seeds);
        // buy_seeds and sell_seeds contain the same tv_tag and iv_next_page ids, so each lookup is
        // scoped to its own section container to get that section's views.
        TextView tvBuySeeds = (TextView) buyLayout.findViewById(R.id.tv_tag);
        View ivNextPage = buyLayout.findViewById(R.id.iv_next_page);
        tvBuySeeds.setText(getString(R.string.buy_order));
        ivNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        //卖种子
        ViewGroup sellLayout = (ViewGroup) view.findViewById(R.id.sell_seeds);
        // Sell counterpart of the buy section, with its label set to sell_order below.
        TextView tvSellSeeds = (TextView) sellLayout.findViewById(R.id.tv_tag);
        View ivSellNextPage = sellLayout.findViewById(R.id.iv_next_page);
        ivSellNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tvSellSeeds.setText(getString(R.string.sell_order));
        return view;
    }

    @Override
    public void initData() {
        try {
            // Connectivity is checked on the application context so the check does not depend on
            // this fragment's activity.
            if (NetUtil.isConnected(MyApplication.getContext())) {
                // The home data is not requested here: it is chained after the token request in
                // getDataListener.
                getHuanXinToken();
            } else {
                showMsg(getInfo(R.string.NET_ERROR));
            }
        } catch (Exception e) {
            // The error path also shuts down the loading dialog and, when the pull layout is on
            // screen, ends its refresh as FAIL.
            dismissLoadingDialog();
            if (isAdded()) {
                showMsg(getInfo(R.string.GET_DATE_FAIL));
            }
            if (mPull != null && mPull.isShown()) {
                mPull.refreshFinish(PullToRefreshLayout.FAIL);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binder is released only if initView ran, since unbinder stays null otherwise.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mTimer != null) {
            // Cancelling stops further ticks from the countdown thread; already posted messages
            // are cleared from the handler next.
            mTimer.cancel();
        }
        if (mHandler != null) {
            // A null token removes every pending callback and message, so no queued countdown
            // update reaches views after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Pairs with the guarded register in onStart.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({2131757201, 2131756402, 2131757178, 2131756590, 2131757181, 2131757176, 2131757186, 2131757182,
            2131757179, 2131757195, 2131757174, 2131756404, 2131757164, 2131757163, 2131755210, 2131755831, 2131756653,
            2131756591, 2131757185, 2131757183, 2131757187, 2131757166, 2131756498, 2131756501, 2131756504, 2131756507,
            2131757355, 2131757358, 2131757361, 2131756508, 2131756502, 2131756499, 2131756505, 2131757364, 2131757356,
            2131757362, 2131757365, 2131757359, 2131757199, 2131756659, 2131756576})
    public void onViewClicked(View view) {
        // Routes by view id; several ids share a case so a label, an icon and a card open the same
        // screen. Screens started for result come back through onActivityResult, which reloads the
        // page.
        switch (view.getId()) {
            case R.id.tv_info:
            // tv_info and tv_all_asserts both open UserDreamsActivity with user_dream 0 under
            // request 701; financeCenter opens the same extra under 995.
            case R.id.tv_all_asserts: {
                Intent intentAssert = new Intent(getActivity(), UserDreamsActivity.class);
                intentAssert.putExtra("user_dream", 0);
                startActivityForResult(intentAssert, 701);
            }
            break;
            case R.id.tv_member_level: {
                Intent intentLevel = new Intent(getActivity(), UserLevelActivity.class);
                startActivityForResult(intentLevel, 702);
            }
            break;
            case R.id.rl_dream: {
                Intent intent = new Intent(getActivity(), UserDreamsActivity.class);
                intent.putExtra("user_dream", 1);
                startActivityForResult(intent, 898);

            }
            break;
            case R.id.rl_money_package: {
                Intent intentMoney = new Intent(getActivity(), UserDreamsActivity.class);
                intentMoney.putExtra("user_dream", 2);
                startActivityForResult(intentMoney, 899);
            }
            break;
            case R.id.rl_found_chi: {
                Intent intentFound = new Intent(getActivity(), DreamFoundActivity.class);
                // mFund may still be null before the first load, so "0" is passed as the fallback.
                intentFound.putExtra("user_dream", DebugUtils.convert(mFund, "0"));
                startActivityForResult(intentFound, 900);
            }
            break;
            case R.id.frameLayout_one:
                //系统信息
                Intent intentMessage = new Intent(mActivity, SystemMessageMainActivity.class);
                startActivityForResult(intentMessage, 700);
                break;
            case R.id.tv_one:
            case R.id.rl_finance_center:
            case R.id.rb_match:
                //理财中心
                financeCenter();
                break;
            case R.id.tv_two:
            case R.id.rl_my_team:
            case R.id.rb_no_money:
                intoMyTeam();
                break;
            case R.id.rl_down_time:
                //倒计时
                startActivity(new Intent(getActivity(), CountDownActivity.class));
                break;
            case R.id.tv_three:
            case R.id.rb_comfirm:
            case R.id.rl_buy_seeds:
                // Only an adattr of exactly "0" shows the advert-info dialog; a null homeResult,
                // an empty adattr or any other value goes straight to buySeeds.
                if (homeResult != null) {
                    if (TextUitl.isNotEmpty(homeResult.getAdattr())) {
                        if ("0".equals(homeResult.getAdattr())) {
                            //广告属性没填写完全
                            showDialog();
                        } else {
                            buySeeds();
                        }
                    } else {
                        buySeeds();
                    }
                } else {
                    buySeeds();
                }
                break;
            case R.id.tv_four:
            case R.id.rb_evaluate:
            case R.id.rl_sell_seeds:
                // Sell entries go straight to sellSeeds with no adattr check.
                sellSeeds();
                break;

            case R.id.iv_more_grow_seeds:
                //成长种子
                go2GrowingPage();
                break;
            case R.id.finance_more_tx:
                //理财福利
                Intent intent10 = new Intent(getActivity(), FinancialBenefitsActivity.class);
                startActivityForResult(intent10, 1002);
                break;
            case R.id.iv_heand_icon:
                //头像
                go2UserCenter();
                break;

        }

    }

    /**
     * Shared by the growing_seed area and iv_more_grow_seeds, both under request code 100.
     */
    private void go2GrowingPage() {
        Intent intent = new Intent(mActivity, OpenMineListActivity.class);
        startActivityForResult(intent, 100);
    }

    private void sellSeeds() {
    }

    private void buySeeds() {
    }

    /**
     * Opens MyTeamWebActivity under request code 994 for tv_two, rl_my_team and rb_no_money.
     */
    private void intoMyTeam() {
        Intent intent = new Intent(getActivity(), MyTeamWebActivity.class);
        startActivityForResult(intent, 994);
    }

    /**
     * Opens UserDreamsActivity with user_dream 0 under request code 995, the same extra the assets
     * card sends with 701.
     */
    private void financeCenter() {
        Intent intent = new Intent(getActivity(), UserDreamsActivity.class);
        intent.putExtra("user_dream", 0);
        startActivityForResult(intent, 995);
    }

    private void go2UserCenter() {
        //头像 进入个人中心
        Intent intent = new Intent(getActivity(), UserCenterActivity.class);
        // mImage is null before the first load, so "" is passed as the fallback for icon_url.
        intent.putExtra("icon_url", DebugUtils.convert(mImage, ""));
        intent.putExtra("code_size", DebugUtils.convert(null, "0"));
        startActivityForResult(intent, 996);
    }

    /**
     * 进入广告属性界面
     */
    private void goAdverInfo() {
        // Request code 1005 is also used for VitalityActivity; since onActivityResult ignores the
        // code, both simply reload the page.
        Intent intent = new Intent(getActivity(), AdvertisePropertyInfoActivity.class);
        startActivityForResult(intent, 1005);
    }

    /**
     * Called with -1 to reset (from onVisible, the events and onActivityResult) and with a stage
     * id from MyBuyOnClickListener; any other id matches no case.
     */
    public void changeBuyTag(int viewId) {
        switch (viewId) {
            case R.id.no_match:
            case R.id.no_pay:
            case R.id.no_confrim:
            case R.id.no_pingjia:
                if (mActivity != null) {

                }
                break;
            case -1:
                if (mActivity != null) {
                }
                break;
        }
    }


    /**
     * Sell counterpart of changeBuyTag; the stage ids and -1 share a single case.
     */
    public void changeSellTag(int viewId) {
        switch (viewId) {
            case R.id.no_match:
            case R.id.no_pay:
            case R.id.no_confrim:
            case R.id.no_pingjia:
            case -1:
                if (mActivity != null) {
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard avoids registering twice, because onStart can run again while the registration
        // from an earlier onStart is still active.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    /**
     * Image loader handed to the footer banner: each slide gets a SimpleDraweeView from
     * createImageView and is filled by Glide with banner_bg as the placeholder.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).placeholder(R.drawable.banner_bg).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
            return simpleDraweeView;
        }
    }

    /**
     * 动态改变底部tag的Event
     *
     * @param event
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updte(HomeEvent event) {
        // Both events perform the same reset of tags and clickType and do not reload data.
        changeBuyTag(-1);
        changeSellTag(-1);
        clickType = 0;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updteone(HomeOneEvent event) {
        changeBuyTag(-1);
        changeSellTag(-1);
        clickType = 0;
    }


    /**
     * requestCode and resultCode are ignored, so any screen started for result reloads the page on
     * return, including a cancelled one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload runs before the tag and clickType reset, but the reset takes effect immediately
        // because the reload only starts asynchronous requests.
        initData();
        changeBuyTag(-1);
        changeSellTag(-1);
        clickType = 0;
    }

    public class RefreshListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Pull-down refresh reloads the whole page through the same initData path.
            initData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }

    /**
     * Starts a countdown from a server timeout string. A java.util.Timer fires immediately and
     * then every 60 000 ms; each tick posts the current value to mHandler and then subtracts 60
     * from it. A non-numeric value throws NumberFormatException from Long.parseLong. An empty or
     * null value shows 00:00:00 at once and starts no timer. Each call cancels the Timer started
     * by the previous call, so only one task ticks at a time.
     */
    public void timeDown(String mEndtime) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (TextUitl.isNotEmpty(mEndtime)) {
            // One-element array so the anonymous TimerTask can change the captured value between
            // runs while the reference stays final.
            final Long[] timeout = {Long.parseLong(mEndtime)};
            Timer timer = new Timer();
            mTimer = timer;
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message obtain = Message.obtain();
                    obtain.what = 0;
                    obtain.obj = timeout[0];
                    // Posted with zero delay, so handling happens on mHandler's thread as soon as
                    // its queue reaches the message.
                    mHandler.sendMessageDelayed(obtain, 0);
                    timeout[0] = timeout[0] - 60;
                }
            };
            timer.schedule(timerTask, 0, 60 * 1000);
        } else {
            tv_hours.setText("00");
            tv_minus.setText("00");
            tv_seconds.setText("00");

        }

    }

    /**
     * Receives the value posted by timeDown's task. A positive value is split by
     * TimeUtil.getTimeoutString, whose entries at index 1, 2 and 3 are shown as seconds, minutes
     * and hours; zero or negative shows 00:00:00.
     */
    public void updateTimeRemaining(long endtime) {
        long timeMillis = System.currentTimeMillis();
        long l = endtime - timeMillis;
        if (endtime > 0) {
            List<Integer> timeoutString = TimeUtil.getTimeoutString(endtime);
            Object seconds = timeoutString.get(1);
            Object minutes = timeoutString.get(2);
            Object hours = timeoutString.get(3);
            // The null checks skip the writes when the bound views are gone, since a queued
            // message can still be handled late.
            if (tv_hours != null && tv_minus != null && tv_seconds != null) {
                // Values under 10 get a leading "0": hours 7, minutes 3, seconds 12 display as 07,
                // 03 and 12.
                tv_hours.setText((timeoutString.get(3) < 10 ? "0" + hours : hours) + "");
                tv_minus.setText((timeoutString.get(2) < 10 ? "0" + minutes : minutes) + "");
                tv_seconds.setText((timeoutString.get(1) < 10 ? "0" + seconds : seconds) + "");
            }

        } else {
            if (tv_hours != null && tv_minus != null && tv_seconds != null) {
                tv_hours.setText("00");
                tv_minus.setText("00");
                tv_seconds.setText("00");
            }
        }

    }

    /**
     * 提示dialog
     */
    private void showDialog() {
        // The first button's callback has an empty body; the second dismisses the dialog and opens
        // the advert-info screen through goAdverInfo.
        StytledDialog.showIosAlert(true, ColorUtil.getColor(mActivity, R.color.c333), mActivity, getInfo(R.string.go_to_adverinfo),
                null, getInfo(R.string.cancel), getInfo(R.string.go_to_adverinfo_confirm),
                "", false, true, new MyDialogListener() {
                    @Override
                    public void onFirst(DialogInterface dialog) {

                    }

                    @Override
                    public void onSecond(DialogInterface dialog) {
                        dialog.dismiss();
                        //进入广告属性界面
                        goAdverInfo();
                    }
                });

    }

    /**
     * 设置理财收益
     *
     * @param result
     */
    private void setFinanceSeeds(BewHomeResultBean result) {
        // Cleared first so repeated loads replace the finance rows instead of appending to them.
        financeContainer.removeAllViews();
        final List<BewHomeResultBean.FinanceseedsBean> financeseeds = result.getFinanceseedlist();
        // Visibility rules: both lists empty hides the section; finance empty but growing seeds
        // present shows it with one placeholder; a non-empty finance list shows it with up to
        // three rows.
        if (CollectionUtils.isEmpty(financeseeds)) {
            if (CollectionUtils.isEmpty(result.getGrowseeds())) {
                financeSeedRl.setVisibility(View.GONE);
            } else {
                financeSeedRl.setVisibility(View.VISIBLE);
                View inflate = LayoutInflater.from(mActivity).inflate(R.layout.member_empty_info_new, null);
                financeContainer.addView(inflate);
            }
        } else {
            financeSeedRl.setVisibility(View.VISIBLE);
            for (final BewHomeResultBean.FinanceseedsBean bean : financeseeds) {
                View inflate = View.inflate(mActivity, R.layout.item_home_finance_seed, null);
                TextView tv_left = (TextView) inflate.findViewById(R.id.tv_left);
                TextView tv_mid = (TextView) inflate.findViewById(R.id.tv_mid);
                TextView tv_right = (TextView) inflate.findViewById(R.id.tv_right);
                StringUtil.setTextSize(bean.getFinanceseeds() + " " + getString(R.string.pcs), tv_left, 23, 9);
                // Middle cell joins the finance_days label, the day count and the d string, with
                // "0" plus d as the fallback.
                DebugUtils.setStringValue(getString(R.string.finance_days) + " " + bean.getFinancedays() + getString(R.string.d), "0" + getString(R.string.d), tv_mid);
                // Right cell joins the expected_revenue label, the amount and a "CB" suffix, with
                // "0CB" as the fallback.
                DebugUtils.setStringValue(getString(R.string.expected_revenue) + " " + bean.getExpectedrevenue() + "CB", "0CB", tv_right);

                // Each row opens FinancialBenefitsActivity under request code 1004, the code
                // ExerciseActivity also uses; either way onActivityResult reloads.
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), FinancialBenefitsActivity.class);
                        startActivityForResult(intent, 1004);
                    }
                });
                // Same three-row cap as the growing-seed list: later beans are inflated but not
                // added.
                if (financeContainer.getChildCount() < 3) {
                    financeContainer.addView(inflate);
                }

            }
        }


    }

    /**
     * First request of the load chain; it shows the loading dialog that getDataListener dismisses
     * before starting the home request.
     */
    private void getHuanXinToken() {
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<RequestParams>();
        // The saved login token is the only parameter, with an empty-string default when none is
        // stored.
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));
        list.add(paramsToken);
        new RequestNet((MyApplication) mActivity.getApplicationContext(), mActivity, list, "api.php/Home/Easemob/getUserToken",
                getDataListener, 1);

    }

    /**
     * Whatever happens with the token request (success, server error, parse exception or network
     * failure), this listener still fires the home request, so the dashboard loads either way.
     */
    private RequestListener getDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject success) {

        }

        @Override
        public void testSuccess(String string) {
            dismissLoadingDialog();
            try {
                Result<HuanXinTokenResult> result = GsonUtil.processJson(string, HuanXinTokenResult.class);
                // On success five fields go into the user_info preferences under huan_xin_token,
                // huan_xin_id, huan_xin_nickname, huan_xin_true_name and huan_xin_cellphone, each
                // with an empty-string fallback.
                if (ResultUtil.isSuccess(result) && result != null && result.getResult() != null) {
                    //将token,id,nickname存入sp
                    SPUtils.putStringValue(mActivity.getApplicationContext(), "user_info", "huan_xin_token", DebugUtils.convert(result.getResult().getToken(), ""));
                    SPUtils.putStringValue(mActivity.getApplicationContext(), "user_info", "huan_xin_id", DebugUtils.convert(result.getResult().getUserid(), ""));
                    SPUtils.putStringValue(mActivity.getApplicationContext(), "user_info", "huan_xin_nickname", DebugUtils.convert(result.getResult().getAccount(), ""));
                    SPUtils.putStringValue(mActivity.getApplicationContext(), "user_info", "huan_xin_true_name", DebugUtils.convert(result.getResult().getTruename(), ""));
                    SPUtils.putStringValue(mActivity.getApplicationContext(), "user_info", "huan_xin_cellphone", DebugUtils.convert(result.getResult().getCellphone(), ""));
                } else {
                    showMsg(DebugUtils.convert(ResultUtil.getErrorMsg(result), getString(R.string.GET_DATE_FAIL)));
                }
                // The loading dialog is reopened for the home request; mlistener dismisses it when
                // that request finishes.
                showLoadingDialog();
                List<RequestParams> list = new ArrayList<RequestParams>();
                RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));
                list.add(paramsToken);
                new RequestNet((MyApplication) (mActivity.getApplication()), mActivity, list, "api.php/Home/index/home", mlistener, 1);

            } catch (Exception e) {
                // Even after a parse error the home request is still sent, with the same single
                // token parameter.
                showMsg(getInfo(R.string.GET_DATE_FAIL));
                showLoadingDialog();
                List<RequestParams> list = new ArrayList<RequestParams>();
                RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));
                list.add(paramsToken);
                new RequestNet((MyApplication) (mActivity.getApplication()), mActivity, list, "api.php/Home/index/home", mlistener, 1);

            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            // Network failure shows the reported message, with GET_DATE_FAIL passed alongside it,
            // and then continues with the home request.
            showMsg(DebugUtils.convert(errorMsf, getInfo(R.string.GET_DATE_FAIL)));
            showLoadingDialog();
            List<RequestParams> list = new ArrayList<RequestParams>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));
            list.add(paramsToken);
            new RequestNet((MyApplication) (mActivity.getApplication()), mActivity, list, "api.php/Home/index/home", mlistener, 1);
        }
    };

    /**
     * Maps the stage id given at construction to its buy endpoint and clickType: no_match 1,
     * no_pay 2, no_confrim 3, no_pingjia 4. Any other id leaves url null and shows GET_DATE_FAIL
     * without changing tag or sending a request.
     */
    private class MyBuyOnClickListener implements View.OnClickListener {

        private int id;

        public MyBuyOnClickListener(int no_pay) {
            this.id = no_pay;
        }

        @Override
        public void onClick(View v) {
            String url = null;
            switch (id) {
                case R.id.no_match:
                    url = "api.php/Home/index/buymatchtab";
                    changeBuyTag(R.id.no_match);
                    clickType = 1;
                    break;
                case R.id.no_pay:
                    url = "api.php/Home/index/buypaytab";
                    changeBuyTag(R.id.no_pay);
                    clickType = 2;
                    break;
                case R.id.no_confrim:
                    url = "api.php/Home/index/buyconfirmtab";
                    changeBuyTag(R.id.no_confrim);
                    clickType = 3;
                    break;
                case R.id.no_pingjia:
                    url = "api.php/Home/index/buyevaluatetab";
                    changeBuyTag(R.id.no_pingjia);
                    clickType = 4;
                    break;
            }
            if (TextUitl.isNotEmpty(url)) {
                // tag is set before the request so that adapterBuySellData, run from the response,
                // reads 0 and takes the buy branch.
                tag = 0;
                List<RequestParams> list = new ArrayList<RequestParams>();
                RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getActivity().getApplicationContext(), "user_info", "token", ""));
                list.add(paramsToken);
                new RequestNet((MyApplication) (mActivity.getApplication()), mActivity, list, url,
                        buySellListener, 1);
            } else {
                showMsg(getInfo(R.string.GET_DATE_FAIL));
            }

        }
    }

    /**
     * Sell counterpart of MyBuyOnClickListener: the same id-to-clickType mapping against the sell
     * endpoints, with tag set to 1.
     */
    private class MySellOnClickListener implements View.OnClickListener {
        private int id;

        public MySellOnClickListener(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            // Unlike the buy listener, exceptions here are caught and shown as the exception
            // message, or an empty string when it has none.
            try {
                String url = null;
                switch (id) {
                    case R.id.no_match:
                        url = "api.php/Home/index/sellmatchtab";
                        changeSellTag(R.id.no_match);
                        clickType = 1;
                        break;
                    case R.id.no_pay:
                        url = "api.php/Home/index/sellpaytab";
                        changeSellTag(R.id.no_pay);
                        clickType = 2;
                        break;
                    case R.id.no_confrim:
                        url = "api.php/Home/index/sellconfirmtab";
                        changeSellTag(R.id.no_confrim);
                        clickType = 3;
                        break;
                    case R.id.no_pingjia:
                        url = "api.php/Home/index/sellevaluatetab";
                        changeSellTag(R.id.no_pingjia);
                        clickType = 4;
                        break;
                }
                if (TextUitl.isNotEmpty(url)) {
                    // tag 1 routes the shared buySellListener's result into the sell branch of
                    // adapterBuySellData.
                    tag = 1;
                    Log.e("MySellOnCli1111", "onClick");
                    List<RequestParams> list = new ArrayList<RequestParams>();
                    RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getActivity().getApplicationContext(), "user_info", "token", ""));
                    list.add(paramsToken);
                    new RequestNet((MyApplication) (mActivity.getApplication()), mActivity, list, url,
                            buySellListener, 1);
                } else {
                    showMsg(getInfo(R.string.GET_DATE_FAIL));

                }

            } catch (Exception e) {
                showMsg(TextUitl.isNotEmpty(e.getMessage()) ? e.getMessage() : "");
            }
        }
    }

    /**
     * Buy-list item handler: expects BuylistBean items, since the cast has no type check and any
     * other non-null type throws ClassCastException; it acts only while clickType is non-zero.
     */
    private class MyBuyRecyclerItemListener implements OnRecyclerItemListener {


        @Override
        public void onItem(View view, Object object, int position) {
            if (object != null) {
                BewHomeResultBean.BuylistBean buylistBean = (BewHomeResultBean.BuylistBean) object;
                int status = buylistBean.getStatus();
                Intent intent = null;
                boolean flag = false;
                if (clickType != 0) {
                    switch (status) {
                        default:
                            break;
                    }
                    if (flag) {
                        getActivity().startActivity(intent);
                    }
                }
            }
        }

    }

    /**
     * Same flow as MyBuyRecyclerItemListener, except the tapped position is recorded in
     * downPosition before the clickType check.
     */
    private class MyTwoOnRecyclerItemListener implements OnRecyclerItemListener {
        @Override
        public void onItem(View view, Object object, int position) {
            if (object != null) {
                BewHomeResultBean.BuylistBean buylistBean = (BewHomeResultBean.BuylistBean) object;
                int status = buylistBean.getStatus();
                downPosition = position;
                Intent intent = null;
                boolean flag = false;
                if (clickType != 0) {
                    switch (status) {
                        default:
                            break;
                    }
                    if (flag) {
                        getActivity().startActivity(intent);
                    }
                }
            }
        }
    }
}
