/*
 * Shows the summary figures of the member's finance list. loadData sends the stored token with
 * page "1" to the home service's getFinanciaList and unwraps the reply through BaseModelFunc. The
 * call runs on the io scheduler and delivers on the main thread, where onNext writes the four
 * figures. The loading dialog opened before the call is dismissed in onNext, onCompleted and
 * onError, so it closes whichever way the stream ends.
 */
package com.pelrefen.adclub.activity.home;

import android.view.View;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.model.FinancialModel;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 理财明细: the totals of the finance list (dream bag, highest interest, total and expected profit).
 */
public class FinancialDetails extends BaseActivity {
    private TextView backBtn;
    private TextView dreamBag, highestInterest, totalProfit, expectProfit;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_financial_details;
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.back);
        dreamBag = (TextView) findViewById(R.id.f_dream_bag);
        highestInterest = (TextView) findViewById(R.id.f_highest_interest);
        totalProfit = (TextView) findViewById(R.id.f_total_profit);
        expectProfit = (TextView) findViewById(R.id.f_expect_profit);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        // Only page 1 is requested; the screen reads just the summary fields from the model.
        params.put("page", "1");
        MyApplication.rxNetUtils.getHomeService().getFinanciaList(params)
                .map(new BaseModelFunc<FinancialModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<FinancialModel>(this) {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // super.onError still runs so MySubscriber's own error handling follows
                        // the dialog closing.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(FinancialModel model) {
                        dismissLoadingDialog();
                        // A null model leaves the four views with their layout text.
                        if (model != null) {
                            dreamBag.setText(DebugUtils.convert(model.getDreambag(), "0"));
                            // The percent sign is added here; for example, "6.5" shows as "6.5%",
                            // and the fallback gives "0%".
                            highestInterest.setText(DebugUtils.convert(model.getHighestinterest(), "0") + "%");
                            totalProfit.setText(DebugUtils.convert(model.getTotalprofit(), "0"));
                            expectProfit.setText(DebugUtils.convert(model.getExpectprofit(), "0"));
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
