/*
 * Runs the subscribe flow for one crowdfunding item, whose id comes from the intent. initView
 * fetches the item details, and setData fills the views and stores the issue price. As the user
 * types a quantity, the total is recomputed as quantity times price. Commit opens a password
 * dialog; confirm first verifies the password through checksecpwd, and only a success reply places
 * the order through subscribedeal. The order result is shown in a popup whose button closes the
 * activity. The shared isCanClick flag blocks further confirm taps while the password check or the
 * order request is pending.
 */
package com.pelrefen.adclub.activity.kuo;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.kuo.SubscribeResultBean;
import com.pelrefen.adclub.customview.NumberProgressBar;
import com.pelrefen.adclub.customview.PayPwdEditText;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.HouToast;
import com.pelrefen.adclub.utils.ResultUtil;
import com.pelrefen.adclub.utils.UserPopupWindow;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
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

public class SubscribeActivity extends BaseActivity {

    private ImageView back;
    private TextView title;
    private TextView distributeAmount;
    private TextView crowdAmount;
    private TextView distributePrice;
    private TextView progress;
    private NumberProgressBar progressBar;
    private TextView info;
    private TextView subscribedNumber;
    private TextView noSubscribeNumber;
    private TextView rewardBagSeeds;
    private EditText subscribeNumber;
    private TextView total;
    private TextView commit;
    public TextView level;

    //获取上一个传来的data
    private String subscribeId = "";
    /**
     * Issue price from the detail response, used as the multiplier for the live total; it stays
     * "0" until setData runs, so a quantity typed before the details arrive totals 0.
     */
    private String price = "0";
    private String rewardSeeds = "0";
    /**
     * Mirrors the number shown in total without the " CB" suffix; it is set to "0.000" when the
     * input is empty or cannot be parsed.
     */
    private String totalSeeds = "0";
    private String surplusNumber = "0";
    /**
     * Set false when a password check starts. It is set back to true on every failure path of
     * checkPass and applyListListener, and whenever the order response comes back. While it is
     * false, confirm taps in the dialog do nothing.
     */
    private Boolean isCanClick = true;

    private void setClick() {
        back.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        distributeAmount = (TextView) findViewById(R.id.distribute_amount);
        crowdAmount = (TextView) findViewById(R.id.crowd_amount);
        distributePrice = (TextView) findViewById(R.id.distribute_price);
        progress = (TextView) findViewById(R.id.progress);
        progressBar = (NumberProgressBar) findViewById(R.id.progress_bar);
        info = (TextView) findViewById(R.id.info);
        subscribedNumber = (TextView) findViewById(R.id.subscribed_number);
        noSubscribeNumber = (TextView) findViewById(R.id.no_subscribe_number);
        rewardBagSeeds = (TextView) findViewById(R.id.reward_bag_seeds);
        subscribeNumber = (EditText) findViewById(R.id.subscribe_number);
        total = (TextView) findViewById(R.id.total);
        commit = (TextView) findViewById(R.id.commit);
        level=(TextView)findViewById(R.id.level);

        setClick();
        setEditListener();
        isCanClick=true;
        /**
         * 获取上一个页面协带来得的参数
         */
        if (SubscribeActivity.this.getIntent() != null) {
            if (SubscribeActivity.this.getIntent().hasExtra("subscribeId"))
                subscribeId = getIntent().getStringExtra("subscribeId");
        }
        // Details are requested from initView; loadData is left empty.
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
                // Text that cannot be parsed, for example a lone ".", is refused as zero is. Zero
                // and negative values are rejected with a prompt before any dialog opens.
                if(TextUitl.isEmpty(subscribeNumber.getText().toString())||!DemicalUtil.isNumber(subscribeNumber.getText().toString())||Float.parseFloat(subscribeNumber.getText().toString())<=0) {
                    showMsg(getString(R.string.input_subscribe_number));
                    return;
                }
                // The dialog opens only after the quantity passes the check above; the quantity is
                // not checked again before the order is sent.
                passwordEditAlert();
                break;
            default:
                break;
        }
    }
    /**
     * Replaced on each commit, so applyListListener dismisses only the most recently opened
     * password dialog.
     */
    Dialog dialog;
    private void passwordEditAlert() {
        dialog =
                new Dialog(this, R.style.MyDialog);
        View content =
                LayoutInflater.from(this).inflate(
                        R.layout.layout_password_alert, null);
        final PayPwdEditText editText = (PayPwdEditText) content.findViewById(R.id.password_editText);
        editText.initStyle(R.drawable.pwd_shape, 6, 0.5f, R.color.gray_b6b6b6,
                R.color.black_333333, 30);
        editText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {

            }
        });
        TextView cancel =
                (TextView) content.findViewById(R.id.notify_alert_cancel);
        TextView confirm =
                (TextView) content.findViewById(R.id.notify_alert_confirm);
        dialog.setContentView(content);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while a password check or order is in flight, so repeated taps send one
                // request at most.
                if (isCanClick) {
                    safePassword=editText.getPwdText().toString();
                    // Exactly six characters are required; anything else shows a tip and leaves
                    // the dialog open for another try.
                    if (6 == safePassword.length()) {
                        checkPass(safePassword);
                    } else {
                        HouToast.showLongToast(SubscribeActivity.this, getInfo(R.string.edit_safe_password_tip));
                    }
                }
            }
        });
    }
    /**
     * Last password taken from the dialog; it is read only in the confirm handler.
     */
    String safePassword="";
    /**
     * 验证安全密保是否正确
     */
    private void checkPass(String pass) {
        try {
            // Cleared before any network work so a second confirm tap cannot start a second check;
            // the catch below and the failure branches of applyListListener set it back.
            isCanClick = false;
            // judgeNet may throw DefineException, which skips the request and is reported through
            // the catch with safe_pass_fail as the fallback text.
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token",
                    SPUtils.getStringValue(getApplicationContext(),
                            "user_info", "token",
                            ""));
            RequestParams paramsPass = new RequestParams("password", pass);
            list.add(paramsToken);
            list.add(paramsPass);
            showLoadingDialog();
            // The reply comes back in applyListListener.testSuccess or onFail.
            new RequestNet((MyApplication) getApplicationContext(), this, list,
                    "api.php/home/task/checksecpwd", applyListListener, 1);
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
            dismissLoadingDialog();
            try {
                Result<Object> result = GsonUtil.processJson(jsonObject, Object.class);
                // On success the dialog is closed and the order is sent straight away; isCanClick
                // stays false until mListener handles the order reply.
                if (result != null && ResultUtil.isSuccess(result)) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    SubscribeOrder();
                } else {
                    ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getResources().getString(R.string.safe_pass_fail)), SubscribeActivity.this);
                    isCanClick = true;
                }
            } catch (Exception e) {
                // A reply that cannot be parsed is reported with the same message as a wrong
                // password, and confirm is enabled again.
                ToastUtil.showShort(getResources().getString(R.string.safe_pass_fail), SubscribeActivity.this);
                isCanClick = true;
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            isCanClick = true;
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.safe_pass_fail)), SubscribeActivity.this);
        }
    };

    private RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            // Re-enabled before parsing, so every outcome of the order request, including a parse
            // failure, lets confirm be used again.
            isCanClick = true;
            try {
                Result<Object> result = GsonUtil.processJson(jsonObject, Object.class);
                if (result != null && ResultUtil.isSuccess(result)) {
                    SubscribeSuccess();
                } else {
                    // A server-side failure is shown in the fail popup with the server message,
                    // instead of a toast.
                    SubscribeFail(result.getMsg());
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), SubscribeActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.GET_DATE_FAIL)), SubscribeActivity.this);
            isCanClick = true;
        }
    };

    /**
     * 申购
     */
    private void SubscribeOrder() {
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token",
                    SPUtils.getStringValue(getApplicationContext(),
                            "user_info", "token",
                            ""));
            RequestParams paramsId = new RequestParams("crowdfunding_id", subscribeId);
            // The raw quantity text, trimmed, is sent at the moment of ordering; the computed
            // total is not part of the request.
            RequestParams paramsNum = new RequestParams("number", subscribeNumber.getText().toString().trim());
            list.add(paramsToken);
            list.add(paramsId);
            list.add(paramsNum);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplicationContext(), this, list,
                    "api.php/Home/Crowdfunding/subscribedeal", mListener, 1);
        } catch (DefineException e) {
            ToastUtil.showShort(DebugUtils.convert(e.getMessage(), getResources().getString(R.string.GET_DATE_FAIL)), this);
            isCanClick = true;
        }
    }

    private void SubscribeSuccess() {
        WindowManager wm = this.getWindowManager();
        // Both result popups are 80% of the display width, for example 864 px on a 1080 px wide
        // display.
        int width = wm.getDefaultDisplay().getWidth();
        final UserPopupWindow userPopupWindow = new UserPopupWindow(this, this.getResources().getLayout(R.layout.dialog_subscribe_success), (int) (width * 0.8));
        TextView backCheck = (TextView) userPopupWindow.getView().findViewById(R.id.back_check);
        backCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userPopupWindow != null && userPopupWindow.isShowing()) {
                    userPopupWindow.dismiss();
                }
                // Closing the popup also finishes the activity, so after any order result the user
                // goes back to the previous screen.
                finish();
            }
        });
        userPopupWindow.showUserPopupWindow(back);
    }

    private void SubscribeFail(String msg) {
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        final UserPopupWindow userPopupWindow = new UserPopupWindow(this, this.getResources().getLayout(R.layout.dialog_subscribe_fail), (int) (width * 0.8));
        TextView backCheck = (TextView) userPopupWindow.getView().findViewById(R.id.back_check);
        TextView errorMsg = (TextView) userPopupWindow.getView().findViewById(R.id.error_msg);
        // With no message, the fail layout keeps its own default text.
        if (TextUitl.isNotEmpty(msg)) {
            errorMsg.setText(DebugUtils.convert(msg, ""));
        }
        backCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userPopupWindow != null && userPopupWindow.isShowing()) {
                    userPopupWindow.dismiss();
                }
                finish();
            }
        });
        userPopupWindow.showUserPopupWindow(back);
    }


    /**
     * 获取申购详情
     */
    private void getData() {
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token",
                    SPUtils.getStringValue(getApplicationContext(),
                            "user_info", "token",
                            ""));
            RequestParams paramsId = new RequestParams("crowdfunding_id", subscribeId);
            list.add(paramsToken);
            list.add(paramsId);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplicationContext(), this, list,
                    "api.php/Home/Crowdfunding/subscribe", mGetDataListener, 1);
        } catch (DefineException e) {
            ToastUtil.showShort(DebugUtils.convert(e.getMessage(), getResources().getString(R.string.GET_DATE_FAIL)), this);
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
                Result<SubscribeResultBean> result = GsonUtil.processJson(jsonObject, SubscribeResultBean.class);
                // A success reply with no result body is handled like a failure, so setData never
                // receives null.
                if (result != null && ResultUtil.isSuccess(result) && result.getResult() != null) {
                    setData(result.getResult());
                } else {
                    ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getResources().getString(R.string.GET_DATE_FAIL)), SubscribeActivity.this);
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL), SubscribeActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string.GET_DATE_FAIL)), SubscribeActivity.this);
        }
    };


    /**
     * 填充数据
     *
     * @param resultBean
     */
    private void setData(SubscribeResultBean resultBean) {
        title.setText(DebugUtils.convert(resultBean.getTitle(), ""));
        distributeAmount.setText(DebugUtils.convert(resultBean.getTotalamountofdistribution(), "0.000") + " " + DebugUtils.convert(resultBean.getUnit(), ""));
        crowdAmount.setText(DebugUtils.convert(resultBean.getTotalamountraised(), "0.000") + " " + DebugUtils.convert(resultBean.getUnit(), ""));
        distributePrice.setText(DebugUtils.convert(resultBean.getIssueprice(), "0.000") + " CB");
        // Stored separately from the label so the total is computed from the bare number without
        // the " CB" suffix.
        price=DebugUtils.convert(resultBean.getIssueprice(), "0.000");
        // The progress value is parsed as a float and truncated for the bar, so "45.7" fills 45
        // while the label reads "45.7%"; a value that cannot be parsed throws into testSuccess's
        // catch and shows GET_DATE_FAIL.
        progressBar.setProgress((int) Float.parseFloat(DebugUtils.convert(resultBean.getPlanned_speed(), "0")));
        progress.setText(DebugUtils.convert(resultBean.getPlanned_speed(), "0") + "%");
        info.setText(getString(R.string.limit_days) + " " + DebugUtils.convert(resultBean.getRemainingtime(), "0") + getString(R.string.days_piece));
        subscribedNumber.setText(DebugUtils.convert(resultBean.getSubscribed(), "0.000") + " " + DebugUtils.convert(resultBean.getUnit(), ""));
        noSubscribeNumber.setText(DebugUtils.convert(resultBean.getSurplus(), "0.000") + " " + DebugUtils.convert(resultBean.getUnit(), ""));
        surplusNumber=DebugUtils.convert(resultBean.getSurplus(), "0.000");
        rewardBagSeeds.setText(DebugUtils.convert(resultBean.getBonusbag(), "0.000") + " CB");
        rewardSeeds = DebugUtils.convert(resultBean.getBonusbag(), "0.000");
        // Shows the grade range as "min-max"; either side is empty when the response lacks it.
        level.setText(DebugUtils.convert(resultBean.getMingrade(), "")+"-"+DebugUtils.convert(resultBean.getMaxgrade(),""));
        // The explain text from the response becomes the hint of the quantity field.
        subscribeNumber.setHint(DebugUtils.convert(resultBean.getExplain(), ""));
    }


    private void setEditListener() {
        subscribeNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit recomputes the total to 6 decimals; for example "2" with price "1.5"
                // gives 2 × 1.5 = 3 and shows "3.000000 CB".
                if (TextUitl.isNotEmpty(charSequence.toString().trim())) {
                    try {
                        total.setText(multiplyResult(charSequence.toString().trim(), price, 6) + " CB");
                        totalSeeds=multiplyResult(charSequence.toString().trim(), price, 6);
                    } catch (NumberFormatException e) {
                        total.setText("0.000" + " CB");
                        totalSeeds="0.000";
                    }
                } else {
                    total.setText("0.000" + " CB");
                    totalSeeds="0.000";
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 计算相乘结果
     *
     * @param number1
     * @param number2
     * @param digit   小数位数
     * @return
     */
    public String multiplyResult(String number1, String number2, int digit) {
        // Returned unchanged when either input is empty.
        String result = "0.0";
        if (TextUitl.isEmpty(number1)) {
            return result;
        }
        if (TextUitl.isEmpty(number2)) {
            return result;
        }
        // Thousands separators are stripped first, so "1,000" parses as 1000; any other
        // non-numeric text throws NumberFormatException to the caller.
        BigDecimal b1 = new BigDecimal(number1.trim().replaceAll(",", ""));
        BigDecimal b2 = new BigDecimal(number2.trim().replaceAll(",", ""));
        // The exact product is narrowed to float and then widened back into a BigDecimal. For
        // example 0.1 × 3 becomes 0.3f, which is about 0.30000001192, and rounding to 6 places
        // prints "0.300000".
        float f3 = b1.multiply(b2).floatValue();
        BigDecimal bigDecimal = new BigDecimal(f3);
        // HALF_UP rounding to digit places; with digit 0 the result is a whole number with no
        // decimal point.
        result = bigDecimal.setScale(digit, BigDecimal.ROUND_HALF_UP).toString();
        if (digit != 0) {
            result = bigDecimal.setScale(digit, BigDecimal.ROUND_HALF_UP).toString();
        }
        return result;
    }


    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_subscribe;
    }
}
