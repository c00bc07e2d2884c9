package com.pelrefen.adclub.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.finance.CreditSystemResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训信用: the member's training credits, handed on by the me page in the String extra
 * "train_credit", and the credit policy that says how they are earned.
 */
public class TrainCreditActivity extends BaseActivity {
    private ImageView mBack;
    private TextView mCredit;
    private TextView mPolicy;

    private RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String json) {
            dismissLoadingDialog();
            try {
                Result<CreditSystemResultBean> result = GsonUtil.processJson(json, CreditSystemResultBean.class);
                if (ResultUtil.isSuccess(result) && result.getResult() != null) {
                    mPolicy.setText(DebugUtils.convert(result.getResult().getTrainpolicy(), ""));
                } else {
                    showMsg(DebugUtils.convert(ResultUtil.getErrorMsg(result), getInfo(R.string.GET_DATE_FAIL)));
                }
            } catch (Exception e) {
                showMsg(getInfo(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onFail(String errorMsg) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsg, getInfo(R.string.GET_DATE_FAIL)));
        }
    };

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_train_credit;
    }

    @Override
    public void initView() {
        mBack = (ImageView) findViewById(R.id.train_credit_back);
        mCredit = (TextView) findViewById(R.id.train_credit_credit);
        mPolicy = (TextView) findViewById(R.id.train_credit_policy);
        mBack.setOnClickListener(this);
        mCredit.setText(DebugUtils.convert(getIntent().getStringExtra("train_credit"), "0") + " " + getInfo(R.string.feng));
    }

    @Override
    public void loadData() {
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<RequestParams>();
            list.add(new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", "")));
            // The first commit names no path for the credit policy: this one is the project's choice.
            String key = "api.php/home/index/creditsystem";
            showLoadingDialog();
            new RequestNet(myApp, this, list, key, mListener, 1);
        } catch (DefineException e) {
            showMsg(e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.train_credit_back:
                finish();
                break;
        }
    }
}
