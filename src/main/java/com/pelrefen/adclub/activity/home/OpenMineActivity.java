/*
 * Lets the user put an amount of CB into mining. The screen loads the limits and the mining rate
 * from the server, checks the typed amount against them, and asks for a six-digit password. It
 * verifies that password with one request and then submits the amount with a second. initView
 * wires the clicks and the text watcher and calls getData, whose listener fills the limit fields
 * through setData. The confirm button then runs check, passwordEditAlert, checkPass,
 * applyListListener, commit and mListener in that order. isCanClick is shared across these steps
 * so the password cannot be submitted twice while a request is pending.
 */
package com.pelrefen.adclub.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.homepage.OpenMineResultBean;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OpenMineActivity extends BaseActivity {

    private TextView back;
    private TextView usableC;
    private EditText openMineNumber;
    private TextView suanli;
    private TextView income_tv; //预估收益文字
    private TextView income;//预估收益
    private TextView confirm;//确定

    /**
     * Limits filled by setData: minOpen and maxOpen bound the amount, and the amount must be a
     * multiple of times. They stay 0 until the first load succeeds.
     */
    private int minOpen;
    private int maxOpen;
    private int times;
    /**
     * Balance the user can spend. At its default of 0, check rejects every amount as insufficient.
     */
    private float usableNumber;
    /**
     * Mining rate as text, used by the estimate. While it is still "0", the estimate equals the
     * typed amount.
     */
    private String suanliStr="0";
    Dialog dialog;
    /**
     * Cleared while the password check or the mining submit is in flight, and set again on every
     * failure path and when the submit returns.
     */
    private Boolean isCanClick = true;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_open_mine;
    }

    @Override
    public void initView() {
        back = findViewById(R.id.back);
        usableC = findViewById(R.id.usable_c);
        openMineNumber = findViewById(R.id.open_number);
        suanli = findViewById(R.id.suanli);
        income_tv = findViewById(R.id.income_tv);
        income = findViewById(R.id.income);
        confirm = findViewById(R.id.confirm);

        back.setOnClickListener(this);
        confirm.setOnClickListener(this);
        setEditListener();

        // The limits are requested as soon as the views exist, so check has real bounds to compare
        // against.
        getData();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back://返回
                finish();
                break;
            case R.id.confirm://确定
                check();
                break;
        }
    }

    /**
     * 获取开矿数据
     */
    private void getData() {

        try {
            // A DefineException thrown anywhere in this block skips the request and is shown
            // through the catch below.
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            // The session token is read through SPUtils from the user_info store, with an empty
            // string as the default.
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            list.add(paramsToken);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplicationContext(), this, list,
                    "api.php/home/index/cb_minefield", mGetDataListener, 1);
        } catch (DefineException exception) {
            showMsg(DebugUtils.convert(exception.getMessage(), getResources().getString(R.string.GET_DATE_FAIL)));
        }
    }

    private RequestListener mGetDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<OpenMineResultBean> result = GsonUtil.processJson(jsonObject, OpenMineResultBean.class);
                // setData runs only when the response parsed, reported success and carried a
                // payload. Every other case shows the server message or a generic failure text.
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

    /**
     * 设置数据
     *
     * @param result
     */
    private void setData(OpenMineResultBean result) {
        // The balance label shows the raw server text, while usableNumber below is parsed from the
        // same value.
        usableC.setText(DebugUtils.convert(result.getDreambag(),"0") +" CB");
        // The hint states the range and step. 2000, 40000 and 500 are passed to DebugUtils.convert
        // as defaults, both here and in the parses below.
        openMineNumber.setHint(getString(R.string.input_mine_number1)
                + DebugUtils.convert(result.getMinquantity(),"2000") + "-"
                + DebugUtils.convert(result.getMaxquantity(),"40000") + getString(R.string.input_mine_number2)
                + DebugUtils.convert(result.getMultiple(),"500") + getString(R.string.input_mine_number3));
        // Commas are removed before parsing, so a balance of "12,345.6" becomes 12345.6.
        usableNumber = Float.parseFloat(DebugUtils.convert(result.getDreambag(),"0").trim().replace(",",""));
        minOpen = Integer.parseInt(DebugUtils.convert(result.getMinquantity(),"2000"));
        maxOpen = Integer.parseInt(DebugUtils.convert(result.getMaxquantity(),"40000"));
        times = Integer.parseInt(DebugUtils.convert(result.getMultiple(),"500"));
        suanli.setText(DebugUtils.convert(result.getCalculationforce(),"0") + "%");
        // Stored without the "%" that the label shows, because getIncome needs a plain number.
        suanliStr = DebugUtils.convert(result.getCalculationforce(),"0");
    }

    /**
     * 验证开矿数量
     */
    private void check() {
        // The rules are checked in order, and the first one that fails gives the message. For
        // example, 50000 with a balance of 10000 reports a low balance, not the maximum.
        if (TextUitl.isEmpty(openMineNumber.getText().toString().trim())) {
            showMsg(getString(R.string.input_mine_number));
        } else if (Float.parseFloat(DebugUtils.convert(openMineNumber.getText().toString().trim(), "0")) > usableNumber || usableNumber == 0) {
            showMsg(getString(R.string.usable_c_less));
        } else if (Float.parseFloat(DebugUtils.convert(openMineNumber.getText().toString().trim(), "0")) < minOpen) {
            showMsg(getString(R.string.input_number_less) + minOpen+"CB");
        } else if (Float.parseFloat(DebugUtils.convert(openMineNumber.getText().toString().trim(), "0")) > maxOpen) {
            showMsg(getString(R.string.input_number_over) + maxOpen+"CB");
        } else if (Float.parseFloat(DebugUtils.convert(openMineNumber.getText().toString().trim(), "0")) % times != 0) {
            showMsg(getString(R.string.input_number_times1) + times + getString(R.string.input_number_times2));
        } else {
            // Only an amount that passes every check reaches the password dialog. For example,
            // 2500 with a balance of 10000 and limits of 2000–40000.
            passwordEditAlert();
        }
    }

    /**
     * Holds the last six-character entry so that commit can send it after the server has accepted
     * it.
     */
    String safePassword = "";

    /**
     * 输入支付密码弹框
     */

    private void passwordEditAlert() {
        // A new dialog is built on each confirm and stored in the field, so applyListListener
        // dismisses the one most recently shown.
        dialog = new Dialog(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_password_alert, null);
        final PayPwdEditText editText = (PayPwdEditText) view.findViewById(R.id.password_editText);

        // The 6 passed to initStyle matches the length that the confirm button requires before it
        // sends anything.
        editText.initStyle(R.drawable.pwd_shape, 6, 0.5f, R.color.gray_b6b6b6,R.color.black_333333, 30);
        editText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) { //密码输入完毕后响应
            }
        });
        TextView cancelBtn = (TextView) view.findViewById(R.id.notify_alert_cancel);
        TextView confirmBtn = (TextView) view.findViewById(R.id.notify_alert_confirm);
        dialog.setContentView(view);
        dialog.show();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps while a check or submit is pending are ignored.
                if (isCanClick) {
                    safePassword = editText.getPwdText().toString();
                    // Anything shorter or longer than six characters only shows a tip, and no
                    // request is made.
                    if (6 == safePassword.length()) {
                        checkPass(safePassword);
                    } else {
                        HouToast.showLongToast(OpenMineActivity.this, getInfo(R.string.edit_safe_password_tip));
                    }
                }
            }
        });
    }


    /**
     * 验证安全密码
     *
     * @param pass
     */
    private void checkPass(String pass) {
        try {
            // Cleared before judgeNet, so the catch below must restore it when the request cannot
            // start.
            isCanClick = false;
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramsPass = new RequestParams("password", pass);
            list.add(paramsToken);
            list.add(paramsPass);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplicationContext(), this, list,
                    "api.php/home/task/checksecpwd", applyListListener, 1);
        } catch (DefineException exception) {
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
                    // The dialog closes only after the password is accepted. After a failure it
                    // stays open for another try.
                    if (dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                    // isCanClick stays false here, and mListener clears it when the submit
                    // returns.
                    commit();
                } else {
                    ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getResources().getString(R.string.safe_pass_fail)), OpenMineActivity.this);
                    // Resetting the flag allows another confirm after a rejected password.
                    isCanClick = true;
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.safe_pass_fail), OpenMineActivity.this);
                isCanClick = true;
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            isCanClick = true;
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.safe_pass_fail)), OpenMineActivity.this);
        }
    };



    /**
     * 开矿
     */
    private void commit() {

        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            // The amount is sent as the trimmed text, the same value that check validated.
            RequestParams paramsNumber = new RequestParams("amount", openMineNumber.getText().toString().trim());
            // The verified password is sent again under the name paypwd.
            RequestParams paramsPass = new RequestParams("paypwd", safePassword);
            list.add(paramsToken);
            list.add(paramsNumber);
            list.add(paramsPass);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplicationContext(), this, list,
                    "api.php/home/index/cb_minefield_cl", mListener, 1);
        } catch (DefineException exception) {
            ToastUtil.showShort(DebugUtils.convert(exception.getMessage(), getResources().getString(R.string.open_mine_fail)), this);
            isCanClick = true;
        }
    }

    private RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
        }

        @Override
        public void testSuccess(String result) {
            dismissLoadingDialog();
            // Cleared before parsing, so any outcome, including a parse exception, allows another
            // attempt.
            isCanClick = true;
            try {
                Result<Object> mResult = GsonUtil.processJson(result, Object.class);
                if (mResult != null && ResultUtil.isSuccess(mResult)) {
                    showMsg(getString(R.string.open_mine_success));
                    // On success the app opens the mining list with a "type" extra of "1", then
                    // finishes this screen so Back does not return to it.
                    Intent intent = new Intent(OpenMineActivity.this, OpenMineListActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    finish();
                } else {
                    // After a failure the password dialog has already closed, so the user must
                    // confirm again to retry.
                    showMsg(DebugUtils.convert(mResult.getMsg(), getString(R.string.open_mine_fail)));

                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.open_mine_fail),OpenMineActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();

            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.open_mine_fail)), OpenMineActivity.this);
            isCanClick = true;
        }
    };

    /**
     * Called from initView, so the estimate line is updated while the user types.
     */
    private void setEditListener(){
        openMineNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field hides the estimate and its label and resets the value to "0CB".
                if (TextUitl.isEmpty(s.toString().trim())){
                    income.setVisibility(View.GONE);
                    income_tv.setVisibility(View.GONE);
                    income.setText("0CB");
                }else {
                    // The estimate is recomputed on every keystroke from the current text and the
                    // rate stored by setData.
                    income.setText(getIncome(s.toString().trim(),suanliStr)+"CB");
                    income.setVisibility(View.VISIBLE);
                    income_tv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 预估金额
     * @return
     */
    private String getIncome(String openNum,String suanliStr){
        // The estimate is amount + amount × rate × 7 / 100. For amount "1000" and rate "5": 1000×5
        // = 5000.0000, ×7 = 35000.0000, ÷100 = 350.0000000000, so 1000 + 350 = 1350.
        String result = "" + (Float.parseFloat(DebugUtils.convert(openNum, "0")) +
                Float.parseFloat(DebugUtils.convert(divideResult(multiplyResult(multiplyResult(openNum, suanliStr,4), "7",4), "100",10),"0")));
       // The float sum is rounded half-up to two decimals, so 1350.0 becomes "1350.00".
       String result1 = new BigDecimal(result).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
       return result1;
    }

    /**
     * 乘法
     */

    public String multiplyResult(String number1, String number2, int digit) {
        String s1 = "";
        // If either operand is empty, the result is "0.0" and no parsing is attempted.
        if (TextUitl.isEmpty(number1)) {
            s1 = "0.0";
            return s1;
        } else if (TextUitl.isEmpty(number2)) {
            s1 = "0.0";
            return s1;
        } else {
            // Commas are removed before building the BigDecimal, so "1,000" is read as 1000.
            BigDecimal b1 = new BigDecimal(number1.trim().replaceAll(",", ""));
            BigDecimal b2 = new BigDecimal(number2.trim().replaceAll(",", ""));
            // The exact product passes through float, and new BigDecimal then takes the float's
            // binary value. For example, 0.1×3 gives 0.300000011920…, which the rounding below
            // turns into "0.3000".
            float f1 = b1.multiply(b2).floatValue();
            BigDecimal bd = new BigDecimal(f1);
            //四舍五入，保留digit位小数
            s1 = bd.setScale(digit, BigDecimal.ROUND_HALF_UP).toString();
            if (digit != 0) {
                s1 = bd.setScale(digit, BigDecimal.ROUND_HALF_UP).toString();
            }

        }
        return s1;
    }

    /**
     * 除法
     */

    public static String divideResult(String number1, String number2, int digit) {
        String s1 = "";
        // An empty operand or a zero divisor returns "0.0" instead of dividing.
        if (TextUitl.isEmpty(number1)) {


            return  "0.0";
        }else if (TextUitl.isEmpty(number2)) {

            return  "0.0";
        }else if (Float.parseFloat(number2.trim())==0){
            return "0.0";
        }
        // Only a value that is exactly "." gets a leading "0".
        String reNumber1 = number1.toString().trim().substring(0).equals(".") ? "0" + number1 : number1;
        String reNumber2 = number2.toString().trim().substring(0).equals(".") ? "0" + number2 : number2;
        BigDecimal b1 = new BigDecimal(reNumber1.trim().replaceAll(",", ""));
        BigDecimal b2 = new BigDecimal(reNumber2.trim().replaceAll(",", ""));
        // The quotient is rounded half-up to digit places, passes through float, and is rounded to
        // digit places again below. For example, 35000 ÷ 100 with digit 10 gives "350.0000000000".
        float f1 = b1.divide(b2, digit, BigDecimal.ROUND_HALF_UP).floatValue();
        BigDecimal bd = new BigDecimal(f1);
        //四舍五入，保留digit位小数
        s1 = bd.setScale(digit, BigDecimal.ROUND_HALF_UP).toString();
        return s1;
    }
}
