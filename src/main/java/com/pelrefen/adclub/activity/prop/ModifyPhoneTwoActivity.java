/*
 * Lets the user rebind their phone number in a fixed sequence: on load the current area code is
 * fetched and shown, the send-code button requests a verification code and starts a 60-second
 * lockout, and submit opens a six-digit password dialog before posting the change. State passes
 * between these steps through fields: the phone, code and password strings are copied in by the
 * click handlers and the dialog, and areaCodeStr is set only when the phone-info response arrives.
 * All three requests send the stored login token, run on the IO scheduler and report back on the
 * main thread, where they close the loading dialog.
 */
package com.pelrefen.adclub.activity.prop;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.prop.PhoneBean;
import com.pelrefen.adclub.customview.PayPwdEditText;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.example.qlibrary.utils.ColorUtil;
import com.example.qlibrary.utils.DrableUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.ViewUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改绑定手机
 */

public class ModifyPhoneTwoActivity extends BaseActivity {

    private TextView backBtn;
    private EditText codeEt, phoneEt;
    private TextView areaCodeTv;
    private TextView submitBtn, sendCodeBtn;
    /**
     * Set only by the dialog's confirm button, and always six characters when submitModify reads
     * it.
     */
    String safePassword = "";
    /**
     * Each passwordEditAlert call builds a new Dialog; the field lets the button listeners dismiss
     * it.
     */
    Dialog dialog;

    /**
     * phoneStr and codeStr are re-read from the inputs on each click, while areaCodeStr stays null
     * until getPhoneInfo gets a non-null PhoneBean.
     */
    private String phoneStr, codeStr, areaCodeStr;

    /**
     * Countdown value shown on the send-code button. limitSeconds resets it to 60 and counts it
     * down to 0.
     */
    private int seconds = 60;

    @Override
    protected void beforeSetContentView() { }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_modify_phone_two;
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.back);
        areaCodeTv = (TextView) findViewById(R.id.country_number_tv);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        codeEt = (EditText) findViewById(R.id.code_et);
        submitBtn = (TextView) findViewById(R.id.modify_phone_submit);
        sendCodeBtn = (TextView) findViewById(R.id.send_code);

        backBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        sendCodeBtn.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The area code is fetched up front because sendCode and submitModify both send it as
        // "areacode".
        getPhoneInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send_code:
                // Copied again on every click, so the code goes to whatever number is typed at
                // that moment.
                phoneStr = phoneEt.getText().toString();
                if (TextUtils.isEmpty(phoneStr)) {
                    HouToast.showLongToast(mContext, getInfo(R.string.input_phone_number));
                    return;
                }
                sendCode();
                break;
            case R.id.modify_phone_submit:
                // Submit re-reads the field, so the phone sent can differ from the one the code
                // was requested for; only emptiness is checked.
                phoneStr = phoneEt.getText().toString();
                if (TextUtils.isEmpty(phoneStr)) {
                    HouToast.showLongToast(mContext, getInfo(R.string.input_phone_number));
                    return;
                }
                codeStr = codeEt.getText().toString();
                if (TextUtils.isEmpty(codeStr)) {
                    HouToast.showLongToast(mContext, getInfo(R.string.please_input_check));
                    return;
                }
                // Both inputs are non-empty here; the request waits until the password dialog is
                // confirmed.
                passwordEditAlert();
                break;
        }
    }

    private void passwordEditAlert() {
        dialog = new Dialog(this, R.style.MyDialog);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_password_alert, null);
        final PayPwdEditText editText = (PayPwdEditText) inflate.findViewById(R.id.password_editText);
        //设置输入框
        editText.initStyle(R.drawable.pwd_shape, 6, 0.5f, R.color.gray_b6b6b6, R.color.black_333333, 30);
        //设置监听
        editText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            // Typing the last digit triggers nothing; the length check happens on confirm.
            @Override
            public void onFinish(String str) {
            }
        });

        TextView cancelBtn = (TextView) inflate.findViewById(R.id.notify_alert_cancel);
        TextView confirmBtn = (TextView) inflate.findViewById(R.id.notify_alert_confirm);
        dialog.setContentView(inflate);
        dialog.show();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly six characters pass; anything shorter keeps the dialog open and
                // shows a tip toast.
                safePassword = editText.getPwdText().toString();
                if (6 == safePassword.length()) {
                    dialog.dismiss();

                    // The dialog is closed before the request starts, so the loading dialog is the
                    // only one showing.
                    submitModify();
                } else {
                    HouToast.showLongToast(mContext, getInfo(R.string.edit_safe_password_tip));
                }
            }
        });
    }

    /**
     * Posts token, phone, areacode, phonecode and password; success toasts and closes the
     * activity, while an error stays on this screen so the user can retry.
     */
    private void submitModify() {
        showLoadingDialog();
        Subscriber<String> subscriber = new MySubscriber<String>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                super.onError(e);
                showErrorInfo(e);
            }

            @Override
            public void onNext(String string) {
                dismissLoadingDialog();
                HouToast.showLongToast(mContext,getInfo(R.string.modify_success));
                finish();
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("phone", phoneStr);
        params.put("areacode", areaCodeStr);
        params.put("phonecode", codeStr);
        params.put("password", safePassword);

        // The logged copy drops token and password, leaving phone, area code and code.
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        logParams.remove("password");
        HouLog.d("修改手机号:" + logParams.toString());

        MyApplication.rxNetUtils.getHomeService().modifyPhone(params).map(new BaseModelFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Requests a code for phoneStr under areaCodeStr; the countdown starts only from onNext, so a
     * failed request leaves the button enabled.
     */
    private void sendCode() {
        showLoadingDialog();
        Subscriber<String> subscriber = new MySubscriber<String>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                super.onError(e);
                showErrorInfo(e);
            }

            @Override
            public void onNext(String string) {
                dismissLoadingDialog();
                limitSeconds();
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("phone", phoneStr);
        params.put("areacode", areaCodeStr);

        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        HouLog.d("发送验证码:" + logParams.toString());

        MyApplication.rxNetUtils.getHomeService().sendPhoneCodeWithCode(params).map(new BaseModelFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Locks the send button and shows a per-second countdown on it, restoring the button once
     * seconds reaches 0.
     */
    private void limitSeconds() {
        seconds = 60;
        sendCodeBtn.setEnabled(false);
        Drawable noSelected = DrableUtil.getDrawable(this,R.drawable.get_check_code_shape_no_select);
        ViewUtil.setBackground(sendCodeBtn, noSelected);
        sendCodeBtn.setTextColor(ColorUtil.getColor(R.color.cb6b6b6, this));

        // The first tick fires right away and shows 60, and each tick shows the value and then
        // decrements it. After 60 ticks seconds is 0, so the 61st tick, about 60 s in, restores
        // the button. The 62 s span leaves room for that tick.
        CountDownTimer one = new CountDownTimer(62000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Restores the label, enabled state and colours; the early return skips the
                // decrement, so seconds stays 0 and any later ticks repeat this branch.
                if (sendCodeBtn != null && seconds == 0) {
                    sendCodeBtn.setText(getString(R.string.reget_check_code));
                    sendCodeBtn.setEnabled(true);
                    Drawable selected = DrableUtil.getDrawable(getApplicationContext(), R.drawable.get_check_code_shape);
                    ViewUtil.setBackground(sendCodeBtn, selected);
                    sendCodeBtn.setTextColor(ColorUtil.getColor(R.color.cEA5412, getApplicationContext()));
                    return;
                }
                if (sendCodeBtn != null && seconds >= 0) {
                    sendCodeBtn.setText(seconds + getString(R.string.some_seconds));
                }
                seconds--;
            }

            @Override
            public void onFinish() {

            }
        };
        one.start();
    }

    /**
     * Sends only the token and takes the area code from the reply; a null bean leaves areaCodeStr
     * and the label unchanged.
     */
    private void getPhoneInfo(){
        showLoadingDialog();
        Subscriber<PhoneBean> subscriber = new MySubscriber<PhoneBean>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                super.onError(e);
                showErrorInfo(e);
            }

            @Override
            public void onNext(PhoneBean bean) {
                dismissLoadingDialog();
                if(null != bean){
                    areaCodeStr = bean.getAreacode();
                    // For example, areacode "86" is shown as "+86".
                    areaCodeTv.setText("+" + areaCodeStr);
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));

        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        // With the token removed the map is empty, so only the label and {} are logged.
        HouLog.d("手机号信息:" + logParams.toString());

        MyApplication.rxNetUtils.getHomeService().getPhoneInfo(params).map(new BaseModelFunc<PhoneBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
