/*
 * Signs up a phone number in two steps. The first button asks the server for an SMS code and then
 * locks itself for a countdown. The second posts the area code, country, phone, code, password and
 * push registration ID through RequestNet, and the reply comes back to mListener. On a successful
 * reply the token, phone and password are saved under "user_info", the main screen is opened on
 * its first tab, and the other screens are closed.
 */
package com.pelrefen.adclub.activity.register;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.landregister.CheckActiveResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.manager.JyActivityManager;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouToast;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册: started with the "countryCode" and "countryName" chosen in CountryInputActivity. The SMS
 * code comes from reg/sendtosms with the country's area code; the sign-up itself posts to
 * reg/register (a path of this project's choosing: the first commit names none) and, once the
 * account exists, keeps its token and opens the main screen.
 */
public class RegisterActivity extends BaseActivity {

    private ImageView back;
    private TextView countryTv;
    private EditText phoneEt;
    private EditText codeEt;
    private TextView sendCodeBtn;
    private EditText passwordEt;
    private TextView submitBtn;

    private String countryCode;
    private String countryName;
    /**
     * phoneStr is set by each button press and read later by sendCode, register and the reply
     * handler. The stored account is therefore the phone number as it was at the last submit.
     */
    private String phoneStr;
    private String passwordStr;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        countryTv = (TextView) findViewById(R.id.register_country);
        phoneEt = (EditText) findViewById(R.id.register_phone);
        codeEt = (EditText) findViewById(R.id.register_code);
        sendCodeBtn = (TextView) findViewById(R.id.register_send_code);
        passwordEt = (EditText) findViewById(R.id.register_password);
        submitBtn = (TextView) findViewById(R.id.register_submit);

        back.setOnClickListener(this);
        sendCodeBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        countryCode = getIntent().getStringExtra("countryCode");
        countryName = getIntent().getStringExtra("countryName");
        // Shows, for example, "Name +86" when the intent carries that code and name.
        countryTv.setText(countryName + " +" + countryCode);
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
            case R.id.register_send_code:
                // The number is trimmed before the empty check, so a phone field holding only
                // spaces counts as empty.
                phoneStr = phoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phoneStr)) {
                    HouToast.showLongToast(mContext, getInfo(R.string.input_phone_number));
                    return;
                }
                sendCode();
                break;
            case R.id.register_submit:
                phoneStr = phoneEt.getText().toString().trim();
                // The password is not trimmed, so spaces the user typed are kept and sent. The
                // code field, by contrast, is trimmed.
                passwordStr = passwordEt.getText().toString();
                if (TextUtils.isEmpty(phoneStr)) {
                    HouToast.showLongToast(mContext, getInfo(R.string.input_phone_number));
                } else if (TextUtils.isEmpty(codeEt.getText().toString().trim())) {
                    HouToast.showLongToast(mContext, getInfo(R.string.please_input_check));
                } else if (TextUtils.isEmpty(passwordStr)) {
                    HouToast.showLongToast(mContext, getInfo(R.string.register_password_hint));
                } else {
                    register();
                }
                break;
        }
    }

    /**
     * 发送验证码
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
            }

            @Override
            public void onNext(String s) {
                dismissLoadingDialog();
                HouToast.showLongToast(mContext, getInfo(R.string.send_sms_sucess));
                // The countdown only starts after the server accepts the request. A failed send
                // leaves the button enabled.
                limitSeconds();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneStr);
        // The SMS request carries the area code from the intent along with the number.
        params.put("areacode", countryCode);
        MyApplication.rxNetUtils.getHomeService().sendPhoneCodeWithCode(params)
                .map(new BaseModelFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The send button stays off for 60 s after a code is sent.
     */
    private void limitSeconds() {
        sendCodeBtn.setEnabled(false);
        // The timer runs for 60 s and ticks about once a second, with the text and the button's
        // state changing on each tick.
        new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds. For example, 59400 ms left shows 59
                // followed by the some_seconds text.
                sendCodeBtn.setText(millisUntilFinished / 1000 + getString(R.string.some_seconds));
            }

            @Override
            public void onFinish() {
                sendCodeBtn.setText(getString(R.string.reget_check_code));
                sendCodeBtn.setEnabled(true);
            }
        }.start();
    }

    /**
     * 注册
     */
    private void register() {
        showLoadingDialog();
        // The sign-up is sent as named parameters through RequestNet, not through the Rx service
        // used by sendCode.
        List<RequestParams> list = new ArrayList<>();
        list.add(new RequestParams("areacode", countryCode));
        list.add(new RequestParams("country", countryName));
        list.add(new RequestParams("phone", phoneStr));
        list.add(new RequestParams("phonecode", codeEt.getText().toString().trim()));
        list.add(new RequestParams("password", passwordStr));
        // The push registration ID is sent as deviceid, tying the new account to this device's
        // push channel.
        list.add(new RequestParams("deviceid", JPushInterface.getRegistrationID(getApplicationContext())));
        new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/reg/register", mListener, 1);
    }

    /**
     * This field is set when the activity is created, so register can pass it before any reply
     * comes in. Replies arrive through testSuccess as a raw JSON string.
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(getInfo(R.string.GET_DATE_FAIL));
        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                // The reply is parsed into a Result wrapping a CheckActiveResultBean. Parsing
                // errors fall through to the catch block below.
                Result<CheckActiveResultBean> result = GsonUtil.processJson(jsonObject, CheckActiveResultBean.class);
                // Success needs both a success status and a non-null payload, because the token is
                // read from that payload.
                if (ResultUtil.isSuccess(result) && result.getResult() != null) {
                    // Other screens read the token from "user_info" to authorize their requests.
                    SPUtils.putStringValue(getApplicationContext(), "user_info", "token", result.getResult().getToken());
                    SPUtils.putStringValue(getApplicationContext(), "user_info", "account", phoneStr);
                    SPUtils.putStringValue(getApplicationContext(), "user_info", "password", passwordStr);
                    showMsg(getInfo(R.string.register_success));
                    // Setting currentPosition to 0 makes MainActivity's onResume open the first
                    // tab.
                    MainActivity.currentPosition = 0;
                    startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                    // The other screens are closed after the main screen is started, so back from
                    // the main screen does not lead to the sign-up flow.
                    JyActivityManager.getInstance().closeActivityBesideMainAc();
                } else {
                    // The server's error message is shown when there is one, with the generic
                    // failure text as the fallback.
                    showMsg(DebugUtils.convert(ResultUtil.getErrorMsg(result), getInfo(R.string.GET_DATE_FAIL)));
                }
            } catch (Exception e) {
                // Any exception while parsing or saving is reported with the generic failure
                // message.
                showMsg(getInfo(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }
    };
}
