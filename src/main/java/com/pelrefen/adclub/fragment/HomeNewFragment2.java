/*
 * Drives the home screen: it inflates the layout, binds its views, and sends each tile or arc-menu
 * tap to an activity with its own request code. It reloads home data from the server on every
 * resume and on pull-to-refresh. loadData posts the saved login token to the home endpoint, and
 * mlistener parses the reply into a Result. That result flows through updateHomePage, adapterData
 * and setBasicInfo, which update the flag image and tip dot and save profile fields to the
 * "user_info" preferences. The fragment registers with EventBus in onStart and unregisters in
 * onDestroy.
 */
package com.pelrefen.adclub.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.home.AdvertisePropertyInfoActivity;
import com.pelrefen.adclub.activity.home.ChallengeActivity;
import com.pelrefen.adclub.activity.home.FinancialBenefitsActivity;
import com.pelrefen.adclub.activity.home.MyTeamWebActivity;
import com.pelrefen.adclub.activity.home.OpenMineListActivity;
import com.pelrefen.adclub.activity.home.UserCenterActivity;
import com.pelrefen.adclub.activity.home.UserDreamsActivity;
import com.pelrefen.adclub.activity.message.SystemMessageMainActivity;
import com.pelrefen.adclub.activity.referendum.ReferendumActivity;
import com.pelrefen.adclub.activity.vitality.ExerciseActivity;
import com.pelrefen.adclub.activity.vitality.VitalityActivity;
import com.pelrefen.adclub.activity.wallet.DigitalWalletActivity;
import com.pelrefen.adclub.bean.homepage.BewHomeResultBean;
import com.pelrefen.adclub.bean.homepage.HuanXinTokenResult;
import com.pelrefen.adclub.customview.ArcDemo;
import com.pelrefen.adclub.event.HomeEvent;
import com.pelrefen.adclub.event.HomeOneEvent;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.GlideRoundTransform;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.dialog.StytledDialog;
import com.example.qlibrary.dialog.interfaces.MyDialogListener;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.ColorUtil;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.NetUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeNewFragment2 extends BaseFragment implements View.OnClickListener {
    Unbinder unbinder;
    private BewHomeResultBean homeResult;
    private String mImage;
    private int tag = -1;
    /**
     * Static reference set to the fragment whose initView ran most recently, so it points at the
     * newest instance.
     */
    public static HomeNewFragment2 instance;
    @BindView(R.id.iv_msg)
    ImageView iv_msg;
    @BindView(R.id.country_img)
    ImageView countryImg;
    /**
     * These three views are looked up by hand in initView instead of through the binder, and are
     * public so other classes can reach them.
     */
    public TextView messageUnread;
    public ImageView message;
    @BindView(R.id.challenge_suspend)
    ImageView challenge;
    @BindView(R.id.match_dot)
    TextView match_dot;
    @BindView(R.id.my_mine)
    ImageView my_mine;
    @BindView(R.id.yun_mine)
    ImageView yun_mine;
    @BindView(R.id.mine_architecture)
    ImageView mine_architecture;
    @BindView(R.id.assets)
    ImageView assets;
    @BindView(R.id.mine_product)
    ImageView mine_product;
    @BindView(R.id.mine_manage)
    ImageView mine_manage;
    @BindView(R.id.view_arc)
    ArcDemo mArcDemo;

    public RelativeLayout messageRe;
    /**
     * Assigned in initView. loadData and both home-response callbacks call refreshFinish on it, so
     * initView must run before any of them.
     */
    private PullToRefreshLayout mPull;
    //region 变量
    private int clickType = 0;
    public void onVisible() {
        clickType = 0;
    }

    public void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Because a launched activity covering the fragment leads to onResume when it returns,
        // coming back from any tile reloads the home data.
        loadData();
        clickType = 0;
    }

    //endregion


    //region 网络请求

    //首页
    private RequestListener mlistener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            // The spinner is closed before parsing, so it stops whether or not the JSON parses.
            mPull.refreshFinish(PullToRefreshLayout.SUCCEED);
            try {
                Result<BewHomeResultBean> result = GsonUtil.processJson(jsonObject, BewHomeResultBean.class);
                updateHomePage(result);
            } catch (Exception e) {
                // The reply can arrive after the fragment has been detached, so the message is
                // shown only while it is still added and has an activity.
                if (isAdded() && mActivity != null)
                    showMsg(mActivity.getString(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            // A failed request is also reported to the pull layout as SUCCEED, which still ends
            // the refresh animation.
            mPull.refreshFinish(PullToRefreshLayout.SUCCEED);
            showMsg(getInfo(R.string.GET_DATE_FAIL));
        }
    };
    //获取环信的数据参数
    private RequestListener getDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<HuanXinTokenResult> result = GsonUtil.processJson(jsonObject, HuanXinTokenResult.class);
                // Each credential goes to "user_info" under its own key, with "" passed to
                // DebugUtils.convert as the fallback for a missing field.
                if (ResultUtil.isSuccess(result) && result != null && result.getResult() != null) {
                    SPUtils.putStringValue(mActivity.getApplicationContext(), "user_info", "huan_xin_token",
                            DebugUtils.convert(result.getResult().getToken(), ""));
                    SPUtils.putStringValue(mActivity.getApplicationContext(), "user_info", "huan_xin_id",
                            DebugUtils.convert(result.getResult().getUserid(), ""));
                    SPUtils.putStringValue(mActivity.getApplicationContext(), "user_info", "huan_xin_nickname",
                            DebugUtils.convert(result.getResult().getAccount(), ""));
                    SPUtils.putStringValue(mActivity.getApplicationContext(), "user_info", "huan_xin_true_name",
                            DebugUtils.convert(result.getResult().getTruename(), ""));
                    SPUtils.putStringValue(mActivity.getApplicationContext(), "user_info", "huan_xin_cellphone",
                            DebugUtils.convert(result.getResult().getCellphone(), ""));
                } else {
                    showMsg(DebugUtils.convert(ResultUtil.getErrorMsg(result), getString(R.string.GET_DATE_FAIL)));
                }

                //region 首页
                showLoadingDialog();
                List<RequestParams> list = new ArrayList<RequestParams>();
                RequestParams params = new RequestParams("token", SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));
                list.add(params);
                new RequestNet((MyApplication) mActivity.getApplication(), mActivity, list, "api.php/home/index/cb_home", mlistener, 1);
                //endregion

            } catch (Exception e) {
                showMsg(getInfo(R.string.GET_DATE_FAIL));

                //region 首页
                showLoadingDialog();
                List<RequestParams> list = new ArrayList<RequestParams>();
                RequestParams params = new RequestParams("token", SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));
                list.add(params);
                new RequestNet((MyApplication) mActivity.getApplication(), mActivity, list, "api.php/Home/index/home", mlistener, 1);
                //endregion
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            // Shows the server's error text when there is one, otherwise the generic load-failure
            // string, then continues to the home request.
            showMsg(DebugUtils.convert(errorMsf, getInfo(R.string.GET_DATE_FAIL)));


            //region 首页
            showLoadingDialog();
            List<RequestParams> list = new ArrayList<RequestParams>();
            RequestParams params = new RequestParams("token", SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));
            list.add(params);
            new RequestNet((MyApplication) mActivity.getApplication(), mActivity, list, "api.php/Home/index/home", mlistener, 1);
            //endregion
        }
    };
    //endregion


    //region 下拉刷新

    /**
     * 下拉刷新首页数据
     */
    public class RefreshListener implements PullToRefreshLayout.OnPullListener {


        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            loadData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }


    /**
     * 展示首页信息
     */
    private void updateHomePage(Result<BewHomeResultBean> result) {
        // A null result, a failed result (shown with the server message or the generic text) and a
        // successful result are handled separately; only success reaches adapterData.
        if (result == null) {
            showMsg(getInfo(R.string.GET_DATE_FAIL));
            return;
        }
        if (ResultUtil.isSuccess(result)) {
            adapterData(result.getResult());
        } else {
            showMsg(DebugUtils.convert(result.getMsg(), getInfo(R.string.GET_DATE_FAIL)));
        }

    }

    //截取展示首页信息
    private void adapterData(BewHomeResultBean result) {
        if (result == null) {
            showMsg(getInfo(R.string.GET_DATE_FAIL));
        } else {
            // The last good payload is kept in homeResult.
            this.homeResult = result;

            setBasicInfo(result);

        }
    }



    /**
     * 保存头像路径，设置国籍图片、挑战入口和提示红点
     */
    private void setBasicInfo(BewHomeResultBean result) {

        // The avatar path is saved with "" as the fallback so later readers of head_icon_path get
        // a string.
        SPUtils.putStringValue(mActivity.getApplicationContext(), "user_info",
                "head_icon_path", DebugUtils.convert(result.getImage(), ""));

        //设置用户国籍图片
        if (TextUitl.isNotEmpty(result.getNationalflag())) {
            Glide.with(mActivity).load(result.getNationalflag())
                    .transform(new GlideRoundTransform(mActivity, 0)).into(countryImg);
        }

        //挑战入口
        if (TextUitl.isNotEmpty(result.getChallengeself()) && "1".equals(result.getChallengeself())) {
            challenge.setVisibility(View.GONE);
        } else {
            challenge.setVisibility(View.GONE);

        }

        // getTips is a Boolean, so null is checked before unboxing. null gives GONE, true gives
        // VISIBLE, false gives GONE.
        if (result.getTips() == null) {
            match_dot.setVisibility(View.GONE);
        } else {
            if (result.getTips()) {
                match_dot.setVisibility(View.VISIBLE);
            } else {
                match_dot.setVisibility(View.GONE);

            }
        }

        // Unlike the avatar path, true name and account are stored with no fallback value.
        SPUtils.putStringValue(getActivity(), "user_info", "real_name", result.getTruename());
        SPUtils.putStringValue(getActivity(), "user_info", "user_account", result.getUe_account());

    }


    //endregion


    //region 点击事件

    @Override
    public void onClick(View view) {
        // Each destination has its own request code, except message_re and assets, which both use
        // 701. onActivityResult only resets clickType, whatever the code.
        switch (view.getId()) {
            case R.id.iv_msg:
                startActivityForResult(new Intent(mActivity, SystemMessageMainActivity.class), 700);
                break;
            case R.id.message_re:
                startActivityForResult(new Intent(mActivity, SystemMessageMainActivity.class), 701);
                break;
            // The same UserDreamsActivity opens in different modes through the "user_dream" extra:
            // 1 here, 2 for yun_mine, 0 in financeCenter.
            case R.id.my_mine:
                //我的白日梦
                Intent intent = new Intent(getActivity(), UserDreamsActivity.class);
                intent.putExtra("user_dream", 1);
                startActivityForResult(intent, 898);

                break;
            case R.id.yun_mine:
                //云上矿山
                Intent intentMoney = new Intent(getActivity(), UserDreamsActivity.class);
                intentMoney.putExtra("user_dream", 2);
                startActivityForResult(intentMoney, 899);
                break;
            case R.id.mine_architecture:
                //我的团队
                intoMyTeam();
                break;
            case R.id.assets:
                //数字钱包
                startActivityForResult(new Intent(mActivity, DigitalWalletActivity.class), 701);
                break;
            case R.id.mine_product:
                //我的矿产
                go2GrowingPage();
                break;
            case R.id.mine_manage:
                //理财中心
                Intent intent10 = new Intent(mActivity, FinancialBenefitsActivity.class);
                startActivityForResult(intent10, 1002);
                break;

            default:
                break;
        }
    }

    //endregion


    //region 生命周期
    @Override
    public View initView() {
        // ButterKnife.bind must run before the listeners below are set, because it fills the
        // annotated fields they use.
        instance = HomeNewFragment2.this;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_new, null);
        unbinder = ButterKnife.bind(this, view);
        messageUnread = (TextView) view.findViewById(R.id.message_unread);
        message = (ImageView) view.findViewById(R.id.message);
        messageRe = (RelativeLayout) view.findViewById(R.id.message_re);
        messageRe.setOnClickListener(this);

        iv_msg.setOnClickListener(this);
        my_mine.setOnClickListener(this);
        yun_mine.setOnClickListener(this);
        mine_architecture.setOnClickListener(this);
        assets.setOnClickListener(this);
        mine_product.setOnClickListener(this);
        mine_manage.setOnClickListener(this);
        // Arc positions 1 to 4 open exercise, referendum, world map and challenge; any other
        // position is ignored.
        mArcDemo.setOnSubItemClickListener(new ArcDemo.onSubItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 1:
                        //有氧运动
                        Intent intent12 = new Intent(mActivity, ExerciseActivity.class);
                        startActivityForResult(intent12, 1004);
                        break;
                    case 2:
                        //公投
                        Intent intent15 = new Intent(mActivity, ReferendumActivity.class);
                        startActivityForResult(intent15, 1007);
                        break;
                    case 3:
                        //世界地图
                        Intent intent13 = new Intent(mActivity, VitalityActivity.class);
                        startActivityForResult(intent13, 1005);
                        break;
                    case 4:
                        //个人挑战
                        Intent intent14 = new Intent(mActivity, ChallengeActivity.class);
                        startActivityForResult(intent14, 1006);
                        break;
                    default:
                        break;

                }
            }
        });

        // The pull listener is attached last, after the layout is found, so a pull before initView
        // finishes cannot reach a null mPull.
        RefreshListener refreshListener = new RefreshListener();
        mPull = (PullToRefreshLayout) view.findViewById(R.id.pull);
        mPull.setOnPullListener(refreshListener);

        return view;
    }

    @Override
    public void initData() {

    }

    /**
     * Offline, it shows a network error and closes the spinner without a request. Online, it posts
     * the stored token ("" if absent) to cb_home with mlistener as the callback.
     */
    private void loadData() {
        try {
            if (!NetUtil.isConnected(MyApplication.getContext())) {
                showMsg(getInfo(R.string.NET_ERROR));
                mPull.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                showLoadingDialog();
                List<RequestParams> list = new ArrayList<RequestParams>();
                RequestParams params = new RequestParams("token", SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));
                list.add(params);
                new RequestNet((MyApplication) mActivity.getApplication(), mActivity, list, "api.php/home/index/cb_home", mlistener, 1);
            }
        } catch (Exception e) {
            // Any exception while building the request closes the loading dialog. The message
            // appears only if the fragment is still added.
            dismissLoadingDialog();
            if (isAdded()) showMsg(getInfo(R.string.GET_DATE_FAIL));
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields. The EventBus unregister pairs with the register
        // in onStart.
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    //endregion


    //region 页面跳转

    /**
     * 去成长页面
     */
    private void go2GrowingPage() {
        Intent intent = new Intent(mActivity, OpenMineListActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * 去团队页面
     */
    private void intoMyTeam() {
        Intent intent = new Intent(getActivity(), MyTeamWebActivity.class);
        startActivityForResult(intent, 994);
    }

    /**
     * 去理财中心页面
     */
    private void financeCenter() {
        Intent intent = new Intent(getActivity(), UserDreamsActivity.class);
        intent.putExtra("user_dream", 0);
        startActivityForResult(intent, 995);
    }

    /**
     * 个人中心
     */
    private void go2UserCenter() {
        Intent intent = new Intent(getActivity(), UserCenterActivity.class);
        intent.putExtra("icon_url", DebugUtils.convert(mImage, ""));
        // DebugUtils.convert receives null with "0" as its fallback for "code_size".
        intent.putExtra("code_size", DebugUtils.convert(null, "0"));
        startActivityForResult(intent, 996);
    }

    /**
     * 去广告详情页面
     */
    private void goAdverInfo() {
        Intent intent = new Intent(getActivity(), AdvertisePropertyInfoActivity.class);

        // Uses request code 1005, the same code as the world-map arc item.
        startActivityForResult(intent, 1005);
    }

    //endregion


    //region 生命周期2

    /**
     * 注册EventBus
     */
    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard keeps repeated onStart calls from registering twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    /**
     * Both home events are delivered on the main thread and only reset clickType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updte(HomeEvent event) {
        clickType = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updteone(HomeOneEvent event) {
        clickType = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        clickType = 0;
    }


    //endregion


    //region dialog
    private void showDialog() {
        // Builds a two-button alert with the cancel and confirm labels. Only the second button
        // does anything: it dismisses the dialog and opens the advert info page.
        StytledDialog.showIosAlert(true, ColorUtil.getColor(mActivity, R.color.c333),
                mActivity, getInfo(R.string.go_to_adverinfo), null,
                getInfo(R.string.cancel),
                getInfo(R.string.go_to_adverinfo_confirm), "", false,
                true, new MyDialogListener() {

                    @Override
                    public void onFirst(DialogInterface dialog) {

                    }

                    @Override
                    public void onSecond(DialogInterface dialog) {
                        dialog.dismiss();
                        goAdverInfo();
                    }
                });
    }
    //endregion


    /*************************环信***********************/

    //获取环信账号
    private void getHuanXinToken() {
        // Posts the login token to the Easemob token endpoint. getDataListener then saves the
        // credentials and requests the home page, so this call also ends in a home refresh.
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<RequestParams>();
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));
        list.add(paramsToken);
        new RequestNet((MyApplication) mActivity.getApplicationContext(), mActivity, list, "api.php/Home/Easemob/getUserToken", getDataListener, 1);
    }
}
