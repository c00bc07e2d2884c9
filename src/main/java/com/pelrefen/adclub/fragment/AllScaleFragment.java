/*
 * Inflates and binds the layout, then asks the homecenter endpoint for the member's figures once
 * the activity is created. The reply arrives in mListener.testSuccess, which parses it into
 * UserCenterResultBean and fills the three amount TextViews, or shows a toast on error. Clicks
 * only open other screens or go back, and pass no data on.
 */
package com.pelrefen.adclub.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.home.FinancialBenefitsActivity;
import com.pelrefen.adclub.activity.home.IntoFinancialActivity;
import com.pelrefen.adclub.bean.homepage.UserCenterResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 全部资产: the dream bag, reward bag and earnings of the member; opens putting seeds into finance
 * and the finance income list. A page of UserDreamsActivity.
 */
public class AllScaleFragment extends BaseFragment {
    /**
     * Bound by ButterKnife.bind in initView, so these are null before onCreateView.
     */
    @BindView(R.id.tv_dream_package)
    TextView mTvDreamPackage;
    @BindView(R.id.tv_money_package)
    TextView mTvMoneyPackage;
    @BindView(R.id.tv_my_all_earnings)
    TextView mTvMyAllEarnings;
    @BindView(R.id.tv_all_buy_seeds)
    TextView mTvAllBuySeeds;
    @BindView(R.id.tv_sell_seeds)
    TextView mTvSellSeeds;
    @BindView(R.id.tv_dai_sell_seeds)
    TextView mTvDaiSellSeeds;
    @BindView(R.id.iv_back_click)
    ImageView iv_back_click;
    @BindView(R.id.finance_click)
    LinearLayout financeClick;
    @BindView(R.id.img_finance)
    ImageView financeImg;
    @BindView(R.id.tv_finance)
    TextView financeTv;
    @BindView(R.id.finance_click2)
    LinearLayout financeClick2;
    @BindView(R.id.finance_income_all)
    TextView financeIncome;
    @BindView(R.id.finance_income_text)
    TextView financeIncomeTv;

    @Override
    public View initView() {
        // Inflated with no parent; the fragment manager attaches the returned view.
        View view = mInflater.inflate(R.layout.fragment_all_scale, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        List<RequestParams> list = new ArrayList<>();
        // The token comes from the user_info preferences; "" is passed when none is stored.
        list.add(new RequestParams("token", SPUtils.getStringValue(mContext, "user_info", "token", "")));
        // The reply is delivered to mListener.
        new RequestNet((MyApplication) mActivity.getApplication(), mActivity, list, "api.php/Home/index/homecenter", mListener, 1);
    }

    private RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String json) {
            try {
                // The JSON is parsed into a Result wrapping UserCenterResultBean.
                Result<UserCenterResultBean> result = GsonUtil.processJson(json, UserCenterResultBean.class);
                // Fields are filled only on a success code with a non-null body; anything else
                // shows the server's message.
                if (ResultUtil.isSuccess(result) && result.getResult() != null) {
                    // Each amount goes through DebugUtils.convert with "0" as the fallback
                    // argument.
                    mTvDreamPackage.setText(DebugUtils.convert(result.getResult().getDreampackage(), "0"));
                    mTvMoneyPackage.setText(DebugUtils.convert(result.getResult().getRewardpackage(), "0"));
                    mTvMyAllEarnings.setText(DebugUtils.convert(result.getResult().getTotalprofit(), "0"));
                } else {
                    // The server's error text is passed to DebugUtils.convert with request_fail as
                    // the fallback argument.
                    showMsg(DebugUtils.convert(ResultUtil.getErrorMsg(result), getInfo(R.string.request_fail)));
                }
            } catch (Exception e) {
                // Any exception while parsing or filling the views ends in the GET_DATE_FAIL toast
                // rather than propagating.
                showMsg(getInfo(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onFail(String errorMsg) {
            // The failure text is passed to DebugUtils.convert with request_fail as the fallback
            // argument.
            showMsg(DebugUtils.convert(errorMsg, getInfo(R.string.request_fail)));
        }
    };

    @OnClick({R.id.iv_back_click, R.id.finance_click, R.id.img_finance, R.id.tv_finance, R.id.finance_click2,
            R.id.finance_income_all, R.id.finance_income_text})
    public void onViewClicked(View view) {
        // The row, its icon and its label share one case, so a tap anywhere on a row opens the
        // same screen.
        switch (view.getId()) {
            case R.id.iv_back_click:
                mActivity.onBackPressed();
                break;
            // 加入理财
            case R.id.finance_click:
            case R.id.img_finance:
            case R.id.tv_finance:
                startActivity(new Intent(mActivity, IntoFinancialActivity.class));
                break;
            // 理财收益
            case R.id.finance_click2:
            case R.id.finance_income_all:
            case R.id.finance_income_text:
                startActivity(new Intent(mActivity, FinancialBenefitsActivity.class));
                break;
        }
    }
}
