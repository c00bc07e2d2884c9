/*
 * Lets the user send an amount of one digital-wallet currency to another account. On start it
 * reads the bill id and coin name from the launching intent and asks the server for the available
 * balance, which is shown and kept in usableNumber. Pressing commit checks the account and amount
 * against that balance, then shows a confirmation alert and then a six-digit security-password
 * dialog. The password is verified by one request, and the transfer request is sent only after
 * that check succeeds. The commit button is made unclickable when the confirmation opens and is
 * made clickable again on the cancel and failure paths handled here.
 */
package com.pelrefen.adclub.activity.wallet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.digitalwallet.AttornCoinResultBean;
import com.pelrefen.adclub.customview.PayPwdEditText;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.interfaces.ViewClickListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.HouToast;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.dialog.StytledDialog;
import com.example.qlibrary.dialog.interfaces.MyDialogListener;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.utils.ColorUtil;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.DemicalUtil;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 数字钱包转币
 */
public class AttornCoinActivity extends BaseActivity implements ViewClickListener {
    private TextView back, commit;
    private TextView usableCoin;
    private EditText account, number;
    /**
     * Sent as push_currency_id by both the balance request and the transfer request; it stays
     * empty if the intent has no "billId" extra.
     */
    private String billId = "";
    private String coinName = "";
    /**
     * Balance text from the last balance response. It stays "0" until that response arrives, so
     * check() rejects a commit with usable_coin_less before the balance is known.
     */
    private String usableNumber = "0";
    /**
     * Handles the transfer response; only testSuccess does work. Commit is made clickable again
     * before parsing, so a rejected or unparsable reply leaves the button usable. On success it
     * shows commit_success and closes the screen. Otherwise it shows the server message, or
     * commit_fail as the fallback.
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            commit.setClickable(true);
            try {
                Result<Object> result = GsonUtil.processJson(jsonObject, Object.class);
                if (result != null && ResultUtil.isSuccess(result)) {
                    ToastUtil.showShort(getString(R.string.commit_success), AttornCoinActivity.this);
                    finish();
                } else {
                    ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getString(R.string.commit_fail)), AttornCoinActivity.this);
                }
            } catch (Exception e) {

                ToastUtil.showShort(AttornCoinActivity.this.getResources().getString(R.string.commit_fail), AttornCoinActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            commit.setClickable(true);
            ToastUtil.showShort(DebugUtils.convert(errorMsf, AttornCoinActivity.this.getResources().getString(R.string.commit_fail)), AttornCoinActivity.this);
        }
    };
    /**
     * Holds the current password dialog so that applyListListener can dismiss it once the password
     * is accepted.
     */
    Dialog dialog;
    String safePassword = "";
    /**
     * Handles the security-password check. Only a successful result closes the password dialog and
     * calls attornCoin(), so the transfer is never sent for a rejected password. On failure commit
     * is made clickable again and the password dialog stays open for another try.
     */
    private RequestListener applyListListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<Object> result = GsonUtil.processJson(jsonObject,Object.class);
                if(null != result && ResultUtil.isSuccess(result)){
                    if(null != dialog && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    attornCoin();
                }else{
                    commit.setClickable(true);
                    ToastUtil.showShort(DebugUtils.convert(result.getMsg(),getResources().getString(R.string.safe_pass_fail)),AttornCoinActivity.this);
                }
            }catch(Exception e){
                commit.setClickable(true);
                ToastUtil.showShort(getResources().getString(R.string.safe_pass_fail),AttornCoinActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            commit.setClickable(true);
            ToastUtil.showShort(DebugUtils.convert(errorMsf,getResources().getString(R.string.safe_pass_fail)),AttornCoinActivity.this);
        }
    };
    /**
     * Handles the balance response. The currency_count is both shown and stored in usableNumber,
     * with "0" as the convert fallback. For example, a count of "12.5" with coinName X displays
     * "12.5 X" and lets check() accept amounts up to 12.5.
     */
    private RequestListener mGetDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<AttornCoinResultBean> result = GsonUtil.processJson(jsonObject, AttornCoinResultBean.class);
                if (result != null && ResultUtil.isSuccess(result) && result.getResult() != null) {
                    usableCoin.setText(DebugUtils.convert(result.getResult().getCurrency_count(), "0") + " " + coinName);
                    usableNumber = DebugUtils.convert(result.getResult().getCurrency_count(), "0");
                } else {
                    ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getResources().getString(R.string.GET_DATE_FAIL)), AttornCoinActivity.this);
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), AttornCoinActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.GET_DATE_FAIL)), AttornCoinActivity.this);
        }
    };

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_attorn_coin;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        usableCoin = (TextView) findViewById(R.id.usable_num);
        account = (EditText) findViewById(R.id.attorn_account);
        number = (EditText) findViewById(R.id.attorn_num);
        commit = (TextView) findViewById(R.id.commit);
        commit.setClickable(true);
        back.setOnClickListener(this);
        commit.setOnClickListener(this);
        // Both extras are read before getData(), because the balance request sends billId.
        // coinName is only used in the displayed texts.
        if (getIntent() != null && getIntent().hasExtra("billId")) {
            billId = getIntent().getStringExtra("billId");
        }
        if (getIntent() != null && getIntent().hasExtra("coinName")) {
            coinName = getIntent().getStringExtra("coinName");
        }
        getData();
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
            case R.id.commit:
                check();
                break;
        }
    }

    /**
     * 判断输入框
     */
    private void check() {
        // The checks run in this order: account empty, amount empty, balance not above zero,
        // amount not numeric, amount above balance. The numeric test comes before the comparison
        // so that parseFloat on the amount only sees text that isNumber accepts.
        if (TextUtils.isEmpty(account.getText().toString().trim())) {
            ToastUtil.showShort(getString(R.string.account_input_hint), this);
        } else if (TextUtils.isEmpty(number.getText().toString().trim())) {
            ToastUtil.showShort(getString(R.string.attorn_coin_input_hint), this);
        } else if (Float.parseFloat(DebugUtils.convert(usableNumber, "0")) <= 0) {
            ToastUtil.showShort(getString(R.string.usable_coin_less), this);
        } else if (!DemicalUtil.isNumber(number.getText().toString().trim())) {
            ToastUtil.showShort(getString(R.string.attorn_coin_input_hint), this);
        } else if (Float.parseFloat(DebugUtils.convert(number.getText().toString().trim(), "0")) > Float.parseFloat(DebugUtils.convert(usableNumber, "0"))) {
            ToastUtil.showShort(getString(R.string.usable_coin_less), this);
        } else {
            // The confirmation text is built as msg1 + amount + " " + coinName + msg2 + account +
            // msg3. The first two arguments are ignored by attornDialog.
            attornDialog("", "", getString(R.string.attorn_dialog_title), getString(R.string.attorn_coin_msg1) + number.getText().toString().trim() + " " + coinName + getString(R.string.attorn_coin_msg2) + account.getText().toString().trim() + getString(R.string.attorn_coin_msg3));
        }
    }

    /**
     * 转账
     */
    private void attornCoin() {
        try {
            // judgeNet throws DefineException when it refuses the request. The catch then makes
            // commit clickable again, because no response listener will run.
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            // The session token is read from the "user_info" preferences, with an empty default.
            // The same pattern is used by every request in this screen.
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramsId = new RequestParams("push_currency_id", billId);
            RequestParams paramsAccount = new RequestParams("username", account.getText().toString().trim());
            RequestParams paramsNumber = new RequestParams("currency_count", number.getText().toString().trim());
            list.add(paramsToken);
            list.add(paramsId);
            list.add(paramsAccount);
            list.add(paramsNumber);
            showLoadingDialog();
            // The response arrives in mListener, which hides the loading dialog shown just before.
            new RequestNet((MyApplication) getApplicationContext(), this, list, "api.php/Home/Crowdfunding/digitalwallettransferdeal", mListener, 1);
        } catch (DefineException e) {
            commit.setClickable(true);
            ToastUtil.showShort(getString(R.string.commit_fail), this);
        }
    }

    /**
     * 转账提醒
     *
     * @param okStr     未使用
     * @param refuseStr 未使用
     * @param title     提示框中的标题
     * @param msgStr    提示信息
     */
    private void attornDialog(String okStr, String refuseStr, String title, String msgStr) {
        // Commit stays unclickable while the confirmation and password dialogs are involved, so a
        // second press cannot start another transfer.
        commit.setClickable(false);
        StytledDialog.showIosAlert(true, ColorUtil.getColor(this, R.color.c333), this, title, msgStr, getInfo(R.string.cancel), getInfo(R.string.confirm), "", false, true, new MyDialogListener() {
            @Override
            public void onFirst(DialogInterface dial) {
                // The cancel button restores commit.
                commit.setClickable(true);
            }

            @Override
            public void onSecond(DialogInterface dialo) {
                // Confirm closes this alert before the password dialog opens, so only one dialog
                // is on screen.
                dialo.dismiss();
                passwordEditAlert();
            }
        });
    }

    /**
     * The ViewClickListener callback opens the password dialog directly, without the confirmation
     * alert or the input checks.
     */
    @Override
    public void click(View view) {
        passwordEditAlert();
    }

    /**
     * 编辑安全密码
     */
    private void passwordEditAlert(){
        // A new dialog is created on each call and replaces the field, so applyListListener
        // dismisses the most recent one.
        dialog = new Dialog(this,R.style.MyDialog);
        // Cancelling with back or an outside touch restores commit, just as the cancel button
        // does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                commit.setClickable(true);
            }
        });
        View view = LayoutInflater.from(this).inflate(R.layout.layout_password_alert,null);
        final PayPwdEditText editText = (PayPwdEditText) view.findViewById(R.id.password_editText);
        // The input has six cells, which matches the exact length required on confirm.
        editText.initStyle(R.drawable.pwd_shape,6
                ,0.5f,R.color.gray_b6b6b6,R.color.black_333333,30);
        editText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {

            }
        });
        TextView btnCancel = (TextView)view.findViewById(R.id.notify_alert_cancel);
        TextView btnConfirm = (TextView)view.findViewById(R.id.notify_alert_confirm);

        dialog.setContentView(view);
        dialog.show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                commit.setClickable(true);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a password of exactly six characters is sent for checking. A shorter one
                // shows a tip and keeps the dialog open.
                safePassword = editText.getPwdText().toString();
                if(6 == safePassword.length()){
                    checkPass(safePassword);
                }else{
                    HouToast.showLongToast(AttornCoinActivity.this, getInfo(R.string.edit_safe_password_tip));
                }
            }
        });
    }

    /**
     * 验证安全密码
     */
    private void checkPass(String pass){
        try{
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramsPass = new RequestParams("password",pass);
            list.add(paramsToken);
            list.add(paramsPass);
            showLoadingDialog();
            // The result arrives in applyListListener, which either continues with the transfer or
            // restores commit.
            new RequestNet((MyApplication)getApplicationContext(),this,list, "api.php/home/task/checksecpwd",applyListListener,1);
        }catch(DefineException exception){
            commit.setClickable(true);
            ToastUtil.showShort(DebugUtils.convert(exception.getMessage(),getResources().getString(R.string.safe_pass_fail)),this);
        }
    }

    /**
     * 请求数据
     */
    private void getData() {
        // If judgeNet fails, only a toast is shown. usableNumber then stays "0", so every commit
        // is rejected until the screen is opened again.
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramsId = new RequestParams("push_currency_id", billId);
            list.add(paramsToken);
            list.add(paramsId);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplicationContext(), this, list, "api.php/Home/Crowdfunding/digitalwallettransfer", mGetDataListener, 1);
        } catch (DefineException exception) {
            ToastUtil.showShort(DebugUtils.convert(exception.getMessage(), getResources().getString(R.string.GET_DATE_FAIL)), this);
        }
    }
}
