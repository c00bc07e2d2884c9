/*
 * Loads the user's available balance, minimum amount and required multiple from the server, checks
 * a typed amount against them, then asks for a six-character password before submitting the
 * exchange. Control runs initView → getData → mGetDataListener → setData, and on confirm runs
 * check → passwordEditAlert → checkPass → applyListListener → commit → mListener. The password is
 * verified by one request, and the exchange is sent by a second request only after that
 * verification succeeds. Fields shared across these steps carry state: isCanClick blocks repeat
 * submissions while a request is in flight, and safePassword carries the typed password from the
 * dialog into commit.
 */
package com.pelrefen.adclub.activity.home;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.homepage.ExchangeCWalletResultBean;
import com.pelrefen.adclub.customview.PayPwdEditText;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.HouToast;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;
import com.example.qlibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的矿场页面跳转过来的Activity
 */
public class ExchangeCWalletFromMyMineActivity extends BaseActivity {

    private TextView back;
    private TextView usableC, confirm;
    private EditText exchangeCNum;
    /**
     * Balance parsed in setData; it stays 0 until data arrives, so check rejects every amount
     * before then through its usableNumber == 0.00 test.
     */
    private float usableNumber;
    /**
     * Minimum amount and required step, both parsed in setData; an amount must be at least min and
     * a whole multiple of times.
     */
    private int min, times;
    /**
     * Cleared when the password check starts and set back to true on every failure path and when
     * the exchange response arrives, so the dialog's confirm button ignores taps while a request
     * is running.
     */
    private Boolean isCanClick = true;
    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_exchange_c_wallet_from_my_mine;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        usableC = (TextView) findViewById(R.id.usable_c);
        exchangeCNum = (EditText) findViewById(R.id.exchange_number);
        confirm = (TextView) findViewById(R.id.confirm);
        back.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // The balance request starts as soon as the views are bound; loadData does nothing here.
        getData();
    }

    @Override
    public void loadData() {

    }

    private RequestListener mGetDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            // The loading dialog shown by getData is closed first, whatever the outcome.
            dismissLoadingDialog();
            try {
                Result<ExchangeCWalletResultBean> result = GsonUtil.processJson(jsonObject, ExchangeCWalletResultBean.class);
                // The fields are filled only when the result parses, reports success and carries a
                // body; otherwise the server message is shown with the generic fetch-failure text
                // as the alternative.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                check();
                break;
        }
    }

    private void getData() {
        try {
            // judgeNet runs before the loading dialog is shown, so a DefineException thrown here
            // skips the request and only shows its message.
            judgeNet();
            List<RequestParams> list = new ArrayList<RequestParams>();
            // The token is read from the "user_info" preferences, with an empty string when none
            // is stored.
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramsType = new RequestParams("type", "dreambag");

            list.add(paramsToken);
            list.add(paramsType);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplicationContext(), this,
                    list, "api.php/home/index/cb_yunminefield", mGetDataListener,
                    1);

        } catch (DefineException exception) {
            showMsg(DebugUtils.convert( exception.getMessage(),getResources().getString(R.string.GET_DATE_FAIL)));
        }
    }

    private void setData( ExchangeCWalletResultBean resultBean){
        usableC.setText(DebugUtils.convert(resultBean.getRewardbag(),"0") + "CB");
        exchangeCNum.setHint(getString(R.string.input_exchange_c_less)+DebugUtils.convert(resultBean.getMinquantity(),"1000")+ getString(R.string.input_exchange_c_wallet2)+ DebugUtils.convert(resultBean.getMultiple(),"1000") + getString(R.string.input_exchange_c_wallet4));
        // Commas are removed because Float.parseFloat rejects them; for example, "1,250.5" becomes
        // 1250.5.
        usableNumber = Float.parseFloat(DebugUtils.convert(resultBean.getRewardbag(),"0").replace(",", ""));
        // Integer.parseInt throws on a value such as "1000.0", which the caller's catch turns into
        // the failure message.
        min = Integer.parseInt(DebugUtils.convert(resultBean.getMinquantity(),"1000"));
        times = Integer.parseInt(DebugUtils.convert(resultBean.getMultiple(),"1000"));
    }

    /**
     * Checks run in order, and only the first failing one shows a message. With balance 5000, min
     * 1000 and times 1000: "6000" fails the balance check, "500" fails the minimum, "2500" fails
     * the multiple (2500 % 1000 = 500), and "3000" opens the password dialog.
     */
    private void check() {
        if (TextUitl.isEmpty(exchangeCNum.getText().toString().trim())) {
            showMsg(getString(R.string.input_exchange_c_wallet_null));
        } else if (Float.parseFloat(DebugUtils.convert(exchangeCNum.getText().toString().trim(),"0")) > usableNumber || usableNumber == 0.00) {
            showMsg(getString(R.string.usable_c_less));
        } else if (Float.parseFloat(DebugUtils.convert(exchangeCNum.getText().toString().trim(),"0")) < min) {
            showMsg(getString(R.string.input_exchange_c_less) + min + "CB");
        }  else if (Float.parseFloat(DebugUtils.convert(exchangeCNum.getText().toString().trim(),"0")) % times != 0) {
            showMsg(getString(R.string.input_exchange_c_times) + times + getString(R.string.input_exchange_c_wallet4));
        } else {
            passwordEditAlert();
        }
    }

    /**
     * Kept as a field so applyListListener can dismiss the dialog once the password is accepted.
     */
    Dialog dialog;

    private void passwordEditAlert() {
        dialog = new Dialog(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_password_alert, null);
        final PayPwdEditText editText = (PayPwdEditText) view.findViewById(R.id.password_editText);
        editText.initStyle(R.drawable.pwd_shape, 6, 0.5f, R.color.gray_b6b6b6, R.color.black_333333, 30);
        editText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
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
                // While isCanClick is false, taps on confirm do nothing.
                if (isCanClick) {
                    // Stored in a field because commit, which runs only after the server accepts
                    // the password, sends it again as "paypwd".
                    safePassword = editText.getPwdText().toString();
                    // Any length other than six shows a tip and sends no request.
                    if (6 == safePassword.length()) {
                        checkPass(safePassword);
                    } else {
                        HouToast.showLongToast(ExchangeCWalletFromMyMineActivity.this, getInfo(R.string.edit_safe_password_tip));
                    }

                }
            }
        });
    }
    private void checkPass(String pass) {
        // Cleared before the request so that a second tap cannot start a parallel check.
        isCanClick = false;

        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<RequestParams>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramsPass = new RequestParams("password", pass);

            list.add(paramsToken);
            list.add(paramsPass);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplicationContext(), this,
                    list, "api.php/home/task/checksecpwd", applyListListener, 1);

        } catch (DefineException exception) {
            // No request was sent, so the button is re-enabled at once.
            ToastUtil.showShort(DebugUtils.convert(exception.getMessage(), getResources().getString(R.string.safe_pass_fail)), this);
            isCanClick = true;
        }
    }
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
                    // The dialog is closed only on success; on failure it stays open with the
                    // button re-enabled, so the user can retype the password.
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // isCanClick stays false through this call and is restored only by mListener
                    // or by commit's own catch.
                    commit();

                } else {
                    ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getResources().getString(R.string.safe_pass_fail)), ExchangeCWalletFromMyMineActivity.this);
                    isCanClick = true;
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.safe_pass_fail), ExchangeCWalletFromMyMineActivity.this);
                isCanClick = true;
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            isCanClick = true;
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.safe_pass_fail)), ExchangeCWalletFromMyMineActivity.this);
        }
    };

    String safePassword = "";

    /**
     * Sends type, token, the trimmed amount text and the password verified just before; its
     * response goes to mListener.
     */
    private void commit() {

        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<RequestParams>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramsNumber = new RequestParams("amount", exchangeCNum.getText().toString().trim());
            RequestParams paramsPass = new RequestParams("paypwd", safePassword);
            RequestParams paramsType = new RequestParams("type", "dreambag");

            list.add(paramsType);
            list.add(paramsToken);
            list.add(paramsNumber);
            list.add(paramsPass);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplicationContext(), this,
                    list, "api.php/home/index/cb_yunminefield_cl", mListener, 1);

        } catch (DefineException exception) {
            ToastUtil.showShort(DebugUtils.convert(exception.getMessage(), getResources().getString(R.string.exchange_c_wallet_fail)), this);
            isCanClick = true;
        }
    }

    /**
     * 我的矿场兑换C钱包
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            // Re-enabled on every response, because a failed exchange leaves the user on this
            // screen to try again.
            isCanClick = true;
            try {
                Result<Object> result = GsonUtil.processJson(jsonObject, Object.class);
                if (result != null && ResultUtil.isSuccess(result)) {
                    showMsg(getString(R.string.exchange_c_wallet_success));
                    // A successful exchange closes the screen after showing the success message.
                    finish();
                } else {
                    showMsg(DebugUtils.convert(result.getMsg(), getString(R.string.exchange_c_wallet_fail)));
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.exchange_c_wallet_fail), ExchangeCWalletFromMyMineActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.exchange_c_wallet_fail)), ExchangeCWalletFromMyMineActivity.this);
            isCanClick = true;
        }
    };

}
