/*
 * Shows one finance order. loadData sends the stored token and the order id from the "id" extra to
 * getFinancialDetails and unwraps the reply with BaseModelFunc on the io scheduler. onNext fills
 * the five fields on the main thread. The loading dialog opened first is closed in onNext,
 * onCompleted and onError, so every end of the stream clears it.
 */
package com.pelrefen.adclub.activity.home;

import android.view.View;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.model.FinancialDetailsModel;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 理财详情: one finance order, by the "id" extra (its financeid).
 */
public class FinancialDetailsActivity extends BaseActivity {
    private TextView backBtn;
    private TextView date, plan, number, benefit, status;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_financial_details_order;
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.back);
        date = (TextView) findViewById(R.id.f_date);
        plan = (TextView) findViewById(R.id.f_plan);
        number = (TextView) findViewById(R.id.f_number);
        benefit = (TextView) findViewById(R.id.f_benefits);
        status = (TextView) findViewById(R.id.f_status);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        // A missing extra sends "" rather than leaving the key out, so the id parameter is always
        // present.
        params.put("id", DebugUtils.convert(getIntent().getStringExtra("id"), ""));
        MyApplication.rxNetUtils.getHomeService().getFinancialDetails(params)
                .map(new BaseModelFunc<FinancialDetailsModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<FinancialDetailsModel>(this) {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // Calling super keeps MySubscriber's error handling; this override only
                        // closes the dialog before it.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(FinancialDetailsModel model) {
                        dismissLoadingDialog();
                        if (model != null) {
                            // Each field has its own fallback: "--" for the date, "0" for the
                            // numbers.
                            date.setText(DebugUtils.convert(model.getDate(), "--"));
                            // The plan gets the R.string.d unit appended, so "30" shows as 30
                            // followed by that unit, and the fallback shows "0" with the unit.
                            plan.setText(DebugUtils.convert(model.getPlan(), "0") + getInfo(R.string.d));
                            number.setText(DebugUtils.convert(model.getNumber(), "0"));
                            benefit.setText(DebugUtils.convert(model.getBenefit(), "0"));
                            // Only the exact string "1" selects f_status_2; any other value, null
                            // included, shows f_status_1. Putting the literal first means a null
                            // status cannot throw.
                            status.setText("1".equals(model.getStatus()) ? getString(R.string.f_status_2) : getString(R.string.f_status_1));
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
