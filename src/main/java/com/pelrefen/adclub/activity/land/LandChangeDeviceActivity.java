/*
 * Drives the phone-verification screen for signing in on a new device, in three chained network
 * calls. Sending a code posts the stored account and password, and on success locks the send
 * button behind a one-minute countdown. Confirming posts the typed code with the push registration
 * ID as the device ID. When that succeeds, the screen logs in again with the same stored
 * credentials. A successful login saves the token and user ID in the "user_info" preferences,
 * opens MainActivity on its first tab and closes the other activities.
 */
package com.pelrefen.adclub.activity.land;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.activity.register.MainActivity;
import com.pelrefen.adclub.bean.homepage.LandResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.manager.JyActivityManager;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.ColorUtil;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.DrableUtil;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;
import com.example.qlibrary.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LandChangeDeviceActivity extends BaseActivity {
    private ImageView back;
    private TextView cellphone, confirm, sendCode;
    private EditText code;
    /**
     * Countdown counter that sendSMS and the timer ticks share. sendSMS sets it to 60 and each
     * tick decrements it until it reaches 0.
     */
    private int seconds;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_land_change_device;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        cellphone = (TextView) findViewById(R.id.cellphone);
        code = (EditText) findViewById(R.id.code);
        sendCode = (TextView) findViewById(R.id.send_sms);
        confirm = (TextView) findViewById(R.id.confirm);
        // The phone number is only displayed; every request below takes its account from the
        // "user_info" preferences, not from this extra.
        if (getIntent() != null && getIntent().hasExtra("cellphone")) {
            cellphone.setText(DebugUtils.convert(getIntent().getStringExtra("cellphone"), ""));
        }
        back.setOnClickListener(this);
        sendCode.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.confirm:
                check();
                break;
            case R.id.send_sms:
                sendSMS();
                break;
            default:
                break;
        }
    }

    private void sendSMS() {
        try {
            // The counter is reset before the request is sent, so each successful send starts a
            // fresh count from 60 rather than from wherever an earlier countdown stopped.
            seconds = 60;
            showLoadingDialog();
            List<RequestParams> list = new ArrayList<RequestParams>();
            RequestParams paramsAccount = new RequestParams("account",
                    SPUtils.getStringValue(getApplicationContext(), "user_info", "account", ""));
            RequestParams paramsPass = new RequestParams("password",
                    SPUtils.getStringValue(getApplicationContext(), "user_info", "password", ""));
            list.add(paramsAccount);
            list.add(paramsPass);
            new RequestNet(myApp, this, list, "api.php/Home/Login/sendverification_code", mSMSListener, 1);
        } catch (Exception e) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(e.getMessage(), getString(R.string.send_sms_fail)));
        }
    }

    /**
     * 发送短信的请求监听
     */
    private RequestListener mSMSListener = new RequestListener() {

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(getInfo(R.string.send_sms_fail));
        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Log.e("TAG", "testSuccess=" + jsonObject);
                Result<String> beanResult = GsonUtil.processJson(jsonObject, String.class);
                updatePage(beanResult);
            } catch (Exception e) {
                showMsg(getInfo(R.string.send_sms_fail));
            }
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

    };

    /**
     * Only a type of "1" counts as sent. Any other type keeps the button enabled so the user can
     * retry at once.
     */
    private void updatePage(Result<String> beanResult) {
        if ("1".equals(beanResult.getType())) {
            showMsg(getInfo(R.string.send_sms_sucess));
            // The button is disabled and greyed before the countdown starts, so a second code
            // cannot be requested while the timer runs.
            sendCode.setEnabled(false);
            Drawable drawable = DrableUtil.getDrawable(this, R.drawable.get_check_code_shape_no_select);
            ViewUtil.setBackground(sendCode, drawable);
            sendCode.setTextColor(ColorUtil.getColor(R.color.cb6b6b6, this));
            limitSeconds();
        } else {
            // A server message equal to the empty string is replaced by the generic send-failure
            // text.
            showMsg("".equals(beanResult.getMsg())?getInfo(R.string.send_sms_fail):beanResult.getMsg());
        }
    }

    /**
     * The timer runs for about 62 seconds with one tick per second, which leaves room for the 60
     * to 1 display plus the tick that restores the button. For example, the first tick shows "60"
     * and leaves seconds at 59. The tick after the one that showed "1" finds seconds at 0 and
     * re-enables the button. Any later tick finds 0 again and reapplies the same state.
     */
    private void limitSeconds() {
        CountDownTimer one = new CountDownTimer(62000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Once the counter reaches 0 this branch no longer decrements it, so the counter
                // stays at 0 until sendSMS resets it.
                if (LandChangeDeviceActivity.this.sendCode != null &&
                        LandChangeDeviceActivity.this.seconds == 0) {
                    LandChangeDeviceActivity.this.sendCode.setText(getString(R.string.reget_check_code));
                    LandChangeDeviceActivity.this.sendCode.setEnabled(true);
                    Drawable drawable = DrableUtil.getDrawable(LandChangeDeviceActivity.this.getApplicationContext(), R.drawable.get_check_code_shape);
                    ViewUtil.setBackground(LandChangeDeviceActivity.this.sendCode, drawable);
                    LandChangeDeviceActivity.this.sendCode.setTextColor(ColorUtil.getColor(R.color.cEA5412, LandChangeDeviceActivity.this.getApplicationContext
                            ()));
                } else {
                    if (LandChangeDeviceActivity.this.sendCode != null &&
                            LandChangeDeviceActivity.this.seconds >= 0) {
                        LandChangeDeviceActivity.this.sendCode.setText(seconds + getString(R.string.some_seconds));
                    }
                    // The label shows the value before it is decremented, so the display counts
                    // 60, 59, … 1.
                    LandChangeDeviceActivity.this.seconds--;
                }
            }

            @Override
            public void onFinish() {

            }
        };
        one.start();
    }

    /**
     * 检查验证码
     */
    private void check() {
        // An empty or whitespace-only code is rejected locally and no request is sent. The code is
        // trimmed here and again when it is sent.
        if (TextUitl.isEmpty(code.getText().toString().trim())) {
            showMsg(getString(R.string.please_input_check));
        } else {
            showLoadingDialog();
            List<RequestParams> list = new ArrayList<RequestParams>();
            RequestParams paramsAccount = new RequestParams("account",
                    SPUtils.getStringValue(getApplicationContext(), "user_info", "account", ""));
            RequestParams paramsPass = new RequestParams("password",
                    SPUtils.getStringValue(getApplicationContext(), "user_info", "password", ""));
            RequestParams paramsCode = new RequestParams("code", code.getText().toString().trim());
            // The push registration ID is sent as the device ID; login sends the same ID again, so
            // the server sees one consistent device.
            RequestParams paramsDeviceId = new RequestParams("deviceid",
                    JPushInterface.getRegistrationID(getApplicationContext()));
            list.add(paramsAccount);
            list.add(paramsPass);
            list.add(paramsCode);
            list.add(paramsDeviceId);
            new RequestNet(myApp, this, list, "api.php/Home/Login/verify_cell_phone_number", mListener, 1);
        }
    }

    /**
     * A successful verification closes the loading dialog and then starts the login request, so
     * login only ever follows a verified code.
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
                Log.e("TAG", "testSuccess=" + jsonObject);
                Result<Object> beanResult = GsonUtil.processJson(jsonObject, Object.class);
                if (ResultUtil.isSuccess(beanResult)) {
                    land();
                } else {
                    showMsg(DebugUtils.convert(beanResult.getMsg(), getInfo(R.string.GET_DATE_FAIL)));
                }
            } catch (Exception e) {
                showMsg(getInfo(R.string.GET_DATE_FAIL));
            }


        }

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

    };

    /**
     * 登录
     */
    private void land() {
        // Logs in with the stored account and password that were used for the SMS and verification
        // steps. No loading dialog is shown for this request, because the one from check was
        // already closed.
        List<RequestParams> list = new ArrayList<RequestParams>();
        RequestParams paramsName = new RequestParams("account",
                SPUtils.getStringValue(getApplicationContext(), "user_info", "account", ""));
        RequestParams paramsPwd = new RequestParams("password",
                SPUtils.getStringValue(getApplicationContext(), "user_info", "password", ""));
        // "regid" and "deviceid" both carry the same push registration ID.
        RequestParams paramsRegId = new RequestParams("regid", JPushInterface.getRegistrationID
                (getApplicationContext()));
        RequestParams paramsDeviceId = new RequestParams("deviceid", JPushInterface.getRegistrationID
                (getApplicationContext()));
        list.add(paramsName);
        list.add(paramsPwd);
        list.add(paramsRegId);
        list.add(paramsDeviceId);
        new RequestNet(myApp, this, list, "api.php/Home/Login/login", mLandLiscenter, 1);
    }

    /**
     * 设置数据返回数据
     *
     * @param beanResult
     */
    private void setData(Result<LandResultBean> beanResult) {
        // A null Result returns silently. A Result with no payload shows the server message, or
        // the generic text when there is none.
        if (beanResult == null || beanResult.getResult() == null) {
            if (beanResult != null) {
                showMsg(DebugUtils.convert(beanResult.getMsg(), getString(R.string.GET_DATE_FAIL)));
            }
            return;
        }
        if ("1".equals(beanResult.getType())) {
            // The token and user ID come from the login payload. The login name and saved password
            // are copied from the "account" and "password" entries already in preferences.
            SPUtils.putStringValue(getApplicationContext(), "user_info", "token", beanResult.getResult().getToken());
            SPUtils.putStringValue(getApplicationContext(), "user_info", "userid", beanResult.getResult().getUserid());
            SPUtils.putStringValue(getApplicationContext(), "user_info", "land_name", SPUtils
                    .getStringValue(getApplicationContext(), "user_info", "account", ""));
            // 记住密码
            SPUtils.putStringValue(getApplicationContext(), "user_info", "user_pwd", SPUtils
                    .getStringValue(getApplicationContext(), "user_info", "password", ""));

            // The static tab index is reset to 0 before MainActivity starts, so it opens on its
            // first tab.
            MainActivity.currentPosition = 0;
            startActivity(new Intent(LandChangeDeviceActivity.this, MainActivity.class));
            // Runs after startActivity, so the newly launched MainActivity is in place while every
            // other activity, including this one, is closed.
            JyActivityManager.getInstance().closeActivityBesideMainAc();
        } else {
            showMsg(DebugUtils.convert(beanResult.getMsg(), getString(R.string.GET_DATE_FAIL)));
        }
    }

    private RequestListener mLandLiscenter = new RequestListener() {

        @Override
        public void onFail(String errorMsf) {
            showMsg(getString(R.string.GET_DATE_FAIL));
        }

        @Override
        public void testSuccess(String jsonObject) {
            try {
                Result<LandResultBean> beanResult = GsonUtil.processJson(jsonObject, LandResultBean.class);
                setData(beanResult);
            } catch (Exception e) {
                showMsg(getString(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

    };
}
