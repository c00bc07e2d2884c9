/*
 * Screen that collects a new real name and an SMS code for the phone number passed in the "phone"
 * intent extra, then submits both to the home service. initView shows the phone and routes three
 * views to onClick. The send-code button requests a code and, once the server answers, starts a
 * countdown that keeps the button disabled. Submit checks both fields before calling submitModify.
 * On success the name is saved under "real_name" in the "user_info" preferences, and a dialog
 * leads to BankCardListActivity and closes this screen.
 */
package com.pelrefen.adclub.activity.prop;

import android.app.Dialog;
import android.content.Intent;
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
import com.pelrefen.adclub.activity.home.BankCardListActivity;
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
 * Description: 修改提现账户姓名第二页
 */

public class ModifyNameTwoActivity extends BaseActivity {
    private TextView backBtn;
    private EditText trueNameEt;
    private TextView phoneTv;
    private TextView sendCodeBtn;
    private EditText codeEt;
    private TextView submitBtn;

    /**
     * Number drawn on the send-code button while it is locked; limitSeconds resets it to 60 and
     * each timer tick lowers it by one.
     */
    private int seconds = 60;
    /**
     * Filled once in initView and sent as the "phone" parameter by every sendCode call.
     */
    private String phoneStr;

    /**
     * Copied from the input fields at submit time, so the onNext handler saves the name that was
     * actually sent, even if the field changed meanwhile.
     */
    private String trueNameStr;
    private String codeStr;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_modify_name_two;
    }

    @Override
    public void initView() {
        backBtn = findViewById(R.id.back);
        trueNameEt = findViewById(R.id.true_name_et);
        phoneTv = findViewById(R.id.phone_tv);
        sendCodeBtn = findViewById(R.id.send_code);
        codeEt = findViewById(R.id.code_et);
        submitBtn = findViewById(R.id.modify_name_submit);

        backBtn.setOnClickListener(this);
        sendCodeBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // getStringExtra returns null when the caller did not put a "phone" extra.
        phoneStr = getIntent().getStringExtra("phone");
        phoneTv.setText(phoneStr);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send_code:
                sendCode();
                break;
            case R.id.modify_name_submit:
                // Both fields are read before validation so submitModify sends exactly the values
                // that passed the checks.
                trueNameStr = trueNameEt.getText().toString();
                codeStr = codeEt.getText().toString();
                // The name is checked before the code, so when both are empty only the name toast
                // appears.
                if (TextUtils.isEmpty(trueNameStr)) {
                    HouToast.showLongToast(mContext, getInfo(R.string.true_name_tip));
                    return;
                }
                if (TextUtils.isEmpty(codeStr)){
                    HouToast.showLongToast(mContext, getInfo(R.string.please_input_check));
                    return;
                }
                submitModify();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // The loading dialog is closed in onNext or onError; onCompleted does nothing.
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
            public void onNext(String s) {
                dismissLoadingDialog();
                // The countdown starts only after a successful reply, so a failed request leaves
                // the button enabled for a retry.
                limitSeconds();
            }
        };

        Map<String, String> params = new HashMap<>();
        // The saved token is read from the "user_info" preferences, with "" as the fallback when
        // none is stored.
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("phone", phoneStr);

        HouLog.d("发送验证码:" + phoneStr);

        // The request runs on the io scheduler and the callbacks run on the main thread, which
        // lets them touch views.
        MyApplication.rxNetUtils.getHomeService().sendPhoneCode(params)
                .map(new BaseModelFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 发送验证码倒计时
     */
    private void limitSeconds() {
        // Reset on every call so a new countdown starts again from 60.
        seconds = 60;
        // The button is disabled and greyed out while counting, which blocks repeated code
        // requests.
        sendCodeBtn.setEnabled(false);

        Drawable drawable = DrableUtil.getDrawable(ModifyNameTwoActivity.this, R.drawable.get_check_code_shape_no_select);
        ViewUtil.setBackground(sendCodeBtn, drawable);
        sendCodeBtn.setTextColor(ColorUtil.getColor(R.color.cb6b6b6, ModifyNameTwoActivity.this));

        // Trace: the first tick shows 60 and sets seconds to 59. Ticks keep showing 59 down to 1.
        // The 61st tick, about 60 s in, finds 0 and re-enables the button. Any later tick takes
        // the same branch again and only reapplies the enabled look.
        CountDownTimer countDownTimer = new CountDownTimer(62000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (sendCodeBtn != null && seconds == 0) {
                    sendCodeBtn.setText(getString(R.string.reget_check_code));
                    sendCodeBtn.setEnabled(true);

                    Drawable drawable = DrableUtil.getDrawable(getApplicationContext(), R.drawable.get_check_code_shape);
                    ViewUtil.setBackground(sendCodeBtn, drawable);
                    sendCodeBtn.setTextColor(ColorUtil.getColor(R.color.cEA5412, getApplicationContext()));
                } else {
                    if (sendCodeBtn != null && seconds >= 0){
                        sendCodeBtn.setText(seconds + getString(R.string.some_seconds));
                    }
                    // The decrement comes after the display so the first label reads 60, not 59.
                    seconds -- ;
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    /**
     * 提交修改姓名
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
            public void onNext(String s) {
                dismissLoadingDialog();
                // The name is stored locally only after the server has accepted the change.
                SPUtils.putStringValue(getApplicationContext(), "user_info", "real_name", trueNameStr);
                successDialog();
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        // The server receives the name as "username" and the SMS code as "phonecode".
        params.put("username", trueNameStr);
        params.put("phonecode", codeStr);

        HouLog.d("修改姓名:" + trueNameStr);

        MyApplication.rxNetUtils.getHomeService().modifyName(params)
                .map(new BaseModelFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 修改成功弹框
     */
    private void successDialog() {
        // The dialog's only action is the to_set button, which closes it and moves to the bank
        // card list.
        final Dialog mDialog = new Dialog(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_modify_name_tip, null);
        TextView toSetBtn = view.findViewById(R.id.to_set);

        mDialog.setContentView(view);
        mDialog.show();

        toSetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                startActivity(new Intent(ModifyNameTwoActivity.this, BankCardListActivity.class));
                // finish removes this screen, so Back from the card list does not return to the
                // name form.
                finish();
            }
        });
    }
}
