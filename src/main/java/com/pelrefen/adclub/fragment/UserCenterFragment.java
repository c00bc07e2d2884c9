/*
 * Builds the user-center screen. It wires each row to open another activity, fetches the user's
 * profile and balances from the server, and fills in the text views. initView finds every view and
 * tags the rows' click listeners. Those listeners are read later, and so are mPeixunfen and
 * mIcon_url, which are shared state used when building launch extras. The avatar choice runs in
 * onResume, onVisible and onActivityResult. onResume and onActivityResult also call loadData.
 * loadData posts the token to the home-center endpoint and routes the reply through
 * mRequestListener, updataPage and adapterData. All of these depend on the views initView
 * assigned.
 */
package com.pelrefen.adclub.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.enterProjects.EnterProjectsActivity;
import com.pelrefen.adclub.activity.home.AccountCenterActivity;
import com.pelrefen.adclub.activity.home.ChallengeActivity;
import com.pelrefen.adclub.activity.home.FinancialBenefitsActivity;
import com.pelrefen.adclub.activity.home.TrainCreditActivity;
import com.pelrefen.adclub.activity.home.UserDreamsActivity;
import com.pelrefen.adclub.activity.home.UserLevelActivity;
import com.pelrefen.adclub.activity.kuo.MyCrowdFundingActivity;
import com.pelrefen.adclub.activity.prop.PropMallActivity;
import com.pelrefen.adclub.activity.referendum.ReferendumActivity;
import com.pelrefen.adclub.activity.vault.SmallVaultActivity;
import com.pelrefen.adclub.activity.vitality.ExerciseActivity;
import com.pelrefen.adclub.activity.vitality.VitalityActivity;
import com.pelrefen.adclub.activity.wallet.DigitalWalletActivity;
import com.pelrefen.adclub.bean.homepage.UserCenterResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.image.glide.GlideManager;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.StringUtil;
import com.example.qlibrary.utils.TextUitl;
import com.example.qlibrary.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Handles clicks for the level, action-power and referendum views itself through onClick; every
 * other tappable row gets its own MyOnClickListener carrying a numeric tag.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    private TextView mNmae;
    /**
     * Checked for a "register" string extra when choosing the avatar; while it is null the stored
     * avatar path is used instead.
     */
    private Intent mIntent;
    private TextView mIntroduce;
    private TextView mTvLevel;
    private TextView mTvCredit;
    private TextView mTvCuihuaji;
    /**
     * Set from the server's reply in adapterData and read when the credit row is tapped; before
     * the first successful load it is null.
     */
    private String mPeixunfen;
    private TextView mTvDreamPackage;
    private TextView mTvMoneyPackage;

    private RelativeLayout financeRl;
    private RelativeLayout challengeRl;
    private RelativeLayout vitalityRl;
    private RelativeLayout crowdRl;
    private RelativeLayout walletRl;
    private TextView financeSeed;
    private TextView challenge;
    private TextView vitality;
    private TextView crowd;
    private TextView wallet;
    private ImageView financeDetail;
    private ImageView challengeDetail;
    private ImageView vitalityDetail;
    private ImageView crowdDetail;
    private ImageView walletDetail;
    /**
     * ButterKnife binding created in initView and released in onDestroy.
     */
    private Unbinder mBind;
    private RelativeLayout propBtn;
    private View mRlVipLevel;
    private LinearLayout smallVaultBtn;
    private TextView smallVaultTv;
    private RelativeLayout enterProjectsBtn;
    private TextView enterProjectsTv;
    private ImageView mIcon;
    private String identity;
    /**
     * Passed as the "icon" extra when the profile-editing screen is opened.
     */
    private String mIcon_url;
    private LinearLayout activityPowerBtn;
    private LinearLayout activityReferendumBtn;
    private TextView activityPowerNumberTv;
    private TextView activityReferendumNumberTv;
    private TextView mTvActiveCode;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Delegates to BaseFragment, which supplies the view; this class builds its content in
        // initView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View initView() {
        
        // Inflating with a null parent means the layout's root layout parameters are not resolved
        // against a container here.
        View view = mInflater.inflate(R.layout.activity_user_center, null);
        // ButterKnife is bound so its Unbinder can be released later; every view below is still
        // looked up with findViewById.
        mBind = ButterKnife.bind(this, view);
        
        mIcon = (ImageView) view.findViewById(R.id.icon);//头像
        mRlVipLevel = view.findViewById(R.id.rl_vip_level);
        // rl_vip_level and tv_level share one case in onClick, so tapping either opens
        // UserLevelActivity.
        mRlVipLevel.setOnClickListener(this);
        activityPowerBtn = (LinearLayout) view.findViewById(R.id.activity_power_btn);
        activityPowerNumberTv = (TextView) view.findViewById(R.id.activity_power_number);
        activityPowerBtn.setOnClickListener(this);
        
        activityReferendumBtn = (LinearLayout) view.findViewById(R.id.activity_referendum_btn);
        activityReferendumNumberTv = (TextView) view.findViewById(R.id.activity_referendum_number);
        activityReferendumBtn.setOnClickListener(this);

        TextView tvBack = (TextView) view.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(this);
        
        // 编辑个人信息
        ImageView tvEdit = (ImageView) view.findViewById(R.id.tv_input_edit);
        // The edit icon and the avatar both use tag 5, so either one opens the account screen.
        tvEdit.setOnClickListener(new MyOnClickListener(5));
        mIcon.setOnClickListener(new MyOnClickListener(5));

        mNmae = (TextView) view.findViewById(R.id.tv_user_name);

        mIntroduce = (TextView) view.findViewById(R.id.self_introduce);
        // Cleared so nothing shows until the server's autograph arrives in adapterData.
        mIntroduce.setText("");

        mTvLevel = (TextView) view.findViewById(R.id.tv_level);
        // Hidden until adapterData receives a non-empty level name.
        mTvLevel.setVisibility(View.GONE);
        mTvLevel.setOnClickListener(this);

        View rlTwo = view.findViewById(R.id.rl_two);
        mTvCredit = (TextView) view.findViewById(R.id.tv_train_credits);
        // The credit text, its row and its arrow all carry tag 1, so a tap on any of the three
        // opens the training-credit screen.
        mTvCredit.setOnClickListener(new MyOnClickListener(1));
        rlTwo.setOnClickListener(new MyOnClickListener(1));
        View findViewById = view.findViewById(R.id.iv_next_page_grade_two);
        findViewById.setOnClickListener(new MyOnClickListener(1));
        View findViewById2 = view.findViewById(R.id.iv_next_page_grade_four);
        // The row-four arrow and row four use tag 0, which opens UserDreamsActivity with
        // "user_dream" set to 4.
        findViewById2.setOnClickListener(new MyOnClickListener(0));
        View four = view.findViewById(R.id.rl_four);
        four.setOnClickListener(new MyOnClickListener(0));

        mTvCuihuaji = (TextView) view.findViewById(R.id.tv_cuihuaji);
        View iv_next_page_grade_five = view.findViewById(R.id.iv_next_page_grade_five);
        // Tags 2, 3 and 4 on rows five, six and seven also open UserDreamsActivity; only the
        // "user_dream" extra differs (1, 2 and 3).
        iv_next_page_grade_five.setOnClickListener(new MyOnClickListener(2));
        View rl_five = view.findViewById(R.id.rl_five);
        rl_five.setOnClickListener(new MyOnClickListener(2));


        mTvDreamPackage = (TextView) view.findViewById(R.id.tv_dream_package);
        View rl_six = view.findViewById(R.id.rl_six);
        rl_six.setOnClickListener(new MyOnClickListener(3));
        View iv_next_page_grade_six = view.findViewById(R.id.iv_next_page_grade_six);
        iv_next_page_grade_six.setOnClickListener(new MyOnClickListener(3));

        mTvMoneyPackage = (TextView) view.findViewById(R.id.tv_money_package);
        View iv_next_page_grade_seven = view.findViewById(R.id.iv_next_page_grade_seven);
        iv_next_page_grade_seven.setOnClickListener(new MyOnClickListener(4));
        View rl_seven = view.findViewById(R.id.rl_seven);
        rl_seven.setOnClickListener(new MyOnClickListener(4));

        // The active-code text only displays a count and gets no click listener.
        mTvActiveCode = (TextView) view.findViewById(R.id.tv_active_code);

        // 百万奖金
        financeRl = (RelativeLayout) view.findViewById(R.id.rl_finance);
        financeSeed = (TextView) view.findViewById(R.id.tv_finance);
        financeDetail = (ImageView) view.findViewById(R.id.iv_next_page_finance);
        // Rows seven to eleven follow one pattern: the row, its text and its arrow share one tag,
        // so the whole row is tappable.
        financeRl.setOnClickListener(new MyOnClickListener(7));
        financeSeed.setOnClickListener(new MyOnClickListener(7));
        financeDetail.setOnClickListener(new MyOnClickListener(7));

        // 挑战之王
        challengeRl = (RelativeLayout) view.findViewById(R.id.rl_challenge);
        challenge = (TextView) view.findViewById(R.id.tv_challenge);
        challengeDetail = (ImageView) view.findViewById(R.id.iv_next_page_challenge);
        challengeRl.setOnClickListener(new MyOnClickListener(8));
        challenge.setOnClickListener(new MyOnClickListener(8));
        challengeDetail.setOnClickListener(new MyOnClickListener(8));

        // 活力果子的奥秘
        vitalityRl = (RelativeLayout) view.findViewById(R.id.rl_vitality);
        vitality = (TextView) view.findViewById(R.id.tv_vitality);
        vitalityDetail = (ImageView) view.findViewById(R.id.iv_next_page_vitality);
        vitalityRl.setOnClickListener(new MyOnClickListener(9));
        vitality.setOnClickListener(new MyOnClickListener(9));
        vitalityDetail.setOnClickListener(new MyOnClickListener(9));

        // 我的众筹
        crowdRl = (RelativeLayout) view.findViewById(R.id.rl_crowd);
        crowd = (TextView) view.findViewById(R.id.tv_crowd);
        crowdDetail = (ImageView) view.findViewById(R.id.iv_next_page_crowd);
        crowdRl.setOnClickListener(new MyOnClickListener(10));
        crowd.setOnClickListener(new MyOnClickListener(10));
        crowdDetail.setOnClickListener(new MyOnClickListener(10));

        // 我的电子钱包
        walletRl = (RelativeLayout) view.findViewById(R.id.wallet);
        wallet = (TextView) view.findViewById(R.id.tv_wallet);
        walletDetail = (ImageView) view.findViewById(R.id.iv_next_page_wallet);
        walletRl.setOnClickListener(new MyOnClickListener(11));
        wallet.setOnClickListener(new MyOnClickListener(11));
        walletDetail.setOnClickListener(new MyOnClickListener(11));

        // 道具商城
        propBtn = (RelativeLayout) view.findViewById(R.id.prop);
        // The prop mall, small vault and project rows register a single container view each, with
        // tags 12, 13 and 14.
        propBtn.setOnClickListener(new MyOnClickListener(12));

        //袖珍金库
        smallVaultBtn = (LinearLayout) view.findViewById(R.id.small_vault_ll);
        smallVaultTv = (TextView) view.findViewById(R.id.small_vault_tv);
        smallVaultBtn.setOnClickListener(new MyOnClickListener(13));

        //投身立项
        enterProjectsBtn = (RelativeLayout) view.findViewById(R.id.enter_projects_rl);
        enterProjectsTv = (TextView) view.findViewById(R.id.enter_projects_tv);
        enterProjectsBtn.setOnClickListener(new MyOnClickListener(14));

        return view;
    }

    @Override
    public void initData() {

    }

    /**
     * Each instance keeps the fixed tag it was given in initView, and onClick turns that tag into
     * an Intent. Tags that match no case leave the intent null, so the tap does nothing.
     */
    private class MyOnClickListener implements View.OnClickListener {

        /**
         * Set once from the int constructor argument, so it is never null when the switch unboxes
         * it.
         */
        private Integer tag;

        public MyOnClickListener(int i) {
            tag = i;
        }

        @Override
        public void onClick(View v) {
            Intent intent = null;

            switch (tag) {
                case 0:
                    intent = new Intent(mActivity, UserDreamsActivity.class);
                    // 梦想
                    intent.putExtra("user_dream", 4);

                    break;
                case 1:
                    // 信用
                    intent = new Intent(mActivity, TrainCreditActivity.class);
                    // mPeixunfen is read at click time, so the extra reflects the most recent
                    // successful load. It goes through DebugUtils.convert with "" as the second
                    // argument.
                    intent.putExtra("train_credit", DebugUtils.convert(mPeixunfen, ""));

                    break;
                case 2:
                    // 催化计

                    intent = new Intent(mActivity, UserDreamsActivity.class);
                    intent.putExtra("user_dream", 1);
                    break;
                case 3:
                    // 梦想包
                    intent = new Intent(mActivity, UserDreamsActivity.class);
                    intent.putExtra("user_dream", 2);
                    break;
                case 4:
                    // 钱包
                    intent = new Intent(mActivity, UserDreamsActivity.class);
                    intent.putExtra("user_dream", 3);
                    break;

                case 5:
                    // 编辑个人信息
                    intent = new Intent(mActivity, AccountCenterActivity.class);
                    // The account screen receives the same "user_dream" key as the dream screens,
                    // plus the avatar URL under "icon".
                    intent.putExtra("user_dream", 16 + 202 + 10);
                    intent.putExtra("icon", DebugUtils.convert(mIcon_url, null));
                    break;
                case 7:
                    // 百万奖金
                    intent = new Intent(mActivity, FinancialBenefitsActivity.class);
                    break;
                case 8:
                    // 挑战之王
                    intent = new Intent(mActivity, ChallengeActivity.class);
                    break;
                case 9:
                    // 活力果子
                    intent = new Intent(mActivity, VitalityActivity.class);
                    break;
                case 10:
                    // 我的众筹
                    intent = new Intent(mActivity, MyCrowdFundingActivity.class);
                    break;
                case 11:
                    // 我的电子钱包
                    intent = new Intent(mActivity, DigitalWalletActivity.class);
                    break;
                case 12:
                    // 道具商城
                    intent = new Intent(mActivity, PropMallActivity.class);
                    break;
                case 13:
                    //袖珍金库
                    intent = new Intent(mActivity, SmallVaultActivity.class);
                    break;
                case 14:
                    //投身立项
                    intent = new Intent(mActivity, EnterProjectsActivity.class);
                    break;
            }
            // Guards against tags without a case, such as 6, for which no activity is started.
            if (intent != null) {
                // Every launch uses request code 1; onActivityResult does not check it, so
                // returning from any of these screens refreshes the avatar and the data.
                startActivityForResult(intent, 1);

            }
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();

        try {
            // If mIntent carries "register" as its "register" extra, the default head image is
            // shown. Otherwise the path saved under "user_info"/"head_icon_path" decides: an empty
            // or missing path gives the default, and any other path is loaded through
            // GlideManager.
            if (mIntent != null && "register".equals(mIntent.getStringExtra("register"))) {
                if (TextUitl.isNotEmpty(mIntent.getStringExtra("register"))) {
                    mIcon.setBackgroundResource(R.mipmap.head_2x);
                }

            } else {
                String head_icon_path = SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "head_icon_path", null);
                if (TextUtils.isEmpty(head_icon_path)) {
                    mIcon.setBackgroundResource(R.mipmap.head_2x);
                } else {
                    // Loads the saved path into mIcon through GlideManager.glideWithRound, passing
                    // 50 as the last argument.
                    GlideManager.glideWithRound(mActivity, head_icon_path, mIcon, 50);
                }

            }
        } catch (Exception e) {
            // Any exception during the avatar choice falls back to the default head image, so the
            // header never stays blank.
            mIcon.setBackgroundResource(R.mipmap.head_2x);
        }

        // 拉取数据
        loadData();
    }

    @Override
    public void onVisible() {
        super.onVisible();

        try {
            // Same avatar choice as onResume, but wrapped in a null check on mIcon; unlike
            // onResume, this path requests no data.
            if (mIcon != null) {
                if (mIntent != null && "register".equals(mIntent.getStringExtra("register"))) {
                    if (TextUitl.isNotEmpty(mIntent.getStringExtra("register"))) {
                        mIcon.setBackgroundResource(R.mipmap.head_2x);
                    }

                } else {
                    String head_icon_path = SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "head_icon_path", null);
                    if (TextUtils.isEmpty(head_icon_path)) {
                        mIcon.setBackgroundResource(R.mipmap.head_2x);
                    } else {
                        GlideManager.glideWithRound(mActivity, head_icon_path, mIcon, 50);
                    }

                }
            }

        } catch (Exception e) {
            mIcon.setBackgroundResource(R.mipmap.head_2x);
        }
    }

    /**
     * 拉取我的数据
     */
    public void loadData() {
        try {
            // judgeNet can throw DefineException; its message is then shown through show() and no
            // request is sent.
            judgeNet();

            ArrayList<RequestParams> list = new ArrayList<>();
            // The token comes from the "user_info" preferences with "" as the default, so a
            // missing token still sends the request with an empty value.
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "token", ""));
            list.add(paramsToken);

            // The reply arrives on mRequestListener; the trailing 1 is passed through as given.
            new RequestNet((MyApplication) mActivity.getApplication(), mActivity, list, "api.php/Home/index/homecenter", mRequestListener, 1);
        } catch (DefineException e) {
            show(e.getMessage());
        }
    }

    /***
     * 获取网络数据
     */
    RequestListener mRequestListener = new RequestListener() {

        // Left empty; responses are handled in testSuccess, which receives the raw JSON string.
        @Override
        public void onSuccess(JSONObject jsonObject) {
        }

        @Override
        public void testSuccess(final String jsonObject) {
            try {

                // Parses the string into a Result wrapping UserCenterResultBean. A parse error, or
                // any exception thrown while the page is updated, shows the request_fail string
                // through showMsg.
                Result<UserCenterResultBean> result = GsonUtil.processJson(jsonObject,
                        UserCenterResultBean.class);
                updataPage(result);

            } catch (Exception e) {
                showMsg(getInfo(R.string.request_fail));
            }

        }

        @Override
        public void onFail(String errorMsf) {
            // Shows the failure text supplied by the network layer unchanged.
            showMsg(errorMsf);
        }

    };

    /**
     * A null result shows request_fail. A result that ResultUtil reports as successful fills the
     * page, and any other result shows the server's error message.
     */
    private void updataPage(Result<UserCenterResultBean> result) {
        if (result == null)
            show(getInfo(R.string.request_fail));
        else {
            if (ResultUtil.isSuccess(result)) {
                adapterData(result);
            } else {
                show(ResultUtil.getErrorMsg(result));
            }
        }
    }


    private void adapterData(Result<UserCenterResultBean> result) {

        // Every value comes from result.getResult(), which is read once per field. The
        // training-credit value is also stored in mPeixunfen for the credit row's click.
        mPeixunfen = result.getResult().getPeixunfen();
        String catalyst = result.getResult().getCatalyst();
        String dreampackage = result.getResult().getDreampackage();
        String moneypakage = result.getResult().getRewardpackage();
        String activecode = result.getResult().getActivecode();
        String finance = result.getResult().getTotalprofit();
        String challengetx = result.getResult().getChallengepiece();
        String vitalitytx = result.getResult().getVitality();
        String activityPower = result.getResult().getActivityforce();
        String vaultBalance = result.getResult().getTreasury();

        mNmae.setText(result.getResult().getUe_truename());
        mIntroduce.setText(result.getResult().getAutograph());
        // The level view becomes visible only for a non-empty level name. Nothing hides it again,
        // so a later empty name leaves the previous text in place.
        if (!TextUitl.isEmpty(result.getResult().getLevelname())) {
            mTvLevel.setVisibility(View.VISIBLE);
            mTvLevel.setText(StringUtil.getBufferString(DebugUtils.convert(result.getResult().getLevelname(), "")));
        }
        // Each count is shown as value, a space, then a unit string. For example, peixunfen "120"
        // becomes "120 " followed by R.string.feng. "0" is passed to DebugUtils.convert as the
        // fallback argument.
        mTvCredit.setText(StringUtil.getBufferString(DebugUtils.convert(mPeixunfen, "0") + " " + getString(R.string.feng)));
        mTvCuihuaji.setText(StringUtil.getBufferString(DebugUtils.convert(catalyst, "0") + " " + getString(R.string.task_list_item_reward2)));
        mTvDreamPackage.setText(StringUtil.getBufferString(DebugUtils.convert(dreampackage, "0") + " " + getString(R.string.pcs)));
        mTvMoneyPackage.setText(StringUtil.getBufferString(DebugUtils.convert(moneypakage, "0") + " " + getString(R.string.pcs)));
        mTvActiveCode.setText(StringUtil.getBufferString(DebugUtils.convert(activecode, "0") + " " + getString(R.string.ge)));
        challenge.setText(StringUtil.getBufferString(DebugUtils.convert(challengetx, "0") + " " + getString(R.string.piece)));
        financeSeed.setText(StringUtil.getBufferString(DebugUtils.convert(finance, "0") + " " + getString(R.string.pcs)));
        // Vitality is set directly rather than through StringUtil.getBufferString like the rows
        // above.
        vitality.setText(DebugUtils.convert(vitalitytx, "0") + " " + getString(R.string.current_vitality_unit));

//        行动力
        if (!"".equals(activityPower)) {
            activityPowerBtn.setVisibility(View.VISIBLE);
            activityPowerNumberTv.setText(DebugUtils.convert(activityPower, "0") + " " + getString(R.string.current_vitality_unit));
        } else {
            activityPowerBtn.setVisibility(View.GONE);

        }
        //袖珍金库
        smallVaultTv.setText(DebugUtils.convert(vaultBalance, "0") + " " + getString(R.string.pcs));

    }

    @Override
    public void onClick(View v) {
        try {
            // Dispatches on view id for the views registered with this fragment as their listener;
            // other ids fall through without action.
            switch (v.getId()) {
                case R.id.rl_vip_level:
                case R.id.tv_level:
                    Intent intent = new Intent(mActivity, UserLevelActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.activity_power_btn:
                    startActivityForResult(new Intent(mActivity, ExerciseActivity.class), 1);
                    break;
                case R.id.activity_referendum_btn:
                    startActivityForResult(new Intent(mActivity, ReferendumActivity.class), 1);
                    break;
            }
        } catch (DefineException e) {
            // A DefineException raised while handling the click is shown as a short toast.
            ToastUtil.showShort(e.getMessage(), mActivity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in initView; the null check covers a destroy
        // before initView ran.
        if (mBind != null) {
            mBind.unbind();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs when a screen launched with startActivityForResult returns, whatever its request or
        // result code. It repeats the avatar choice, so a newly saved head_icon_path appears at
        // once, and then reloads the server data.
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (mIntent != null && "register".equals(mIntent.getStringExtra("register"))) {
                if (TextUitl.isNotEmpty(mIntent.getStringExtra("register"))) {
                    mIcon.setBackgroundResource(R.mipmap.head_2x);
                }

            } else {

                String head_icon_path = SPUtils.getStringValue(mActivity.getApplicationContext(), "user_info", "head_icon_path", null);
                if (TextUtils.isEmpty(head_icon_path)) {
                    mIcon.setBackgroundResource(R.mipmap.head_2x);
                } else {
                    GlideManager.glideWithRound(mActivity, head_icon_path, mIcon, 50);
                }

            }
        } catch (Exception e) {
            mIcon.setBackgroundResource(R.mipmap.head_2x);

        }

        // 拉取数据
        loadData();

    }
}
