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
import com.pelrefen.adclub.bean.model.UsFundNumber;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 梦想基金池: the dream fund pool. The home page hands on the pool's amount in the String extra
 * "user_dream", shown at once; the loaded data then gives the pool and the part already received.
 */
public class DreamFoundActivity extends BaseActivity {
    private ImageView mBack;
    private TextView mFund;
    private TextView mGetFund;

    private RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String json) {
            dismissLoadingDialog();
            try {
                Result<UsFundNumber> result = GsonUtil.processJson(json, UsFundNumber.class);
                if (ResultUtil.isSuccess(result) && result.getResult() != null) {
                    setData(result.getResult());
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
        return R.layout.activity_dream_found;
    }

    @Override
    public void initView() {
        mBack = (ImageView) findViewById(R.id.dream_found_back);
        mFund = (TextView) findViewById(R.id.dream_found_fund);
        mGetFund = (TextView) findViewById(R.id.dream_found_get_fund);
        mBack.setOnClickListener(this);
        mFund.setText(DebugUtils.convert(getIntent().getStringExtra("user_dream"), "0"));
        mGetFund.setText("0");
    }

    @Override
    public void loadData() {
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<RequestParams>();
            list.add(new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", "")));
            // The first commit names no path for the fund pool: this one is the project's choice.
            String key = "api.php/home/index/dreamfund";
            showLoadingDialog();
            new RequestNet(myApp, this, list, key, mListener, 1);
        } catch (DefineException e) {
            showMsg(e.getMessage());
        }
    }

    private void setData(UsFundNumber bean) {
        DebugUtils.setStringValue(bean.getFund(), mFund.getText().toString(), mFund);
        DebugUtils.setStringValue(bean.getGetfund(), "0", mGetFund);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dream_found_back:
                finish();
                break;
        }
    }
}
