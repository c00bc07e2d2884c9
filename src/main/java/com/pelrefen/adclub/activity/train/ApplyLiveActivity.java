/*
 * Sends a request for a live room with a theme and a requested time, both as typed, plus the
 * stored token. The submit handler checks the two fields in order and stops at the first empty
 * one. On success the screen toasts and closes. On failure it stays open with what was entered.
 */
package com.pelrefen.adclub.activity.train;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 申请直播间: the theme and the start time of the live; the application then shows in the live
 * apply list (LiveApplyFragment reloads it on resume).
 */
public class ApplyLiveActivity extends BaseActivity {

    private TextView backBtn;
    private EditText themeEt;
    private EditText timeEt;
    private TextView submitBtn;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_live;
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.apply_live_back_btn);
        themeEt = (EditText) findViewById(R.id.apply_live_theme_et);
        timeEt = (EditText) findViewById(R.id.apply_live_time_et);
        submitBtn = (TextView) findViewById(R.id.apply_live_submit_btn);
        backBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_live_back_btn:
                finish();
                break;
            case R.id.apply_live_submit_btn:
                // Both fields are trimmed, so input that is only spaces counts as empty.
                String theme = themeEt.getText().toString().trim();
                String time = timeEt.getText().toString().trim();
                if (TextUitl.isEmpty(theme)) {
                    HouToast.showLongToast(mContext, getInfo(R.string.apply_live_theme_empty));
                } else if (TextUitl.isEmpty(time)) {
                    HouToast.showLongToast(mContext, getInfo(R.string.apply_live_time_empty));
                } else {
                    // The time is sent as free text, exactly as typed; nothing here parses or
                    // checks its format.
                    applyLive(theme, time);
                }
                break;
        }
    }

    /**
     * 提交直播申请
     */
    private void applyLive(String theme, String time) {
        showLoadingDialog();
        Subscriber<String> subscriber = new MySubscriber<String>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                super.onError(e);
            }

            @Override
            public void onNext(String string) {
                dismissLoadingDialog();
                HouToast.showLongToast(mContext, getInfo(R.string.apply_live_success));
                // The screen only closes after the server accepts the application. An error keeps
                // the form filled in so it can be sent again.
                finish();
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("live_theme", theme);
        params.put("live_applytime", time);
        // The log line is written before the token is put in, so it shows only the theme and the
        // time.
        HouLog.d("申请直播间参数：" + params.toString());
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));

        MyApplication.rxNetUtils.getTrainService()
                .applyLive(params)
                .map(new BaseModelFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
