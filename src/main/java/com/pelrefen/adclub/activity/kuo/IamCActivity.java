/*
 * Runs the screen where a user manages their C account: it shows the deposit, the C balance, and
 * either an exchange explanation or the recharge and cash channel switches. initView binds the
 * views and click and toggle listeners, then loadData sends the status request, whose response
 * reaches mListener and then setData. setData fills the fields that later clicks and swipes read:
 * submitDepositStr, hasTradeOrder, depositSeed and dreamBagSeeds. Each action builds a token-based
 * request through RequestNet. A matching RequestListener field dismisses the loading dialog,
 * parses the reply with GsonUtil and shows a toast or a success popup. While submitDepositStr is
 * "2", every action except back only shows the review dialog.
 */
package com.pelrefen.adclub.activity.kuo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.kuo.IAmCResultBean;
import com.pelrefen.adclub.customview.ToggleButtonView.ToggleButton;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;
import com.pelrefen.adclub.utils.UserPopupWindow;
import com.example.qlibrary.dialog.StytledDialog;
import com.example.qlibrary.dialog.interfaces.MyDialogListener;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.utils.ColorUtil;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;
import com.example.qlibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:   我是C
 */
public class IamCActivity extends BaseActivity {
    private ImageView back;
    private TextView deposit, submitDeposit, myC, exchangeC, explain, exchangeRecord;
    private LinearLayout exchangeExplain, exchangeRecordLinear, rechargeCash, tradeOrder;
    private ToggleButton rechargeOpen, cashOpen;
    /**
     * Set by the recharge toggle before openRecharge runs. Both the openRecharge catch and
     * openRechargeListener read it to pick the "open" or "close" success and failure text, so it
     * must be assigned before the request is sent.
     */
    private Boolean reOpen = false;
    /**
     * Cash-channel counterpart of reOpen: set before openCash and read by its catch and by
     * openCashListener to choose between open and close messages.
     */
    private Boolean caOpen = false;
    /**
     * Required deposit amount, kept as text. setData replaces it only when the server sends a
     * non-empty value. SubmitDepositDialog parses it as a float for the balance check and also
     * puts it into the confirmation message.
     */
    private String depositSeed = "0";
    /**
     * Balance compared against depositSeed before a deposit can be submitted. Like depositSeed, it
     * keeps its last value ("0" at first) when the response field is empty.
     */
    private String dreamBagSeeds = "0";
    //是否提交保证金 0：未提交，1：已提交，2：关闭中
    private String submitDepositStr = "0";
    //是否有待完成申请的C币交易订单，0：没有，1：有
    private String hasTradeOrder = "0";

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_i_am_c;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        deposit = (TextView) findViewById(R.id.deposit);
        submitDeposit = (TextView) findViewById(R.id.submit_deposit);
        myC = (TextView) findViewById(R.id.my_c);
        exchangeC = (TextView) findViewById(R.id.exchange_c);
        exchangeExplain = (LinearLayout) findViewById(R.id.exchange_c_explain);
        explain = (TextView) findViewById(R.id.exchange_c_explain_tx);
        exchangeRecordLinear = (LinearLayout) findViewById(R.id.exchange_record_linear);
        exchangeRecord = (TextView) findViewById(R.id.exchange_record);
        rechargeCash = (LinearLayout) findViewById(R.id.recharge_cash);
        rechargeOpen = (ToggleButton) findViewById(R.id.recharge_open);
        cashOpen = (ToggleButton) findViewById(R.id.cash_open);
        tradeOrder = (LinearLayout) findViewById(R.id.trade_order);
        // The activity itself is the click listener for all five clickable views, and onClick
        // dispatches on their view ids.
        back.setOnClickListener(this);
        exchangeC.setOnClickListener(this);
        tradeOrder.setOnClickListener(this);
        submitDeposit.setOnClickListener(this);
        exchangeRecord.setOnClickListener(this);
        setToggleListener();

    }

    @Override
    public void loadData() {
        // The only starting request. Later reloads come from the delayed runnable in
        // submitDepositSuccess, which calls getData again after a deposit or close-account request
        // succeeds.
        getData();
    }

    /**
     * Description:设置滑动按钮的监听事件
     */
    private void setToggleListener() {
        //设置充值通道开启按钮的滑动事件
        rechargeOpen.setOnToggleChanged(new ToggleButton.OnToggleChanged
                () {
            @Override
            public void onToggle(boolean on) {
                // on is the new position after the user's swipe. While the close request is under
                // review (state "2"), nothing is sent and the switch is forced back to where it
                // was before the swipe. Otherwise the new position is sent to the server.
                if (on) {
                    //关闭账户审核中，弹窗提示并还原按钮状态
                    if (TextUitl.isNotEmpty(submitDepositStr) && "2".equals(submitDepositStr)) {
                        closeTrade();
                        // Undoes the swipe to "on", because the channel was not changed while the
                        // account is under review.
                        rechargeOpen.setToggleOff();
                    } else {
                        // Records the requested direction before the request so the callback's
                        // toast matches it, for example swiping on gives reOpen true and the "open
                        // recharge" texts.
                        reOpen = true;
                        openRecharge("1");
                    }

                } else {
                    //关闭账户审核中，弹窗提示并还原按钮状态
                    if (TextUitl.isNotEmpty(submitDepositStr) && "2".equals(submitDepositStr)) {
                        closeTrade();
                        // Undoes the swipe to "off" for the same review-state reason.
                        rechargeOpen.setToggleOn();
                    } else {
                        reOpen = false;
                        openRecharge("0");
                    }

                }
            }
        });

        //设置提现通道开启按钮的滑动事件
        cashOpen.setOnToggleChanged(new ToggleButton.OnToggleChanged
                () {
            // Same rules as the recharge switch, but it drives caOpen and openCash, which calls
            // the separate cash-toggle endpoint.
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    //关闭账户审核中，弹窗提示并还原按钮状态
                    if (TextUitl.isNotEmpty(submitDepositStr) && "2".equals(submitDepositStr)) {
                        closeTrade();
                        cashOpen.setToggleOff();
                    } else {
                        caOpen = true;
                        openCash("1");
                    }

                } else {
                    //关闭账户审核中，弹窗提示并还原按钮状态
                    if (TextUitl.isNotEmpty(submitDepositStr) && "2".equals(submitDepositStr)) {
                        closeTrade();
                        cashOpen.setToggleOn();
                    } else {
                        caOpen = false;
                        openCash("0");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each branch except back first checks for state "2" and shows the review dialog instead
        // of acting, so no screen opens and no request is sent while account closing is being
        // reviewed.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            //提交保证金
            case R.id.submit_deposit:
                // The deposit button has three meanings that follow submitDepositStr. "1" means
                // close the account, which is refused by a dialog when hasTradeOrder is "1". "2"
                // shows the review dialog. Any other value, including "0", starts the deposit
                // flow.
                if (TextUitl.isNotEmpty(submitDepositStr) && "1".equals(submitDepositStr)) {
                    //有未完成的C币交易订单，不能关闭账户
                    if (TextUitl.isNotEmpty(hasTradeOrder) && "1".equals(hasTradeOrder)) {
                        hasTradeDialog();
                    } else {
                        closeAccount();
                    }

                } else if (TextUitl.isNotEmpty(submitDepositStr) && "2".equals(submitDepositStr)) {

                    closeTrade();
                } else {
                    //提交C币保证金提示弹窗
                    SubmitDepositDialog();
                }
                break;
            //兑换C币
            case R.id.exchange_c:
                if (TextUitl.isNotEmpty(submitDepositStr) && "2".equals(submitDepositStr)) {
                    closeTrade();
                } else {
                    intent = new Intent(this, ExchangeCActivity.class);
                    startActivity(intent);
                }
                break;
            //兑换记录
            case R.id.exchange_record:
                if (TextUitl.isNotEmpty(submitDepositStr) && "2".equals(submitDepositStr)) {
                    closeTrade();
                } else {
                    intent = new Intent(this, ExchangeRecordActivity.class);
                    startActivity(intent);
                }
                break;
            //交易记录
            case R.id.trade_order:
                if (TextUitl.isNotEmpty(submitDepositStr) && "2".equals(submitDepositStr)) {
                    closeTrade();
                } else {
                    intent = new Intent(this, TransactionRecordActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Description:接口请求
     */
    private void getData() {
        // Any DefineException thrown while the request is being set up ends up in the catch and
        // shows a toast, so a failure in judgeNet skips showLoadingDialog and the request.
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            // Reads the stored login token, with an empty-string default, from the "user_info"
            // preferences. Every request on this screen sends the token this way.
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            RequestParams paramsLoginType = new RequestParams("logintype", "0");
            list.add(paramsToken);
            list.add(paramsLoginType);
            showLoadingDialog();
            // The reply is handled asynchronously by mListener, which passes the parsed bean to
            // setData.
            new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/challange/mrclogin", mListener, 1);
        } catch (DefineException exception) {
            ToastUtil.showShort(DebugUtils.convert(exception.getMessage(), getResources().getString(R.string.GET_DATE_FAIL)), this);
        }
    }

    /**
     * Description:接口请求之后，设置数据
     */
    private void setData(IAmCResultBean resultBean) {
        // The deposit is shown with a "CB" suffix, and "0.00" is passed to DebugUtils.convert as
        // the default text.
        deposit.setText(DebugUtils.convert(resultBean.getDeposit(), "0.00") + "CB");
        // Maps the server's submitdeposit value onto submitDepositStr and the button label. Only
        // the exact strings "1" and "2" are recognised, so an empty value or, for example, "5"
        // becomes "0" with the submit-deposit label.
        if (TextUitl.isNotEmpty(resultBean.getSubmitdeposit()) && "1".equals(resultBean.getSubmitdeposit())) {
            submitDepositStr = "1";
            submitDeposit.setText(getString(R.string.close_account));
        } else if (TextUitl.isNotEmpty(resultBean.getSubmitdeposit()) && "2".equals(resultBean.getSubmitdeposit())) {
            submitDepositStr = "2";
            submitDeposit.setText(getString(R.string.close_account_reviewing));
        } else {
            submitDepositStr = "0";
            submitDeposit.setText(getString(R.string.submit_deposit));
        }
        myC.setText(DebugUtils.convert(resultBean.getCurrentc(), "0.00") + getString(R.string.number_ge));
        // Explanation and exchange record are exclusive: "1" shows the explanation and hides the
        // record link, and any other value does the reverse. With an empty cexplainshow, the
        // record link is visible, but the following check hides the channel switches, because that
        // check requires an exact "0".
        if (TextUitl.isNotEmpty(resultBean.getCexplainshow()) && "1".equals(resultBean.getCexplainshow())) {
            exchangeExplain.setVisibility(View.VISIBLE);
            explain.setText(DebugUtils.convert(resultBean.getExchangecexplain(), getString(R.string.exchange_c_explain)));
            exchangeRecord.setVisibility(View.GONE);
        } else {
            exchangeExplain.setVisibility(View.GONE);
            exchangeRecord.setVisibility(View.VISIBLE);
        }

        //不显示兑换说明时才显示充值通道，提现通道和交易记录
        if (TextUitl.isNotEmpty(resultBean.getCexplainshow()) && "0".equals(resultBean.getCexplainshow())) {
            // Switch rows and the trade-order entry appear only for cexplainshow "0". With "1",
            // empty, or any other value they stay hidden.
            rechargeCash.setVisibility(View.VISIBLE);
            tradeOrder.setVisibility(View.VISIBLE);
        } else {
            rechargeCash.setVisibility(View.GONE);
            tradeOrder.setVisibility(View.GONE);
        }

        // Only the exact string "1" counts as open. Anything else, empty included, shows the
        // recharge switch as off. The cash switch below follows the same rule.
        if (TextUitl.isNotEmpty(resultBean.getRechargestatus()) && "1".equals(resultBean.getRechargestatus())) {
            rechargeOpen.setToggleOn();
        } else {
            rechargeOpen.setToggleOff();
        }
        if (TextUitl.isNotEmpty(resultBean.getCashstatus()) && "1".equals(resultBean.getCashstatus())) {
            cashOpen.setToggleOn();
        } else {
            cashOpen.setToggleOff();
        }

        // Each of these three fields is overwritten only by a non-empty value, so an empty value
        // leaves the previous or initial "0" in place.
        if (TextUitl.isNotEmpty(resultBean.getDepositseed())) {
            depositSeed = resultBean.getDepositseed();
        }
        if (TextUitl.isNotEmpty(resultBean.getDreambagseeds())) {
            dreamBagSeeds = resultBean.getDreambagseeds();
        }
        // hasTradeOrder is read in onClick, where "1" blocks account closing through
        // hasTradeDialog.
        if (TextUitl.isNotEmpty(resultBean.getHastradeorder())) {
            hasTradeOrder = resultBean.getHastradeorder();
        }

    }


    /**
     * Description:提交保证金确认弹窗
     */
    private void SubmitDepositDialog() {
        // Both strings are parsed as floats. With dreamBagSeeds "50" and depositSeed "100", 50 <
        // 100 opens the not-enough dialog. With equal amounts, the confirmation is shown.
        if (Float.parseFloat(dreamBagSeeds) < Float.parseFloat(depositSeed)) {
            SeedsNotEnough();
        } else {
            // The message is built as confirm_tx1 + depositSeed + confirm_tx2, so the user sees
            // the exact amount that will be taken as the deposit.
            StytledDialog.showIosAlert(true, ColorUtil.getColor(this, R.color.c333), IamCActivity.this, getInfo(R.string.submit_deposit_confirm), getInfo(R.string.submit_deposit_confirm_tx1)
                    + depositSeed + getInfo(R.string.submit_deposit_confirm_tx2), getInfo(R.string.cancel), getInfo(R.string.confirm), "", false, true, new MyDialogListener() {
                @Override
                public void onFirst(DialogInterface dialog) {
                }

                @Override
                public void onSecond(DialogInterface dialog) {
                    dialog.dismiss();
                    // The deposit request is sent only from the confirm button. The cancel
                    // callback does nothing.
                    submitDeposit();

                }
            });
        }


    }

    /**
     * Description:提交保证金接口请求
     */
    private void submitDeposit() {
        // Sends only the token. The reply goes to submitListener, which opens the success popup
        // and later triggers the reload.
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            list.add(paramsToken);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/challange/submitdeposit", submitListener, 1);
        } catch (DefineException exception) {
            ToastUtil.showShort(DebugUtils.convert(exception.getMessage(), getResources().getString(R.string.submit_deposit_fail)), this);
        }
    }

    /**
     * Description:提交保证金成功回调
     */
    private void submitDepositSuccess() {
        // The popup is given 30% of the display width as its size argument. For a 1080-pixel-wide
        // display, (int)(1080 * 0.3) gives 324.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        final UserPopupWindow dialog = new UserPopupWindow(this, getResources().getLayout(R.layout.dialog_submit_deposit_success), (int) (width * 0.3));
        dialog.showUserPopupWindow(back);
        Handler handler = new Handler();
        // After 2000 ms the popup is dismissed and getData reloads the status, which is how
        // submitDepositStr and the button label switch to their new state.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (dialog != null && IamCActivity.this != null) {
                    dialog.dismiss();
                    getData();
                }
            }
        }, 2000L);
    }

    /**
     * Description:提交保证金梦想宝不足的弹窗
     */
    private void SeedsNotEnough() {
        // Both buttons only close the dialog. The second button's label is the go-to-dream-bag
        // text.
        StytledDialog.showIosAlert(true, ColorUtil.getColor(this, R.color.c333), IamCActivity.this, null, getInfo(R.string.seed_not_enough), getInfo(R.string.cancel), getInfo(R.string.go_dream_bag), "", false, true, new MyDialogListener() {
            @Override
            public void onFirst(DialogInterface dialog) {

            }

            @Override
            public void onSecond(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Description:关闭账户提示弹窗
     */
    private void closeAccount() {
        // Confirmation step before closeAc. Only the second button sends the close-account
        // request.
        StytledDialog.showIosAlert(true, ColorUtil.getColor(this, R.color.c333), IamCActivity.this, null, getInfo(R.string.close_account_tx), getInfo(R.string.cancel), getInfo(R.string.confirm), "", false, true, new MyDialogListener() {
            @Override
            public void onFirst(DialogInterface dialog) {
            }

            @Override
            public void onSecond(DialogInterface dialog) {
                dialog.dismiss();
                closeAc();
            }
        });
    }

    /**
     * Description:开启/关闭充值通道
     */
    private void openRecharge(String status) {
        // Failure toasts in the catch follow reOpen, which the toggle listener has already set to
        // match status.
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            // status is "1" to open and "0" to close, taken directly from the switch position in
            // setToggleListener.
            RequestParams paramsStatus = new RequestParams("refill", status);
            list.add(paramsToken);
            list.add(paramsStatus);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/challange/refilltoggle", openRechargeListener, 1);
        } catch (DefineException exception) {
            if (!reOpen) {
                ToastUtil.showShort(DebugUtils.convert(exception.getMessage(), getResources().getString(R.string.close_recharge_fail)), this);
            } else {
                ToastUtil.showShort(DebugUtils.convert(exception.getMessage(), getResources().getString(R.string.open_recharge_fail)), this);
            }

        }
    }

    /**
     * Description:开启/关闭提现通道
     */
    private void openCash(String status) {
        // Shares the structure of openRecharge. Failure text follows caOpen, and the reply is
        // handled by openCashListener.
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            // The status goes under the same "refill" key used by openRecharge. Only the endpoint
            // path differs between the two calls.
            RequestParams paramsStatus = new RequestParams("refill", status);
            list.add(paramsToken);
            list.add(paramsStatus);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/challange/reflecttoggle", openCashListener, 1);
        } catch (DefineException exception) {
            if (!caOpen) {
                ToastUtil.showShort(DebugUtils.convert(exception.getMessage(), getResources().getString(R.string.close_cash_fail)), this);
            } else {
                ToastUtil.showShort(DebugUtils.convert(exception.getMessage(), getResources().getString(R.string.open_cash_fail)), this);
            }
        }
    }

    /**
     * Description:关闭账户，有待完成的C币交易弹窗
     */
    private void hasTradeDialog() {
        // Shown when the user tries to close the account while hasTradeOrder is "1". It only
        // informs, and both buttons leave the state unchanged.
        StytledDialog.showIosAlert(true, ColorUtil.getColor(this, R.color.c333), IamCActivity.this, null, getInfo(R.string.close_account_has_order), getInfo(R.string.cancel), getInfo(R.string.confim), "", false, true, new MyDialogListener() {
            @Override
            public void onFirst(DialogInterface dialog) {

            }

            @Override
            public void onSecond(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Description:关闭账户申请审核中弹窗
     */
    private void closeTrade() {
        // Shared review-state dialog, reached from every action that is gated on submitDepositStr
        // "2". It only informs the user and sends no request.
        StytledDialog.showIosAlert(true, ColorUtil.getColor(this, R.color.c333), IamCActivity.this, null, getInfo(R.string.close_account_reviewing_dialog), getInfo(R.string.cancel), getInfo(R.string.confim), "", false, true, new MyDialogListener() {
            @Override
            public void onFirst(DialogInterface dialog) {

            }

            @Override
            public void onSecond(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Description:关闭账户
     */
    private void closeAc() {
        // Sends only the token to the close-account endpoint. closeListener handles the reply.
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<>();
            RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
            list.add(paramsToken);
            showLoadingDialog();
            new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/challange/clogdown", closeListener, 1);
        } catch (DefineException exception) {
            ToastUtil.showShort(DebugUtils.convert(exception.getMessage(), getResources().getString(R.string.close_account_submit_fail)), this);
        }
    }

    /**
     * The status-load callback. Results arrive through testSuccess as a raw string, and onSuccess
     * is left empty.
     */
    private RequestListener mListener = new RequestListener() {

        @Override
        public void onSuccess(JSONObject jsonObject) {
        }

        @Override
        public void testSuccess(String jsonObject) {
            // The loading dialog is dismissed before parsing, so it closes even when parsing fails
            // or the result is unsuccessful.
            dismissLoadingDialog();
            try {
                Result<IAmCResultBean> result = GsonUtil.processJson
                        (jsonObject, IAmCResultBean.class);
                // setData runs only for a non-null result that ResultUtil reports as successful.
                // Otherwise the server message or the load-failure text is shown.
                if (result != null && ResultUtil.isSuccess(result)) {
                    setData(result.getResult());
                } else {
                    ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getResources().getString
                            (R.string.GET_DATE_FAIL)), IamCActivity.this);
                }
            } catch (Exception e) {
                // Any exception during parsing or while applying the data ends here with the
                // generic load-failure toast, and the fields keep their previous values.
                ToastUtil.showShort(getResources().getString(R.string.GET_DATE_FAIL),
                        IamCActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            // Network failure: the loading dialog closes and the error text is shown, with the
            // load-failure string as the default.
            dismissLoadingDialog();
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string
                    .GET_DATE_FAIL)), IamCActivity
                    .this);
        }
    };

    //提交保证金接口回调
    private RequestListener submitListener = new RequestListener() {

        @Override
        public void onSuccess(JSONObject jsonObject) {
        }

        // Only success or failure matters here, so the body is parsed as a plain Object.
        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<Object> result = GsonUtil.processJson
                        (jsonObject, Object.class);
                if (result != null && ResultUtil.isSuccess(result)) {
                    // On success, the timed popup appears, and after two seconds getData refreshes
                    // the status and the button label.
                    submitDepositSuccess();

                } else {
                    ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getResources().getString
                            (R.string.submit_deposit_fail)), IamCActivity.this);
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.submit_deposit_fail),
                        IamCActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string
                    .submit_deposit_fail)), IamCActivity
                    .this);
        }
    };

    //开启/关闭充值通道接口回调
    private RequestListener openRechargeListener = new RequestListener() {

        @Override
        public void onSuccess(JSONObject jsonObject) {
        }

        // Chooses the toast by reOpen, which by now holds the direction the user last swiped. The
        // switch position is not changed here on failure.
        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<Object> result = GsonUtil.processJson
                        (jsonObject, Object.class);
                if (result != null && ResultUtil.isSuccess(result)) {
                    if (!reOpen) {
                        ToastUtil.showShort(getResources().getString(R.string.close_recharge_success), IamCActivity.this);
                    } else {
                        ToastUtil.showShort(getResources().getString(R.string.open_recharge_success), IamCActivity.this);
                    }

                } else {
                    if (!reOpen) {
                        ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getResources().getString(R.string.close_recharge_fail)), IamCActivity.this);
                    } else {
                        ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getResources().getString(R.string.open_recharge_fail)), IamCActivity.this);
                    }
                }
            } catch (Exception e) {
                if (!reOpen) {
                    ToastUtil.showShort(getResources().getString(R.string.close_recharge_fail), IamCActivity.this);
                } else {
                    ToastUtil.showShort(getResources().getString(R.string.open_recharge_fail), IamCActivity.this);
                }
            }
        }

        // Network failure on the recharge toggle shows the open or close failure text according to
        // reOpen.
        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            if (!reOpen) {
                ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString
                        (R.string.close_recharge_fail)), IamCActivity
                        .this);
            } else {
                ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString
                        (R.string.open_recharge_fail)), IamCActivity
                        .this);
            }

        }
    };


    //开启/关闭提现通道接口回调
    private RequestListener openCashListener = new RequestListener() {

        @Override
        public void onSuccess(JSONObject jsonObject) {
        }

        // Mirrors openRechargeListener, with caOpen selecting the cash open or close texts.
        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<Object> result = GsonUtil.processJson
                        (jsonObject, Object.class);
                if (result != null && ResultUtil.isSuccess(result)) {
                    if (!caOpen) {
                        ToastUtil.showShort(getResources().getString(R.string.close_cash_success), IamCActivity.this);
                    } else {
                        ToastUtil.showShort(getResources().getString(R.string.open_cash_success), IamCActivity.this);
                    }

                } else {
                    if (!caOpen) {
                        ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getResources().getString(R.string.close_cash_fail)), IamCActivity.this);
                    } else {
                        ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getResources().getString(R.string.open_cash_fail)), IamCActivity.this);
                    }
                }
            } catch (Exception e) {
                if (!caOpen) {
                    ToastUtil.showShort(getResources().getString(R.string.close_cash_fail), IamCActivity.this);
                } else {
                    ToastUtil.showShort(getResources().getString(R.string.open_cash_fail), IamCActivity.this);
                }
            }
        }

        // Network failure on the cash toggle shows the open or close failure text according to
        // caOpen.
        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            if (!caOpen) {
                ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString
                        (R.string.close_cash_fail)), IamCActivity
                        .this);
            } else {
                ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString
                        (R.string.open_cash_fail)), IamCActivity
                        .this);
            }
        }
    };


    //关闭账户接口回调
    private RequestListener closeListener = new RequestListener() {

        @Override
        public void onSuccess(JSONObject jsonObject) {
        }

        // Handles the close-account reply with the same parse-and-check pattern as the other
        // callbacks.
        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                Result<Object> result = GsonUtil.processJson
                        (jsonObject, Object.class);
                if (result != null && ResultUtil.isSuccess(result)) {
                    // Close-account success reuses the deposit success popup and its delayed
                    // reload, so the new state (such as "2", under review) shows up after two
                    // seconds.
                    submitDepositSuccess();
                } else {
                    ToastUtil.showShort(DebugUtils.convert(result.getMsg(), getResources().getString
                            (R.string.close_account_submit_fail)), IamCActivity.this);
                }
            } catch (Exception e) {
                ToastUtil.showShort(getResources().getString(R.string.close_account_submit_fail),
                        IamCActivity.this);
            }
        }

        @Override
        public void onFail(String errorMsf) {
            // Network failure on close-account shows the close-account failure text as the default
            // message.
            dismissLoadingDialog();
            ToastUtil.showShort(DebugUtils.convert(errorMsf, getResources().getString(R.string
                    .close_account_submit_fail)), IamCActivity.this);
        }
    };

}
