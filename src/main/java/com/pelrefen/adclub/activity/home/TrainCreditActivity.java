/*
 * Shows the credit total passed in, followed by a space and the R.string.feng unit. It loads the
 * policy text through BeanLoader into the second view. The back image only finishes the screen.
 */
package com.pelrefen.adclub.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.qlibrary.utils.DebugUtils;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.activity.BeanLoader;
import com.pelrefen.adclub.bean.finance.CreditSystemResultBean;

/**
 * 培训信用: the member's training credits, handed on by the me page in the String extra
 * "train_credit", and the credit policy that says how they are earned.
 */
public class TrainCreditActivity extends BaseActivity {
    private ImageView mBack;
    private TextView mCredit;
    private TextView mPolicy;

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
        // "0" is the fallback for a missing extra, so "12" shows as 12, a space and the unit, and
        // a missing value as 0 with the unit.
        mCredit.setText(DebugUtils.convert(getIntent().getStringExtra("train_credit"), "0") + " " + getInfo(R.string.feng));
    }

    @Override
    public void loadData() {
        // The first commit names no path for the credit policy: this one is the project's choice.
        new BeanLoader<CreditSystemResultBean>(this, CreditSystemResultBean.class, R.string.GET_DATE_FAIL) {
            @Override
            protected void onBean(CreditSystemResultBean bean) {
                // The fallback is "", so a policy missing from the reply leaves the view empty.
                mPolicy.setText(DebugUtils.convert(bean.getTrainpolicy(), ""));
            }
        }.load("api.php/home/index/creditsystem");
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
