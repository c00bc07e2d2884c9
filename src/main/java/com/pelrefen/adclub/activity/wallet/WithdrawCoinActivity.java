/*
 * Screen for withdrawing a coin balance to an external address: on start it fetches, for the
 * currency id passed in the intent, the usable amount and the allowed address-length bounds. The
 * confirm button checks the address and amount against those values, opens a six-digit password
 * dialog, verifies the password with the server, and only then submits the withdrawal. The address
 * can be typed, or filled from a QR scan once camera permission is granted. The fields isCanClick
 * and safePassword are shared across the three request listeners, so the chain getData, check,
 * checkPass, commit must run in that order.
 */
package com.pelrefen.adclub.activity.wallet;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.digitalwallet.WithdrawCoinResultBean;
import com.pelrefen.adclub.customview.PayPwdEditText;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.HouToast;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.DemicalUtil;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;
import com.example.qlibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WithdrawCoinActivity extends BaseActivity {
    /**
     * Public so the scan screen can return it as its result code; onActivityResult treats it like
     * TOSCANCODE.
     */
    public final static int BACKFROMSACN = 333;
    /**
     * Used both as the request code that launches the scanner and as a result code accepted in
     * onActivityResult.
     */
    private final int TOSCANCODE = 222;
    /**
     * Matched in onRequestPermissionsResult to recognise the camera request made by
     * autoObtainCameraPermission.
     */
    private static final int PERMISSION_CODE = 777;
    private TextView back;
    private ImageView chooseAddressImg, scanImg;
    private EditText address, number;
    private TextView usable, confirm;
    /**
     * Parsed from the server count in setData; stays 0 until that succeeds, and check rejects
     * every amount while it is 0.
     */
    private float usableNumber;
    /**
     * Set to false when the password check starts and back to true on each failure path or after
     * the withdrawal reply, so repeated taps on the dialog's confirm button can't send overlapping
     * requests.
     */
    private Boolean isCanClick = true;

    private String coinId = "";
    private String coin = "";
    /**
     * Address length bounds from the server; while both are still 0, any non-empty address fails
     * the maximum-length test in check.
     */
    private int minLength = 0, maxLength = 0;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_withdraw_coin;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        address = (EditText) findViewById(R.id.address);
        number = (EditText) findViewById(R.id.number);
        usable = (TextView) findViewById(R.id.usable);
        confirm = (TextView) findViewById(R.id.confirm);
        chooseAddressImg = (ImageView) findViewById(R.id.choose_coin_address_img);
        scanImg = (ImageView) findViewById(R.id.scan_img);

        chooseAddressImg.setOnClickListener(this);
        scanImg.setOnClickListener(this);
        back.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // coinId is sent as currency_id by getData and commit, and as billId to the address
        // chooser, so it must be set before getData runs.
        if (getIntent() != null && getIntent().hasExtra("coinId")) {
            coinId = getIntent().getStringExtra("coinId");
        }
        if (getIntent() != null && getIntent().hasExtra("coin")) {
            coin = getIntent().getStringExtra("coin");
        }

        getData();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.scan_img:
                autoObtainCameraPermission();
                break;
            case R.id.confirm:
                check();
                break;
            case R.id.choose_coin_address_img:
                Intent intent = new Intent(this, ChooseCoinAddressActivity.class);
                intent.putExtra("billId", coinId);
                // Request code 100 is not matched in onActivityResult, which looks only at result
                // codes.
                startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * judgeNet throws DefineException to stop the request early; its message, or a generic failure
     * string, is then shown instead.
     */
    private void getData() {
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramsId = new RequestParams("currency_id", coinId);

            list.add(paramsToken);
            list.add(paramsId);
            showLoadingDialog();
            // Constructing RequestNet sends the request; the reply arrives in
            // mGetDataListener.testSuccess with the raw JSON string, while onSuccess is left
            // empty.
            new RequestNet((MyApplication) getApplicationContext(), this,  list, "api.php/home/index/cb_withdraw_money", mGetDataListener, 1);
        } catch (DefineException e) {
            showMsg(DebugUtils.convert(e.getMessage(), getResources().getString(R.string.GET_DATE_FAIL)));
        }

    }

    //接受返回数据
    private RequestListener mGetDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<WithdrawCoinResultBean> result = GsonUtil.processJson(jsonObject, WithdrawCoinResultBean.class);
                // Only a successful result with a non-null payload reaches setData; anything else
                // shows the server message or the generic load failure.
                if (result != null && ResultUtil.isSuccess(result) && result.getResult() != null) {
                    setData(result.getResult());
                } else {
                    showMsg(DebugUtils.convert(result.getMsg(), getResources().getString(R.string.GET_DATE_FAIL)));
                }
            } catch (Exception e) {
                showMsg(getResources().getString(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsf, getResources().getString(R.string.GET_DATE_FAIL)));
        }
    };

    private void setData(WithdrawCoinResultBean data) {
        // The label shows the raw count followed by the coin name taken from the intent.
        usable.setText(DebugUtils.convert(data.getCount(), "0") + coin);
        // Commas are stripped before parsing, so a count of "1,234.5" becomes 1234.5; a missing
        // count becomes 0.
        usableNumber = Float.parseFloat(DebugUtils.convert(data.getCount(), "0").replace(",", ""));
        // A missing mindigit or digit falls back to "0", giving a bound of 0.
        minLength = Integer.parseInt(DebugUtils.convert(data.getMindigit(), "0"));
        maxLength = Integer.parseInt(DebugUtils.convert(data.getDigit(), "0"));
    }

    /**
     * Checks run in order and stop at the first failure: empty address, address shorter than
     * minLength, longer than maxLength, empty amount, non-numeric amount, then amount over the
     * balance.
     */
    private void check() {
        if (TextUitl.isEmpty(address.getText().toString().trim())) {
            showMsg(getString(R.string.input_withdraw_coin_address));
        } else if (address.getText().toString().trim().length() < minLength) {
            showMsg(getString(R.string.input_right_coin_address2) + minLength);
        } else if (address.getText().toString().trim().length() > maxLength) {
            showMsg(getString(R.string.input_right_coin_address) + maxLength);
        } else if (TextUitl.isEmpty(number.getText().toString().trim())) {
            showMsg(getString(R.string.input_withdraw_coin_number));
        } else if (!DemicalUtil.isNumber(number.getText().toString().trim())) {
            showMsg(getString(R.string.input_withdraw_coin_number));
        } else if (Float.parseFloat(DebugUtils.convert(number.getText().toString().trim(), "0")) > usableNumber || usableNumber == 0) {
            showMsg(getString(R.string.usable_c_less));
        } else {
            passwordEditAlert();
        }
    }
    Dialog dialog;
    String safePassword = "";

    /**
     * A new dialog is built on each call and stored in the field so applyListListener can dismiss
     * it after the password is accepted.
     */
    private void passwordEditAlert() {
        dialog = new Dialog(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_password_alert, null);
        PayPwdEditText lastPayPwdText = (PayPwdEditText) view.findViewById(R.id.password_editText);
        // Six matches the exact length required before checkPass is called below.
        lastPayPwdText.initStyle(R.drawable.pwd_shape, 6, 0.5f, R.color.gray_b6b6b6,
                R.color.black_333333, 30);
        lastPayPwdText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {

            }
        });
        TextView cancelBtn = (TextView) view.findViewById(R.id.notify_alert_cancel);
        TextView confirmBtn = (TextView) view.findViewById(R.id.notify_alert_confirm);
        dialog.setContentView(view);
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
                // Taps are ignored while a password check or withdrawal is in progress.
                if (isCanClick) {
                    // The entered password is kept in the field because commit later sends it
                    // again as paypwd.
                    safePassword = lastPayPwdText.getPwdText().toString();
                    if (6 == safePassword.length()) {
                        checkPass(safePassword);
                    } else {
                        HouToast.showLongToast(WithdrawCoinActivity.this, getInfo(R.string.edit_safe_password_tip));
                    }
                }
            }
        });

    }

    /**
     * isCanClick is cleared before judgeNet so that even a network exception path has to reset it,
     * which the catch block does.
     */
    private void checkPass(String password) {
        try {
            isCanClick = false;
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramsPass = new RequestParams("password", password);
            list.add(paramsToken);
            list.add(paramsPass);
            showLoadingDialog();
            // The reply goes to applyListListener, which calls commit only when the server accepts
            // the password.
            new RequestNet((MyApplication) getApplicationContext(), this,  list, "api.php/home/task/checksecpwd", applyListListener, 1);
        } catch (DefineException e) {
            ToastUtil.showShort(DebugUtils.convert(e.getMessage(), getResources().getString(R.string.safe_pass_fail)), this);
            isCanClick = true;
        }
    }

    //接受返回数据
    private RequestListener applyListListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<Object> result = GsonUtil.processJson(jsonObject, Object.class);
                if (result != null && ResultUtil.isSuccess(result)) {
                    // The dialog is closed only on success, so after a rejected password it stays
                    // open for another try.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    commit();
                } else {
                    // isCanClick is reset so the user can resubmit from the still-open dialog.
                    ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getResources().getString(R.string.safe_pass_fail)), WithdrawCoinActivity.this);
                    isCanClick = true;
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.safe_pass_fail), WithdrawCoinActivity.this);
                isCanClick = true;
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            isCanClick = true;
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.safe_pass_fail)), WithdrawCoinActivity.this);
        }
    };

    /**
     * Address and amount are read again from the fields at submit time, so edits made while the
     * dialog was open are the ones sent.
     */
    private void commit() {
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramsAddress = new RequestParams("address", address.getText().toString().trim());
            RequestParams paramsNumber = new RequestParams("amount", number.getText().toString().trim());
            RequestParams paramsId = new RequestParams("currency_id", coinId);
            RequestParams paramsPass = new RequestParams("paypwd", safePassword);
            list.add(paramsToken);
            list.add(paramsAddress);
            list.add(paramsNumber);
            list.add(paramsId);
            list.add(paramsPass);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplicationContext(), this,  list, "api.php/home/index/cb_withdraw_money_cl", mListener, 1);
        } catch (DefineException e) {
            ToastUtil.showShort(DebugUtils.convert(e.getMessage(), getResources().getString(R.string.GET_DATE_FAIL)), this);
            isCanClick = true;
        }

    }

    private RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            // Reset before parsing so every outcome of the withdrawal, success or failure, unlocks
            // the button.
            isCanClick = true;
            try {
                Result<Object> result = GsonUtil.processJson(jsonObject, Object.class);
                if (result != null && ResultUtil.isSuccess(result)) {
                    showMsg(getString(R.string.withdraw_coin_success));
                    // On success the screen closes; on failure it stays open with the entered
                    // values.
                    finish();
                } else {
                    showMsg(DebugUtils.convert(result.getMsg(), getString(R.string.commit_fail)));
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.commit_fail), WithdrawCoinActivity.this);
            }

        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.commit_fail)), WithdrawCoinActivity.this);
            isCanClick = true;
        }
    };

    /**
     * 自动获取照相机权限
     *
     */
    private void autoObtainCameraPermission() {
        // Without camera permission it asks for both camera and storage read access; with it, the
        // scanner opens at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // True when the user has denied the request before, so a short notice is shown before
            // asking again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showMsg("您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_CODE);
        } else {//有权限直接启动相机
            Intent intent = new Intent(this, QrCodeScanActivity.class);
            startActivityForResult(intent, TOSCANCODE);
        }
    }

    //请求权限后回调的方法
    //参数requestCode是我们自己定义的权限码，用来存别哪个权限回调过来的。
    //参数permissions是我们请求的权限名称数组。
    //参数grantResults是我们在弹出页面后是否允许权限的标识数组，数组的长度对应着权限名称数组的长度，数组的数据0表示允许权限，-1表示我们点击了禁止权限。
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CODE:
                // Only the first entry is checked, which is the camera permission because it is
                // first in the requested array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//点击允许后的回调
                    //允许权限，有调起相机拍照。
                    Intent intent = new Intent(this, QrCodeScanActivity.class);
                    startActivityForResult(intent, TOSCANCODE);
                } else {//点击禁止后的回调
                    showMsg("请允许打开相机！");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result codes are handled the same way: the scanned text is cleaned and placed in
        // the address field with the cursor at its end.
        if (resultCode == BACKFROMSACN) {//扫描二维码的回调
            String result = data.getStringExtra("result");
            // The class keeps only letters, digits and parentheses, so a scan of "0xAb-12 "
            // becomes "0xAb12".
            result = result.replaceAll("[^(a-zA-Z0-9)]", "");
            address.setText(result);
            address.setSelection(result.length());
        }
        if (resultCode == TOSCANCODE) {//扫描二维码的回调
            String result = data.getStringExtra("result");
            result = result.replaceAll("[^(a-zA-Z0-9)]", "");
            address.setText(result);
            address.setSelection(result.length());
        }
    }
}
