/*
 * Shows a balance and exchange limits loaded from the server, checks an amount the user types,
 * then asks for a six-digit password in a dialog before submitting the exchange. Control runs
 * initView → getData → mGetDataListener → setData, which stores usableNumber, min and times; the
 * confirm button then runs check → passwordEditAlert → checkPass → applyListListener → commit →
 * mListener. The fields isCanClick and safePassword are shared across these steps: the first
 * blocks repeat password submits while a request is pending, and the second carries the password
 * typed in the dialog into the final request.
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

public class ExchangeCWalletActivity extends BaseActivity{

    private TextView back,confirm;
    private TextView usableC;
    private EditText exchangeCNum;
    /**
     * Both are parsed in setData and stay 0 until the data request succeeds; check() still rejects
     * early taps because usableNumber is also 0 then.
     */
    private int times,min;
    private float usableNumber;
    /**
     * Set false when the password check starts and set back to true on every failure path and when
     * the exchange response arrives; while false, the dialog's confirm button does nothing.
     */
    private Boolean isCanClick=true;


    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_exchange_c_wallet;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        usableC = (TextView) findViewById(R.id.usable_c);
        exchangeCNum = (EditText) findViewById(R.id.exchange_number);
        confirm = (TextView) findViewById(R.id.confirm);

        back.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // The data request is started here, as soon as the views are bound, because loadData is
        // left empty.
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
            case R.id.confirm:
                check();
                break;
            default:
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            // The token is read from the "user_info" preferences with an empty default, so a
            // logged-out user still sends the request with an empty token.
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramsType = new RequestParams("type", "rewardbag");

            list.add(paramsType);
            list.add(paramsToken);
            // If judgeNet or building the request throws DefineException, this line is never
            // reached, so no loading dialog is left open.
            showLoadingDialog();
            new RequestNet((MyApplication) getApplicationContext(), this, list, "api.php/home/index/cb_yunminefield", mGetDataListener, 1);
        } catch (DefineException e) {
            showMsg(DebugUtils.convert(e.getMessage(), getResources().getString(R.string.GET_DATE_FAIL)));
        }
    }

    private RequestListener mGetDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        // Responses are handled here as raw text; onSuccess above is left empty.
        @Override
        public void testSuccess(String jsonObject) {
            //关闭进度框
            dismissLoadingDialog();
            try {
                Result<ExchangeCWalletResultBean> resultResult = null;
                resultResult = GsonUtil.processJson(jsonObject, ExchangeCWalletResultBean.class);
                // The payload counts only when the result parsed, ResultUtil reports success and
                // the payload itself is non-null; otherwise the server message is shown with the
                // generic fallback.
                if (resultResult == null || !ResultUtil.isSuccess(resultResult) || resultResult.getResult() == null) {
                    showMsg(DebugUtils.convert(resultResult.getMsg(), getResources().getString(R.string.GET_DATE_FAIL)));
                } else {
                    setData(resultResult.getResult());
                }
            } catch (Exception e) {
                showMsg(getResources().getString(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            //关闭进度框
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsf, getResources().getString(R.string.GET_DATE_FAIL)));
        }
    };

    private void setData(ExchangeCWalletResultBean data){
        // Each field passes through DebugUtils.convert with a default: "0" for the balance and
        // "1000" for the minimum, maximum and multiple.
        usableC.setText(DebugUtils.convert(data.getRewardbag(),"0") + "CB");
        exchangeCNum.setHint(getString(R.string.input_exchange_c_wallet1) +
                DebugUtils.convert(data.getMinquantity(),"1000")+ "-" +
                DebugUtils.convert(data.getMaxquantity(),"1000") +
                getString(R.string.input_exchange_c_wallet2) +
                DebugUtils.convert(data.getMultiple(),"1000") +
                getString(R.string.input_exchange_c_wallet3));

        // Commas are stripped before parsing, so a displayed balance such as "12,500.5" becomes
        // 12500.5.
        usableNumber = Float.parseFloat(DebugUtils.convert(data.getRewardbag(), "0").replace(",", ""));
        // These are parsed as int, so a decimal value from the server throws and falls into the
        // catch in testSuccess.
        min = Integer.parseInt(DebugUtils.convert(data.getMinquantity(),"1000"));
        times = Integer.parseInt(DebugUtils.convert(data.getMultiple(),"1000"));
    }

    private void check(){
        // Rules are tried in order and only the first failing one is shown. Example with balance
        // 5000, min 1000 and times 500: 1500 passes, 6000 fails the balance rule, 800 fails the
        // minimum and 1200 fails the multiple rule because 1200 % 500 = 200.
        if (TextUitl.isEmpty(exchangeCNum.getText().toString().trim())){
            showMsg(getString(R.string.input_exchange_c_wallet_null));
        }else if (Float.parseFloat(DebugUtils.convert(exchangeCNum.getText().toString().trim(),"0")) > usableNumber ||
                usableNumber == 0){
            showMsg(getString(R.string.usable_c_less));
        }else if (Float.parseFloat(DebugUtils.convert(exchangeCNum.getText().toString().trim(),"0")) < min){
            showMsg(getString(R.string.input_exchange_c_less) + min +"CB");
        }else if (Float.parseFloat(DebugUtils.convert(exchangeCNum.getText().toString().trim(),"0")) % times != 0){
            showMsg(getString(R.string.input_exchange_c_times) + times + getString(R.string.input_exchange_c_wallet3));
        }else {
            passwordEditAlert();
        }
    }
    /**
     * Kept as a field so applyListListener can close the dialog once the password is accepted.
     */
    Dialog dialog;

    //密码弹框
    private void passwordEditAlert() {
        //自定义样式
        dialog = new Dialog(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_password_alert, null);
        final PayPwdEditText editText = (PayPwdEditText) view.findViewById(R.id.password_editText);
        // The 6 sets six input cells, matching the length check in the confirm handler below.
        editText.initStyle(R.drawable.pwd_shape, 6, 0.5f, R.color.gray_b6b6b6, R.color.black_333333, 30);

        editText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
            }
        });

//取消或确认按钮监听事件处理
        TextView cancelBtn = (TextView) view.findViewById(R.id.notify_alert_cancel);
        TextView confirmBtn = (TextView) view.findViewById(R.id.notify_alert_confirm);

        dialog.setContentView(view);
        dialog.show();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消按钮取消对话框
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCanClick){
                    // Stored in a field because commit sends the same password again as "paypwd".
                    safePassword = editText.getPwdText().toString();
                    // Only a full six-character entry is sent for checking; anything shorter only
                    // shows a toast and leaves the dialog open.
                    if (6 == safePassword.length()){
                        checkPass(safePassword);
                    }else {
                        HouToast.showLongToast(ExchangeCWalletActivity.this,getInfo(R.string.edit_safe_password_tip));
                    }
                }
            }
        });
    }
    // 安全密码
    String safePassword="";
    /**
     * 检测 安全密码是否正确
     */
    private void checkPass(String pass) {
        try {
            // Cleared before anything else so a second tap during verification is ignored; each
            // failure path below sets it back.
            isCanClick = false;
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsUserId = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramsParNO = new RequestParams("password", pass);

            list.add(paramsUserId);
            list.add(paramsParNO);

            showLoadingDialog();
            new RequestNet((MyApplication) getApplicationContext(), this, list, "api.php/home/task/checksecpwd", applyListListener, 1);
        } catch (DefineException e) {
            ToastUtil.showShort(DebugUtils.convert(e.getMessage(), getResources().getString(R.string.safe_pass_fail)), this);
            isCanClick = true;
        }
    }
    private RequestListener applyListListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            //关闭进度框
            dismissLoadingDialog();
            try {
                Result<Object> resultResult = null;
                resultResult = GsonUtil.processJson(jsonObject, Object.class);
                if (resultResult == null || !ResultUtil.isSuccess(resultResult)) {
                    ToastUtil.showShort(DebugUtils.convert(resultResult.getMsg(), getResources().getString(R.string.safe_pass_fail)), ExchangeCWalletActivity.this);
                    isCanClick = true;
                } else {
                    // The dialog closes only after a successful check; on failure it stays open so
                    // the user can retry.
                    if (dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    // The exchange is submitted only from here, after the server accepts the
                    // password, and isCanClick stays false until commit's response arrives.
                    commit();
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.safe_pass_fail), ExchangeCWalletActivity.this);
                isCanClick = true;
            }
        }

        @Override
        public void onFail(String errorMsf) {
            //关闭进度框
            dismissLoadingDialog();
            isCanClick = true;
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.safe_pass_fail)), ExchangeCWalletActivity.this);
        }
    };


    /**
     * 提交兑换
     */
    private void commit() {
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            // The amount is re-read from the field at submit time and sent as the trimmed text the
            // user typed, not as the parsed float.
            RequestParams paramsNumber = new RequestParams("amount", exchangeCNum.getText().toString().trim());
            RequestParams paramsPass = new RequestParams("paypwd", safePassword);
            RequestParams paramsType = new RequestParams("type", "rewardbag");

            list.add(paramsType);
            list.add(paramsToken);
            list.add(paramsNumber);
            list.add(paramsPass);
            showLoadingDialog();
            // The response goes to mListener, which ends the three-request chain.
            new RequestNet((MyApplication) getApplicationContext(), this, list, "api.php/home/index/cb_yunminefield_cl", mListener, 1);
        } catch (DefineException e) {
            ToastUtil.showShort(DebugUtils.convert(e.getMessage(), getResources().getString(R.string.exchange_c_wallet_fail)), this);
            // isCanClick is restored here because this path never reaches mListener, the only
            // other place the flag is reset after a successful password check.
            isCanClick = true;
        }
    }

    private RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            //关闭进度框
            dismissLoadingDialog();
            // Reset before parsing so that every response outcome re-enables the password button.
            isCanClick = true;
            try {
                Result<Object> resultResult = null;
                resultResult = GsonUtil.processJson(jsonObject, Object.class);
                if (resultResult == null || !ResultUtil.isSuccess(resultResult)) {
                    showMsg(DebugUtils.convert(resultResult.getMsg(), getString(R.string.exchange_c_wallet_fail)));
                } else {
                    showMsg(getString(R.string.exchange_c_wallet_success));
                    // The screen closes only on success; on failure it stays open with the typed
                    // amount still in place.
                    finish();
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.exchange_c_wallet_fail), ExchangeCWalletActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            //关闭进度框
            dismissLoadingDialog();
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.exchange_c_wallet_fail)), ExchangeCWalletActivity.this);
            isCanClick = true;
        }
    };

}
