/*
 * Shows the amount passed in at once, then hands the loaded UsFundNumber to setData to fill both
 * figures. Until the load returns, the received part reads "0". The back image is the only
 * control.
 */
package com.pelrefen.adclub.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.qlibrary.utils.DebugUtils;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.activity.BeanLoader;
import com.pelrefen.adclub.bean.model.UsFundNumber;

/**
 * 梦想基金池: the dream fund pool. The home page hands on the pool's amount in the String extra
 * "user_dream", shown at once; the loaded data then gives the pool and the part already received.
 */
public class DreamFoundActivity extends BaseActivity {
    private ImageView mBack;
    private TextView mFund;
    private TextView mGetFund;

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
        // "0" is the fallback for a missing extra, so the field is not blank while loading.
        mFund.setText(DebugUtils.convert(getIntent().getStringExtra("user_dream"), "0"));
        mGetFund.setText("0");
    }

    @Override
    public void loadData() {
        // The first commit names no path for the fund pool: this one is the project's choice.
        new BeanLoader<UsFundNumber>(this, UsFundNumber.class, R.string.GET_DATE_FAIL) {
            @Override
            protected void onBean(UsFundNumber bean) {
                setData(bean);
            }
        }.load("api.php/home/index/dreamfund");
    }

    private void setData(UsFundNumber bean) {
        // The fallback passed is the text already on screen, the extra's value, rather than "0",
        // so a reply without a fund keeps showing the amount from the home page.
        DebugUtils.setStringValue(bean.getFund(), mFund.getText().toString(), mFund);
        // The received part has no earlier source, so its fallback is "0".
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
