/*
 * Runs a screen where the user offers a chosen coin at a price and count, checked against a seed
 * balance before the offer is sent. On start it loads the user's seed count and seed price from
 * getBagInfo into seedCount and seedPrice. The coin comes back from ChooseCoinActivity into coinId
 * and coinStr. Two text watchers keep the total equal to price times count. Submitting runs this
 * chain: commit validates, passwordEditAlert collects a 6-character password into safePassword,
 * pushDialog asks for confirmation, and push sends everything to launchPush, whose success closes
 * the screen.
 */
package com.pelrefen.adclub.activity.wallet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.activity.kuo.IamCActivity;
import com.pelrefen.adclub.bean.digitalwallet.ApplyPushResultBean;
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
import com.example.qlibrary.utils.TextUitl;
import com.example.qlibrary.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApplyPushActivity extends BaseActivity implements ViewClickListener {
    private TextView back, dreamBagSeeds, coinName, total, commit;
    private EditText price, number;
    private LinearLayout chooseCoin;
    /**
     * coinStr and coinId are set only by the chooser result; seedPrice and seedCount are set only
     * by a successful getBagInfo reply, and until then they are null.
     */
    private String coinStr, seedPrice, coinId, seedCount;
    /**
     * Holds the password dialog so its own buttons and applyListListener can dismiss it.
     */
    Dialog dialog;

    /**
     * Handles the getBagInfo reply, which comes in through testSuccess as a raw string; the
     * JSONObject callback does nothing.
     */
    private RequestListener getDataListener = new RequestListener() {
        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<ApplyPushResultBean> beanResult = GsonUtil.processJson(jsonObject, ApplyPushResultBean.class);
                if (ResultUtil.isSuccess(beanResult) && beanResult.getResult() != null) {
                    // The same dreambag value is shown with the "pcs" suffix and kept in seedCount
                    // for the balance check in commit; a missing value becomes "0".
                    dreamBagSeeds.setText(DebugUtils.convert(beanResult.getResult().getDreambag(), "0") + " " + getString(R.string.pcs));
                    seedPrice = DebugUtils.convert(beanResult.getResult().getSeedprice(), "0");
                    seedCount = DebugUtils.convert(beanResult.getResult().getDreambag(), "0");
                } else {
                    showMsg(DebugUtils.convert(beanResult.getMsg(), getString(R.string.GET_DATE_FAIL)));
                }
            } catch (Exception e) {
                showMsg(getString(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsf, getString(R.string.GET_DATE_FAIL)));
        }
    };

    /**
     * Handles the launchPush reply; only a successful result closes the screen, and any failure
     * leaves the form filled in so the user can retry.
     */
    private RequestListener pushListener = new RequestListener() {
        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<Object> beanResult = GsonUtil.processJson(jsonObject, Object.class);
                if (ResultUtil.isSuccess(beanResult)) {
                    showMsg(getString(R.string.commit_success));
                    finish();
                } else {
                    showMsg(DebugUtils.convert(beanResult.getMsg(), getString(R.string.commit_fail)));
                }
            } catch (Exception e) {
                showMsg(getString(R.string.commit_fail));
            }
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsf, getString(R.string.commit_fail)));
        }
    };

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_push;
    }

    @Override
    public void initView() {
        back = findViewById(R.id.back);
        chooseCoin = findViewById(R.id.choose_coin);
        coinName = findViewById(R.id.coin_name);
        price = findViewById(R.id.price);
        number = findViewById(R.id.number);
        dreamBagSeeds = findViewById(R.id.dream_bag_seeds);
        total = findViewById(R.id.total);
        commit = findViewById(R.id.commit);
        back.setOnClickListener(this);
        chooseCoin.setOnClickListener(this);
        commit.setOnClickListener(this);
        // The watchers are attached before the first load, so totals are live as soon as the
        // layout is shown.
        setEditListener();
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
            case R.id.commit:
                commit();
                break;
            case R.id.choose_coin:
                Intent intent = new Intent(this, ChooseCoinActivity.class);
                // Opens the coin chooser; the chosen coin is read back in onActivityResult.
                startActivityForResult(intent, 1001);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog and sends only the stored token; getDataListener dismisses the
     * dialog on both success and failure.
     */
    private void getData() {
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<>();
        // The token comes from the "user_info" preferences, and an empty string is sent if none is
        // stored.
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        list.add(paramsToken);
        new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/crowdfunding/getBagInfo", getDataListener, 1);
    }

    /**
     * 输入框监听
     */
    private void setEditListener() {
        // The price watcher first recomputes the total, then fixes the typed text; each setText
        // here fires this watcher again with the corrected text, which recomputes the total.
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUitl.isNotEmpty(charSequence.toString()) && TextUitl.isNotEmpty(number.getText().toString().trim())) {
                    // The total is computed from the text as typed, before trimming to two
                    // decimals; the nested setText call below then overwrites it with the total
                    // for the corrected text.
                    total.setText(DebugUtils.convert(multiplyResult(charSequence.toString().trim(), number.getText().toString().trim(), 0), "0") + " " + getString(R.string.pcs));
                } else {
                    total.setText("0.00" + " " + getString(R.string.pcs));
                }
                if (charSequence.toString().contains(".")) {
                    // Digits after the point are counted as length minus one minus the point's
                    // index; for "1.234" that is 5-1-1=3, so the text is cut to index+3, giving
                    // "1.23", and the cursor moves to the end.
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0,
                                charSequence.toString().indexOf(".") + 3);
                        price.setText(charSequence);
                        price.setSelection(charSequence.length());
                    }
                }
                // A lone "." becomes "0.", and the cursor is placed after the point at index 2.
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    charSequence = "0" + charSequence;
                    price.setText(charSequence);
                    price.setSelection(2);
                }

                // A leading zero followed by anything other than a point is reduced to just "0";
                // for example "05" becomes "0", while "0.5" is left alone.
                if (charSequence.toString().startsWith("0")
                        && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        price.setText(charSequence.subSequence(0, 1));
                        price.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The count watcher only updates the total. When the product cannot be converted
                // it falls back to "0.00", while the price watcher falls back to "0".
                if (TextUitl.isNotEmpty(charSequence.toString()) && TextUitl.isNotEmpty(price.getText().toString().trim())) {
                    total.setText(DebugUtils.convert(multiplyResult(charSequence.toString(), price.getText().toString().trim(), 0), "0.00") + " " + getString(R.string.pcs));
                } else {
                    total.setText("0.00" + " " + getString(R.string.pcs));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 相乘，保留6位小数，任一为空时返回0.0
     */
    public String multiplyResult(String number1, String number2, int scaleNum) {
        // Returns "0.0" when either input is empty. Otherwise it returns the BigDecimal product as
        // a string with exactly six decimals; for example "2.5" and "4" give "10.000000".
        String result = "0.0";

        if (TextUitl.isEmpty(number1)) {
            result = "0.0";
        } else if (TextUitl.isEmpty(number2)) {
            result = "0.0";
        } else {
            // Only text that is exactly "." after trimming gets a leading zero, so BigDecimal
            // parses "0." as zero instead of throwing.
            if (number1.toString().trim().substring(0).equals(".")) {
                number1 = "0" + number1;
            }
            if (number2.toString().trim().substring(0).equals(".")) {
                number2 = "0" + number2;
            }
            // Commas are stripped before parsing, so "1,000" is read as 1000; any other
            // non-numeric text makes the BigDecimal constructor throw NumberFormatException.
            BigDecimal a1 = new BigDecimal(
                    number1.trim().replaceAll(",", ""));
            BigDecimal a2 = new BigDecimal(
                    number2.trim().replaceAll(",", ""));
            // The exact BigDecimal product is rounded to six places. Example: 0.1 * 3 gives 0.3,
            // rounded to six places as 0.300000. scaleNum does not change the outcome,
            // because both branches use scale 6.
            BigDecimal a3 = a1.multiply(a2);
            // 0.5以上进位，小与0.5舍去
            result = a3.setScale(6, BigDecimal.ROUND_HALF_UP).toString();
            if (scaleNum != 0) {
                result = a3.setScale(6, BigDecimal.ROUND_HALF_UP).toString();
            }
        }
        return result;
    }

    /**
     * 相除，如果被除数为空或除数为空、为0，返回0.0，否则保留6位小数
     */
    public static String divideResult(String left, String right, int scaleNum) {
        // Returns "0.0" when either side is empty, or when the divisor parses to zero as a float.
        // Otherwise it divides to six places, rounding half up, and formats the result with six
        // decimals.
        String result = "0.0";

        // The zero test uses Float.parseFloat on the raw divisor, so "0", "0.0" and "." all count
        // as zero; text with commas makes it throw NumberFormatException.
        if (TextUitl.isEmpty(left)) {
            result = "0.0";
        } else if (TextUitl.isEmpty(right)) {
            result = "0.0";
        } else if (Float.parseFloat(right.trim()) == 0) {
            result = "0.0";
        } else {
            float divide = 0.0f;
            if (left.toString().trim().substring(0).equals(".")) {
                left = "0" + left;
            }
            if (right.toString().trim().substring(0).equals(".")) {
                right = "0" + right;
            }
            BigDecimal a = new BigDecimal(left.trim().replaceAll(",", ""));
            BigDecimal b = new BigDecimal(right.trim().replaceAll(",", ""));

            // The literal 4 is BigDecimal.ROUND_HALF_UP, so 10 divided by 4 gives 2.500000; the
            // quotient is then narrowed to a float.
            divide = a.divide(b, 6, 4).floatValue();
            // new BigDecimal(float) keeps the float's exact binary value, and rounding to six
            // places brings it back near the quotient; for example 1/3 becomes 0.333333 once more.
            BigDecimal a3 = new BigDecimal(divide);
            // 0.5以上进位，小与0.5舍去
            result = a3.setScale(6, BigDecimal.ROUND_HALF_UP).toString();
        }
        return result;
    }

    private void pushDialog() {
        // The cancel and confirm labels are passed in that order; only onSecond acts, by
        // dismissing the dialog and sending the offer.
        StytledDialog.showIosAlert(true, ColorUtil.getColor(this, R.color.c333),
                ApplyPushActivity.this, getInfo(R.string.push_commit),
                getInfo(R.string.commit_hint), getInfo(R.string.cancel), getInfo(R.string.confirm), "", false, true,
                new MyDialogListener() {

                    @Override
                    public void onFirst(DialogInterface dialog) {

                    }

                    @Override
                    public void onSecond(DialogInterface dialog) {
                        dialog.dismiss();
                        push();
                    }
                });
    }

    /**
     * Sends the token, the chosen coinId, the trimmed count and price, and the safePassword
     * captured by passwordEditAlert; it reads the fields as they are now, so it relies on commit
     * having validated them.
     */
    private void push() {
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<>();
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        RequestParams paramsId = new RequestParams("currency_id", coinId);
        RequestParams paramsCount = new RequestParams("count", number.getText().toString().trim());
        RequestParams paramsPrice = new RequestParams("price", price.getText().toString().trim());
        RequestParams paramsPass = new RequestParams("password", safePassword);
        list.add(paramsToken);
        list.add(paramsId);
        list.add(paramsCount);
        list.add(paramsPrice);
        list.add(paramsPass);
        new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/crowdfunding/launchPush", pushListener, 1);
    }

    /**
     * The ViewClickListener callback sends the offer directly, without commit's checks or the
     * confirmation dialog.
     */
    @Override
    public void click(View view) {
        push();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode 1001, not by requestCode, so the chooser must return
        // 1001 as its result code.
        switch (resultCode) {
            case 1001:
                if (data != null) {
                    coinId = data.getStringExtra("coinId");
                    coinStr = data.getStringExtra("coinName");
                    // A non-empty coin name is shown in the dark colour. An empty or missing name
                    // is shown in the grey colour, with the choose-coin prompt as its text.
                    if (TextUitl.isNotEmpty(coinStr)) {
                        coinName.setTextColor(getResources().getColor(R.color.c333));
                    } else {
                        coinName.setTextColor(getResources().getColor(R.color.c888));
                    }
                    coinName.setText(DebugUtils.convert(coinStr, getString(R.string.choose_coin)));
                }
                break;
            default:
                break;
        }
    }

    private void commit() {
        // The checks run in order and only the first failure is shown: coin, then price, then
        // count. The count must then pass both DemicalUtil checks against "10" before the seed
        // balance is checked.
        if (TextUitl.isEmpty(coinId) || TextUitl.isEmpty(coinStr)) {
            showMsg(getString(R.string.choose_coin));
        } else if (TextUitl.isEmpty(price.getText().toString().trim())) {
            showMsg(getString(R.string.price_wrong));
        } else if (TextUitl.isEmpty(number.getText().toString().trim())) {
            showMsg(getString(R.string.number_wrong));
        } else if (DemicalUtil.greatEqauls(number.getText().toString().trim(), "10") && DemicalUtil.multiple(number.getText().toString().trim(), "10")) {
            // Seeds needed equal count times price divided by seedPrice; for example a count of 20
            // at price 1.5 gives 30.000000, which at a seed price of 3 needs 10.000000, so a
            // seedCount of 8 is rejected. A zero seedPrice makes the need "0.0".
            if (DemicalUtil.less(seedCount, DebugUtils.convert(divideResult(multiplyResult(number.getText().toString().trim(), price.getText().toString().trim(), 0), seedPrice, 4), "0.00"))) {
                showMsg(getString(R.string.dream_bag_seeds_less));
            } else {
                passwordEditAlert();
            }
        } else {
            showMsg(getString(R.string.number_wrong));
        }
    }
    /**
     * Written only by the password dialog's confirm button and read by push, so it holds whatever
     * was last entered.
     */
    String safePassword = "";
    /**
     * 安全密码弹窗
     **/
    private void passwordEditAlert() {
        // A new dialog is built on every commit and stored in the dialog field, replacing the
        // previous reference.
        dialog = new Dialog(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_password_alert, null);
        PayPwdEditText editText = (PayPwdEditText) view.findViewById(R.id.password_editText);
        // Sets up the password box, including a 6-character length that matches the check on
        // confirm.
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
        // 取消按钮点击事件
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a 6-character password moves on to the confirmation dialog; shorter input
                // shows a hint and keeps this dialog open.
                safePassword = editText.getPwdText().toString().trim();
                if (6 == safePassword.length()) {
                    dialog.dismiss();
                    pushDialog();
                } else {
                    HouToast.showLongToast(ApplyPushActivity.this, getInfo(R.string.edit_safe_password_tip));
                }
            }
        });
    }
    //检验安全密码
    private void checkPass(String pass) {
        // judgeNet can throw DefineException, whose message, or the fallback password-failure
        // text, is shown as a toast; in that case no request is sent.
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramsPass = new RequestParams("password", pass);
            // Sends the token, the given password and a fixed logintype of "1" to mrclogin, with
            // applyListListener as the reply handler.
            RequestParams paramsLoginType = new RequestParams("logintype", "1");
            list.add(paramsToken);
            list.add(paramsPass);
            list.add(paramsLoginType);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplicationContext(), this, list, "api.php/home/challange/mrclogin", applyListListener, 1);
        } catch (DefineException e) {
            ToastUtil.showShort(DebugUtils.convert(e.getMessage(), getResources().getString(R.string.safe_pass_fail)), this);
        }
    }
    /**
     * Handles the mrclogin reply. On success it closes the password dialog if it is showing and
     * opens IamCActivity; any other outcome shows the reply's message or a password-failure toast.
     */
    private RequestListener applyListListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<Object> result = GsonUtil.processJson(jsonObject, Object.class);
                // A null parse result goes to the else branch, where result.getMsg() throws; the
                // catch then shows the generic password-failure toast.
                if (result != null && ResultUtil.isSuccess(result)) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    Intent intent = new Intent(ApplyPushActivity.this, IamCActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getResources().getString(R.string.safe_pass_fail)), ApplyPushActivity.this);
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.safe_pass_fail), ApplyPushActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.safe_pass_fail)), ApplyPushActivity.this);
        }
    };

}
