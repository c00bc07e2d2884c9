/*
 * Shows one recharge or withdrawal order and lets the operator act on it. The "type" extra picks
 * the kind ("0" recharge, "1" withdrawal), and the "id" extra names the order to fetch. After a
 * response arrives, the bean's fields are copied into the String fields. checkStatus then turns
 * the server status into a layout code, and changeLayout uses that code to set the title, labels,
 * values and which buttons show. Each action button opens a confirmation step, and its confirm
 * sends a request carrying the saved token and the order id. A confirmed payment ends in
 * submitDepositSuccess, which calls getData again after two seconds. chosePosition carries the
 * invalid reason from the popup to the setInvalid request.
 */
package com.pelrefen.adclub.activity.kuo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.kuo.RechargeOrderBean;
import com.pelrefen.adclub.bean.kuo.WithdrawOrderBean;
import com.pelrefen.adclub.bean.model.CommonModel;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.GlideRoundTransform;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.pelrefen.adclub.utils.ScreenUtil;
import com.pelrefen.adclub.utils.UserPopupWindow;
import com.example.qlibrary.dialog.StytledDialog;
import com.example.qlibrary.dialog.interfaces.MyDialogListener;
import com.example.qlibrary.utils.ColorUtil;
import com.example.qlibrary.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every tappable view except the popup's own views is wired with setOnClickListener(this), so all
 * their clicks arrive in the single onClick switch below and are told apart by view id.
 */
public class TransactionOrderDetailsActivity extends BaseActivity {

    private ImageView backBtn;
    private TextView mTitle;
    /**
     * Each label/value pair is shared by both order kinds: changeLayout swaps the label text
     * between the t_order_r_* and t_order_w_* strings and fills the value from the matching String
     * field.
     */
    private TextView topLeftText, topLeftValue;
    private TextView topRightText, topRightValue;
    private TextView sourceText, sourceValue;
    private TextView userNameText, userNameValue;
    private TextView phoneValue;//手机号
    private TextView orderIdTx;//订单号
    /**
     * r_invalidTv never gets a click listener; it only shows the invalid-reason line when the
     * order is in the invalid state.
     */
    private TextView r_seeVoucherTv, r_invalidTv;//查看充值证明按钮
    private TextView r_confirmPayTv;//确认已付款按钮
    private TextView r_setInvalid;//设置无效按钮
    private TextView r_delayedBtn;//充值设置延迟按钮
    private TextView w_payedTv;//提现已打款按钮
    private LinearLayout w_layoutOne;
    /**
     * w_layoutOne and w_layoutTwo show only for withdrawal codes: both for code "3", and only
     * w_layoutOne for codes "4" and "6".
     */
    private LinearLayout w_layoutTwo;
    private TextView w_payeeNameValue;//收款人名称
    private TextView w_openBankValue;//开户行
    private TextView w_bankNumberValue;//银行卡号
    private TextView payName;//支付宝用户名
    private TextView payAccount;//支付宝账号
    /**
     * Holds the raw "type" extra. getData switches on it, so it must be present and equal to "0"
     * or "1" for any request to be sent.
     */
    private String detailsType;//充值明细和提现明细
    /**
     * These start empty, so fields that one order kind never fills stay blank when the other kind
     * is shown. For example, the payee and bank fields stay blank for a recharge.
     */
    private String topLeftValueStr = "";
    private String topRightValueStr = "";
    private String sourceValueStr = "";
    private String userNameValueStr = "";
    private String phoneValueStr = "";
    private String w_payeeNameValueStr = "";
    private String w_openBankValueStr = "";
    private String w_bankNumberValueStr = "";
    private String payNameStr = "";
    private String payAccountStr = "";
    /**
     * orderId is the key from the intent and is sent as "orderid" in every request. orderIdStr is
     * the number returned by the server and is only displayed.
     */
    private String orderId = "";
    private String orderIdStr = "";
    /**
     * Filled from the recharge bean's payproof and handed to checkPay. It stays empty for
     * withdrawals and until the recharge response has arrived.
     */
    private String imageUrl = "";
    /**
     * Overwritten by the server's nullifyreason on each recharge load, then appended after the
     * invalid_reason label in layout code "7".
     */
    private String invalidReason = "0";
    private PopupWindow popupWindow;
    private View popView;
    private LinearLayout popTopLl;
    private TextView popTopTv;
    private TextView popReason1Tv, popReason2Tv, popReason3Tv;
    private TextView popCancelBtn, popConfirmBtn;
    private View dismissBtn;
    /**
     * 0 means no reason picked yet, and 1 to 3 mark the selected reason row. setInvalid sends this
     * number as "nullifyreason", so picking the second row sends "2".
     */
    private int chosePosition = 0;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        // The layout must contain every id looked up in initView, for both the recharge and the
        // withdrawal views.
        return R.layout.activity_transaction_order_details;
    }


    /**
     * Binds the views, reads the extras, builds the reason popup and only then loads data. The
     * order matters: getData needs detailsType, and the set-invalid click needs popupWindow to
     * exist.
     */
    @Override
    public void initView() {
        backBtn = (ImageView) findViewById(R.id.t_order_d_back);
        mTitle = (TextView) findViewById(R.id.t_order_d_title);
        topLeftText = (TextView) findViewById(R.id.t_order_d_top_left_text);
        topLeftValue = (TextView) findViewById(R.id.t_order_d_top_left_value);
        topRightText = (TextView) findViewById(R.id.t_order_d_top_right_text);
        topRightValue = (TextView) findViewById(R.id.t_order_d_top_right_value);
        sourceText = (TextView) findViewById(R.id.t_order_d_source_text_tv);
        sourceValue = (TextView) findViewById(R.id.t_order_d_source_tv);
        userNameText = (TextView) findViewById(R.id.t_order_d_user_name_text_tv);
        userNameValue = (TextView) findViewById(R.id.t_order_d_user_name_tv);
        phoneValue = (TextView) findViewById(R.id.t_order_d_phone_tv);
        orderIdTx = (TextView) findViewById(R.id.order_id);
        r_seeVoucherTv = (TextView) findViewById(R.id.t_order_d_r_see_voucher_tv);
        r_invalidTv = (TextView) findViewById(R.id.t_order_d_r_invalid_tv);
        r_confirmPayTv = (TextView) findViewById(R.id.t_order_d_r_confirm_pay_tv);
        r_delayedBtn = (TextView) findViewById(R.id.t_order_d_r_delayed_tv);
        r_setInvalid = (TextView) findViewById(R.id.t_order_d_r_set_invalid_tv);
        w_layoutOne = (LinearLayout) findViewById(R.id.t_order_d_w_layout_one);
        w_layoutTwo = (LinearLayout) findViewById(R.id.t_order_d_w_layout_two);
        w_payeeNameValue = (TextView) findViewById(R.id.t_order_d_w_payee_name_tv);
        w_openBankValue = (TextView) findViewById(R.id.t_order_d_w_open_bank_tv);
        w_bankNumberValue = (TextView) findViewById(R.id.t_order_d_w_bank_number_tv);
        payName = (TextView) findViewById(R.id.pay_name);
        payAccount = (TextView) findViewById(R.id.pay_account);
        w_payedTv = (TextView) findViewById(R.id.t_order_d_w_payed_tv);
        //设置监听
        r_seeVoucherTv.setOnClickListener(this);
        r_confirmPayTv.setOnClickListener(this);
        r_delayedBtn.setOnClickListener(this);
        r_setInvalid.setOnClickListener(this);
        w_payedTv.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        //获取传过来的数据
        Intent intent = getIntent();
        detailsType = intent.getStringExtra("type");
        // Kept as-is for every request below; this screen never replaces it with the server's
        // order number.
        orderId = intent.getStringExtra("id");
        // Built once per activity, so a reason picked earlier stays selected if the popup is
        // opened again, because cancel does not reset chosePosition.
        initPopWindow();
        getData();
    }

    /**
     * Picks the request by order kind. Any value other than "0" or "1" sends nothing and leaves
     * the screen unfilled. submitDepositSuccess also calls this to refresh after a confirmation.
     */
    private void getData() {
        switch (detailsType) {
            case "0":
                getRechargeData();
                break;
            case "1":
                getWithdrawData();
                break;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Each case either finishes the activity or starts a confirmation step; no request is sent
        // directly from here.
        switch (v.getId()) {
            case R.id.t_order_d_back:
                finish();
                break;
            case R.id.t_order_d_r_see_voucher_tv://充值查看凭证
                // Opens whatever imageUrl holds at tap time, so a tap before the recharge data
                // arrives passes an empty string.
                checkPay(imageUrl);
                break;
            case R.id.t_order_d_r_confirm_pay_tv://充值确认已付款
                confirmPayDialog();
                break;
            case R.id.t_order_d_r_set_invalid_tv://充值设置无效
                // The back button serves only as the parent view that supplies the window; the
                // popup itself is placed at the bottom centre of the screen, and its animation
                // style slides it in.
                popupWindow.showAtLocation((View) findViewById(R.id.t_order_d_back), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.t_order_d_r_delayed_tv://充值设置延迟
                // The delay button reaches this case only while its listener is set, that is, when
                // the order's later flag is "0" or no flag has been applied yet.
                setDelayedDialog();
                break;
            case R.id.t_order_d_w_payed_tv://提现已打款
                withdrawPayedDialog();
                break;
        }
    }

    //获取提现订单详情数据
    private void getWithdrawData() {
        showLoadingDialog();
        // The error path calls super first so MySubscriber's own handling runs, then hides the
        // loading dialog. Unlike the action requests, this load shows no extra error info.
        Subscriber<WithdrawOrderBean> subscriber = new MySubscriber<WithdrawOrderBean>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }

            @Override
            public void onNext(WithdrawOrderBean withdrawOrderBean) {
                dismissLoadingDialog();
                if (withdrawOrderBean != null) {
                    orderIdStr = withdrawOrderBean.getOrderid();
                    // ccount and ccount_c fill the left and right top values for a withdrawal,
                    // while a recharge puts ccount in both.
                    topLeftValueStr = withdrawOrderBean.getCcount();
                    topRightValueStr = withdrawOrderBean.getCcount_c();
                    sourceValueStr = withdrawOrderBean.getPlatform();
                    userNameValueStr = withdrawOrderBean.getPlatformuser();
                    phoneValueStr = withdrawOrderBean.getPhone();
                    w_payeeNameValueStr = withdrawOrderBean.getPayeename();
                    w_openBankValueStr = withdrawOrderBean.getBanksite();
                    w_bankNumberValueStr = withdrawOrderBean.getBankacccount();
                    payNameStr = withdrawOrderBean.getAlipay_user();
                    payAccountStr = withdrawOrderBean.getAlipay();
                    // This must come after every assignment above, because changeLayout reads the
                    // String fields rather than the bean.
                    checkStatus(1, withdrawOrderBean.getStatus());
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        // Each request sends the login token saved under the "user_info" preferences, together
        // with the order id from the intent.
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("orderid", orderId);
        HouLog.d("提现订单请求参数：" + orderId);
        // The response is mapped through BaseModelFunc, the request runs on the io scheduler, and
        // results arrive on the main thread, so the subscriber can update views directly.
        MyApplication.rxNetUtils.getChallengeService().getWithdrawData(params)
                .map(new BaseModelFunc<WithdrawOrderBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取充值订单详情数据
    private void getRechargeData() {
        showLoadingDialog();
        Subscriber<RechargeOrderBean> subscriber = new MySubscriber<RechargeOrderBean>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }

            @Override
            public void onNext(RechargeOrderBean rechargeOrderBean) {
                dismissLoadingDialog();
                if (rechargeOrderBean != null) {
                    orderIdStr = rechargeOrderBean.getOrderid();
                    topLeftValueStr = rechargeOrderBean.getCcount();
                    topRightValueStr = rechargeOrderBean.getCcount();
                    sourceValueStr = rechargeOrderBean.getPlatform();
                    userNameValueStr = rechargeOrderBean.getPlatformuser();
                    phoneValueStr = rechargeOrderBean.getPhone();
                    // The proof image address is kept so the voucher button can show it later
                    // through checkPay.
                    imageUrl = rechargeOrderBean.getPayproof();
                    // Stored raw and shown only when the status maps to code "7".
                    invalidReason = rechargeOrderBean.getNullifyreason();
                    // Later "0" leaves the delay button clickable. Later "1" shows it as already
                    // delayed and removes its listener so it cannot be sent twice. Any other value,
                    // null included, leaves the button as it is.
                    switch (String.valueOf(rechargeOrderBean.getLater())) {
                        case "0":
                            r_delayedBtn.setText(getInfo(R.string.set_delayed1));
                            r_delayedBtn.setBackgroundResource(R.drawable.delayed_btn_bg);
                            r_delayedBtn.setOnClickListener(TransactionOrderDetailsActivity.this);
                            break;
                        case "1":
                            r_delayedBtn.setText(getInfo(R.string.set_delayed2));
                            r_delayedBtn.setBackgroundResource(R.drawable.d9_bg_radius_shape);
                            r_delayedBtn.setOnClickListener(null);
                            break;
                    }
                    // Runs after the delay-button update, so layout code "1" can make the button
                    // visible in the state just set.
                    checkStatus(0, rechargeOrderBean.getStatus());
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("orderid", orderId);
        HouLog.d("提现订单请求参数：" + orderId);
        MyApplication.rxNetUtils.getChallengeService().getRechargeData(params)
                .map(new BaseModelFunc<RechargeOrderBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //设置无效
    private void setInvalid() {
        // Marks the recharge invalid using the reason held in chosePosition. It is reached only
        // through rechargeSetInvalidDialog, after the popup has required a non-zero choice.
        showLoadingDialog();
        Subscriber<String> subscriber = new MySubscriber<String>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                showErrorInfo(e);
            }

            @Override
            public void onNext(String result) {
                dismissLoadingDialog();
                // On success, the screen is switched to the invalid look locally instead of
                // reloading. It mirrors code "7", except that the reason text comes from local
                // strings rather than from the server.
                r_confirmPayTv.setVisibility(View.GONE);
                r_seeVoucherTv.setVisibility(View.VISIBLE);
                r_invalidTv.setVisibility(View.VISIBLE);
                // chosePosition is 1 to 3 here because the popup's confirm rejects 0. Any other
                // value leaves the reason text as it was.
                switch (chosePosition) {
                    case 1:
                        r_invalidTv.setText(getInfo(R.string.invalid_reason) + getInfo(R.string.invalid_tv_reason1));
                        break;
                    case 2:
                        r_invalidTv.setText(getInfo(R.string.invalid_reason) + getInfo(R.string.invalid_tv_reason2));
                        break;
                    case 3:
                        r_invalidTv.setText(getInfo(R.string.invalid_reason) + getInfo(R.string.invalid_tv_reason3));
                        break;
                }
                r_setInvalid.setVisibility(View.GONE);
                r_delayedBtn.setVisibility(View.GONE);
                w_layoutOne.setVisibility(View.GONE);
                w_layoutTwo.setVisibility(View.GONE);
                mTitle.setText(getInfo(R.string.transaction_order_title7));
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("orderid", orderId);
        // The reason index is sent as its decimal string; for example, chosePosition 3 becomes
        // "3".
        params.put("nullifyreason", String.valueOf(chosePosition));
        HouLog.d("设置无效请求参数：" + orderId + "," + chosePosition);
        MyApplication.rxNetUtils.getChallengeService().setInvalid(params)
                .map(new BaseModelFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //设置延迟
    private void setDelayed() {
        // Marks the recharge delayed. On success, the button takes the same look as when the
        // server reports later "1".
        showLoadingDialog();
        Subscriber<String> subscriber = new MySubscriber<String>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                showErrorInfo(e);
            }

            @Override
            public void onNext(String result) {
                dismissLoadingDialog();
                r_delayedBtn.setBackgroundResource(R.drawable.d9_bg_radius_shape);
                r_delayedBtn.setText(getInfo(R.string.set_delayed2));
                // Clearing the listener stops a second delay request from this screen until the
                // data is loaded again with later "0".
                r_delayedBtn.setOnClickListener(null);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("orderid", orderId);
        HouLog.d("设置延迟请求参数：" + orderId);
        MyApplication.rxNetUtils.getChallengeService().setDelayed(params)
                .map(new BaseModelFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //提现确认已付款
    private void withdrawConfirm() {
        // Confirms that a withdrawal has been paid out. On success, the shared confirmation popup
        // shows and then the order is reloaded, so the new status redraws the layout.
        showLoadingDialog();
        Subscriber<CommonModel> subscriber = new MySubscriber<CommonModel>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                showErrorInfo(e);
            }

            @Override
            public void onNext(CommonModel commonModel) {
                dismissLoadingDialog();
                // No local layout change happens here; the refreshed status from getData decides
                // what shows next.
                submitDepositSuccess();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("orderid", orderId);
        HouLog.d("提现订单请求参数：" + orderId);
        MyApplication.rxNetUtils.getChallengeService().withdrawConfirm(params)
                .map(new BaseModelFunc<CommonModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //充值确认已付款
    private void confirem() {
        // Recharge counterpart of withdrawConfirm. It calls rechargeConfirm and takes the same
        // success path through submitDepositSuccess.
        showLoadingDialog();
        Subscriber<CommonModel> subscriber = new MySubscriber<CommonModel>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                showErrorInfo(e);
            }

            @Override
            public void onNext(CommonModel commonModel) {
                dismissLoadingDialog();
                submitDepositSuccess();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("orderid", orderId);
        HouLog.d("提现订单请求参数：" + orderId);
        MyApplication.rxNetUtils.getChallengeService().rechargeConfirm(params)
                .map(new BaseModelFunc<CommonModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //提交成功提示，随后刷新数据
    private void submitDepositSuccess() {
        // The popup is 35 percent of the display width; on a 1080 px wide display that is
        // (int)(1080 * 0.35) = 378 px.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        final UserPopupWindow dialog = new UserPopupWindow(this, getResources().getLayout(R.layout.dialog_submit_deposit_success), (int) (width * 0.35));
        TextView textView = (TextView) dialog.getView().findViewById(R.id.textView);
        textView.setText(getInfo(R.string.confirmed));
        dialog.showUserPopupWindow(backBtn);
        // The Handler is created on the main thread, so the runnable runs there two seconds later.
        // It closes the popup and then calls getData, which reloads the order and redraws the
        // layout from its new status.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && TransactionOrderDetailsActivity.this != null) {
                    dialog.dismiss();
                    getData();
                }
            }
        }, 2000);
    }

    /**
     * Maps a server status to a changeLayout code. For recharges (type 0), 0, 1 and 2 map to the
     * same code, 3 maps to "5" and 4 maps to "7". For withdrawals (type 1), 0 maps to "3", 2 to
     * "4" and 3 to "6". Any other status, withdrawal "1" included, skips changeLayout, so the
     * views keep their previous content, the order number included. status is switched on
     * directly, so it must be non-null.
     */
    private void checkStatus(int type, String status) {
        switch (type) {
            case 0://充值
                switch (status) {
                    case "0":
                        changeLayout("0");
                        break;
                    case "1":
                        changeLayout("1");
                        break;
                    case "2":
                        changeLayout("2");
                        break;
                    case "3":
                        // Recharge status 3 and 4 use codes "5" and "7" so that they do not
                        // collide with the withdrawal codes "3" and "4".
                        changeLayout("5");
                        break;
                    case "4":
                        changeLayout("7");
                        break;
                }
                break;
            case 1://提现
                switch (status) {
                    case "0":
                        changeLayout("3");
                        break;
                    case "2":
                        changeLayout("4");
                        break;
                    case "3":
                        changeLayout("6");
                        break;
                }
                break;
        }
    }

    /**
     * Each branch sets every button and section visibility, so the result depends only on the code
     * and not on what was shown before. Code "1" is the only one that shows confirm, voucher,
     * set-invalid and delay together, and code "7" shows the voucher and the reason.
     */
    private void changeLayout(String type) {
        // Set before the switch, so the order number shows for every code, including one that
        // matches no branch.
        orderIdTx.setText(orderIdStr);
        switch (type) {
            case "0"://充值默认显示
                r_confirmPayTv.setVisibility(View.GONE);
                r_seeVoucherTv.setVisibility(View.GONE);
                r_invalidTv.setVisibility(View.GONE);
                r_setInvalid.setVisibility(View.GONE);
                r_delayedBtn.setVisibility(View.GONE);
                w_layoutOne.setVisibility(View.GONE);
                w_layoutTwo.setVisibility(View.GONE);
                mTitle.setText(getInfo(R.string.transaction_order_title0));
                // Recharge codes use the t_order_r_* labels, and the withdrawal codes further down
                // use t_order_w_*.
                topLeftText.setText(getInfo(R.string.t_order_r_top_left));
                topRightText.setText(getInfo(R.string.t_order_r_top_right));
                sourceText.setText(getInfo(R.string.t_order_r_source));
                userNameText.setText(getInfo(R.string.t_order_r_user));
                topLeftValue.setText(topLeftValueStr);
                topRightValue.setText(topRightValueStr);
                sourceValue.setText(sourceValueStr);
                userNameValue.setText(userNameValueStr);
                phoneValue.setText(phoneValueStr);
                break;
            case "1":
                // This is the only state with the recharge action buttons. What the delay button
                // shows depends on the later flag applied just before.
                r_confirmPayTv.setVisibility(View.VISIBLE);
                r_seeVoucherTv.setVisibility(View.VISIBLE);
                r_invalidTv.setVisibility(View.GONE);
                r_setInvalid.setVisibility(View.VISIBLE);
                r_delayedBtn.setVisibility(View.VISIBLE);
                w_layoutOne.setVisibility(View.GONE);
                w_layoutTwo.setVisibility(View.GONE);
                mTitle.setText(getInfo(R.string.transaction_order_title1));
                topLeftText.setText(getInfo(R.string.t_order_r_top_left));
                topRightText.setText(getInfo(R.string.t_order_r_top_right));
                sourceText.setText(getInfo(R.string.t_order_r_source));
                userNameText.setText(getInfo(R.string.t_order_r_user));
                topLeftValue.setText(topLeftValueStr);
                topRightValue.setText(topRightValueStr);
                sourceValue.setText(sourceValueStr);
                userNameValue.setText(userNameValueStr);
                phoneValue.setText(phoneValueStr);

                break;
            case "2":
                r_confirmPayTv.setVisibility(View.GONE);
                r_seeVoucherTv.setVisibility(View.GONE);
                r_invalidTv.setVisibility(View.GONE);
                r_setInvalid.setVisibility(View.GONE);
                r_delayedBtn.setVisibility(View.GONE);
                w_layoutOne.setVisibility(View.GONE);
                w_layoutTwo.setVisibility(View.GONE);
                mTitle.setText(getInfo(R.string.transaction_order_title2));
                topLeftText.setText(getInfo(R.string.t_order_r_top_left));
                topRightText.setText(getInfo(R.string.t_order_r_top_right));
                sourceText.setText(getInfo(R.string.t_order_r_source));
                userNameText.setText(getInfo(R.string.t_order_r_user));
                topLeftValue.setText(topLeftValueStr);
                topRightValue.setText(topRightValueStr);
                sourceValue.setText(sourceValueStr);
                userNameValue.setText(userNameValueStr);
                phoneValue.setText(phoneValueStr);
                break;
            case "5":
                r_confirmPayTv.setVisibility(View.GONE);
                r_seeVoucherTv.setVisibility(View.GONE);
                r_invalidTv.setVisibility(View.GONE);
                r_setInvalid.setVisibility(View.GONE);
                r_delayedBtn.setVisibility(View.GONE);
                w_layoutOne.setVisibility(View.GONE);
                w_layoutTwo.setVisibility(View.GONE);
                mTitle.setText(getInfo(R.string.transaction_order_title5));
                topLeftText.setText(getInfo(R.string.t_order_r_top_left));
                topRightText.setText(getInfo(R.string.t_order_r_top_right));
                sourceText.setText(getInfo(R.string.t_order_r_source));
                userNameText.setText(getInfo(R.string.t_order_r_user));
                topLeftValue.setText(topLeftValueStr);
                topRightValue.setText(topRightValueStr);
                sourceValue.setText(sourceValueStr);
                userNameValue.setText(userNameValueStr);
                phoneValue.setText(phoneValueStr);
                break;
            case "7"://已无效
                r_confirmPayTv.setVisibility(View.GONE);
                // An invalid order still offers its payment proof, and its reason appears in
                // r_invalidTv.
                r_seeVoucherTv.setVisibility(View.VISIBLE);
                r_invalidTv.setVisibility(View.VISIBLE);
                r_setInvalid.setVisibility(View.GONE);
                r_delayedBtn.setVisibility(View.GONE);
                w_layoutOne.setVisibility(View.GONE);
                w_layoutTwo.setVisibility(View.GONE);
                mTitle.setText(getInfo(R.string.transaction_order_title7));
                topLeftText.setText(getInfo(R.string.t_order_r_top_left));
                topRightText.setText(getInfo(R.string.t_order_r_top_right));
                sourceText.setText(getInfo(R.string.t_order_r_source));
                userNameText.setText(getInfo(R.string.t_order_r_user));
                // The raw nullifyreason value is appended after the label, for example the label
                // followed by "2", rather than the localized reason text that setInvalid uses.
                r_invalidTv.setText(getInfo(R.string.invalid_reason) + invalidReason);
                topLeftValue.setText(topLeftValueStr);
                topRightValue.setText(topRightValueStr);
                sourceValue.setText(sourceValueStr);
                userNameValue.setText(userNameValueStr);
                phoneValue.setText(phoneValueStr);
                break;
            case "3"://提现默认显示
                r_confirmPayTv.setVisibility(View.GONE);
                r_seeVoucherTv.setVisibility(View.GONE);
                r_invalidTv.setVisibility(View.GONE);
                r_setInvalid.setVisibility(View.GONE);
                r_delayedBtn.setVisibility(View.GONE);
                // Code "3" is the only withdrawal state that also shows w_layoutTwo.
                w_layoutOne.setVisibility(View.VISIBLE);
                w_layoutTwo.setVisibility(View.VISIBLE);
                mTitle.setText(getInfo(R.string.transaction_order_title3));
                topLeftText.setText(getInfo(R.string.t_order_w_top_left));
                topRightText.setText(getInfo(R.string.t_order_w_top_right));
                sourceText.setText(getInfo(R.string.t_order_w_source));
                userNameText.setText(getInfo(R.string.t_order_w_user));
                topLeftValue.setText(topLeftValueStr);
                topRightValue.setText(topRightValueStr);
                sourceValue.setText(sourceValueStr);
                userNameValue.setText(userNameValueStr);
                phoneValue.setText(phoneValueStr);
                // All three withdrawal codes copy both the bank fields and the pay name and
                // account fields, even when w_layoutTwo is hidden.
                w_payeeNameValue.setText(w_payeeNameValueStr);
                w_openBankValue.setText(w_openBankValueStr);
                w_bankNumberValue.setText(w_bankNumberValueStr);
                payName.setText(payNameStr);
                payAccount.setText(payAccountStr);
                break;
            case "4":
                r_confirmPayTv.setVisibility(View.GONE);
                r_seeVoucherTv.setVisibility(View.GONE);
                r_invalidTv.setVisibility(View.GONE);
                r_setInvalid.setVisibility(View.GONE);
                r_delayedBtn.setVisibility(View.GONE);
                w_layoutOne.setVisibility(View.VISIBLE);
                // Codes "4" and "6" differ only in their title string.
                w_layoutTwo.setVisibility(View.GONE);
                mTitle.setText(getInfo(R.string.transaction_order_title4));
                topLeftText.setText(getInfo(R.string.t_order_w_top_left));
                topRightText.setText(getInfo(R.string.t_order_w_top_right));
                sourceText.setText(getInfo(R.string.t_order_w_source));
                userNameText.setText(getInfo(R.string.t_order_w_user));
                topLeftValue.setText(topLeftValueStr);
                topRightValue.setText(topRightValueStr);
                sourceValue.setText(sourceValueStr);
                userNameValue.setText(userNameValueStr);
                phoneValue.setText(phoneValueStr);
                w_payeeNameValue.setText(w_payeeNameValueStr);
                w_openBankValue.setText(w_openBankValueStr);
                w_bankNumberValue.setText(w_bankNumberValueStr);
                payName.setText(payNameStr);
                payAccount.setText(payAccountStr);
                break;
            case "6":
                r_confirmPayTv.setVisibility(View.GONE);
                r_seeVoucherTv.setVisibility(View.GONE);
                r_invalidTv.setVisibility(View.GONE);
                r_setInvalid.setVisibility(View.GONE);
                r_delayedBtn.setVisibility(View.GONE);
                w_layoutOne.setVisibility(View.VISIBLE);
                w_layoutTwo.setVisibility(View.GONE);
                mTitle.setText(getInfo(R.string.transaction_order_title6));
                topLeftText.setText(getInfo(R.string.t_order_w_top_left));
                topRightText.setText(getInfo(R.string.t_order_w_top_right));
                sourceText.setText(getInfo(R.string.t_order_w_source));
                userNameText.setText(getInfo(R.string.t_order_w_user));
                topLeftValue.setText(topLeftValueStr);
                topRightValue.setText(topRightValueStr);
                sourceValue.setText(sourceValueStr);
                userNameValue.setText(userNameValueStr);
                phoneValue.setText(phoneValueStr);
                w_payeeNameValue.setText(w_payeeNameValueStr);
                w_openBankValue.setText(w_openBankValueStr);
                w_bankNumberValue.setText(w_bankNumberValueStr);
                payName.setText(payNameStr);
                payAccount.setText(payAccountStr);
                break;
        }
    }

    //充值设置无效
    private void rechargeSetInvalidDialog() {
        // Second step of the invalid flow, opened after the reason popup accepts a choice. The
        // dialog is 70 percent of the screen width; for a 1080 px screen that is 756 px.
        int width = ScreenUtil.getScreenWidth(this);
        final UserPopupWindow dialog = new UserPopupWindow(TransactionOrderDetailsActivity.this, getResources().getLayout(R.layout.dialog_seed_record), (int) (width * 0.7));
        TextView title = (TextView) dialog.getView().findViewById(R.id.dialog_title);
        TextView content = (TextView) dialog.getView().findViewById(R.id.dialog_content);
        TextView confirm = (TextView) dialog.getView().findViewById(R.id.seed_record_confirm);
        TextView cancel = (TextView) dialog.getView().findViewById(R.id.seed_record_cancel);
        title.setText(getInfo(R.string.set_invalid));
        content.setText(getInfo(R.string.set_invalid_tip));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The popup is closed first; setInvalid then reads chosePosition at this moment.
                setInvalid();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showUserPopupWindow(backBtn);
    }

    //提现已打款
    private void withdrawPayedDialog() {
        // Uses the same dialog layout as the set-invalid dialog with the withdrawal title and
        // text; confirm closes it and calls withdrawConfirm.
        int width = ScreenUtil.getScreenWidth(this);
        final UserPopupWindow dialog = new UserPopupWindow(TransactionOrderDetailsActivity.this, getResources().getLayout(R.layout.dialog_seed_record), (int) (width * 0.7));
        TextView title = (TextView) dialog.getView().findViewById(R.id.dialog_title);
        TextView content = (TextView) dialog.getView().findViewById(R.id.dialog_content);
        TextView confirm = (TextView) dialog.getView().findViewById(R.id.seed_record_confirm);
        TextView cancel = (TextView) dialog.getView().findViewById(R.id.seed_record_cancel);
        title.setText(getInfo(R.string.t_order_w_dialog_title));
        content.setText(getInfo(R.string.t_order_w_dialog_content));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                withdrawConfirm();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showUserPopupWindow(backBtn);
    }

    //充值确认已付款
    private void confirmPayDialog() {
        // Only onSecond acts: it closes the dialog and sends the recharge confirmation. onFirst
        // has an empty body.
        StytledDialog.showIosAlert(true, ColorUtil.getColor(this, R.color.c333), TransactionOrderDetailsActivity.this, getInfo(R.string.confirm_pay_tip), null, getInfo(R.string.cancel), getInfo(R.string.confirm), "",
                false, true, new MyDialogListener() {
                    @Override
                    public void onFirst(DialogInterface dialog) {

                    }

                    @Override
                    public void onSecond(DialogInterface dialog) {
                        dialog.dismiss();
                        confirem();
                    }
                });
    }

    //充值设置延迟
    private void setDelayedDialog() {
        // Same dialog shape as confirmPayDialog, but its second button starts setDelayed.
        StytledDialog.showIosAlert(true, ColorUtil.getColor(this, R.color.c333), TransactionOrderDetailsActivity.this, getInfo(R.string.set_delayed_tip), null, getInfo(R.string.cancel), getInfo(R.string.confirm), "",
                false, true, new MyDialogListener() {
                    @Override
                    public void onFirst(DialogInterface dialog) {

                    }

                    @Override
                    public void onSecond(DialogInterface dialog) {
                        dialog.dismiss();
                        setDelayed();
                    }
                });
    }

    /**
     * Shows the proof image in a popup sized to the full display width and height. Glide loads url
     * into the image with a GlideRoundTransform built with 0, and tapping the image closes the
     * popup.
     */
    private void checkPay(String url) {
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        final UserPopupWindow userPopupWindow = new UserPopupWindow(this, getResources().getLayout(R.layout.check_pay_popupwindow), width, height);
        TextView view = (TextView) userPopupWindow.getView().findViewById(R.id.btn_commit);
        ImageView img = (ImageView) userPopupWindow.getView().findViewById(R.id.pay_image);
        Glide.with(this)
                .load(url)
                .transform(new GlideRoundTransform(this, 0))
                .into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPopupWindow.dismiss();
            }
        });
        // The title view only anchors the popup to this window; the popup's size comes from the
        // display measurements above.
        userPopupWindow.showUserPopupWindow(mTitle);
    }


    //无效原因选择弹窗
    private void initPopWindow() {
        // Inflated without a parent, since the PopupWindow becomes the owner of the content view.
        popView = LayoutInflater.from(this).inflate(R.layout.invalid_reason_pop, null);
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popView);
        // A transparent background drawable together with setFocusable(true) lets the popup take
        // focus, while setOutsideTouchable(false) keeps touches outside from closing it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        //设置进入退出动画效果
        popupWindow.setAnimationStyle(R.style.pop_bottom_anim);
        popTopLl = (LinearLayout) popView.findViewById(R.id.invalid_reason_pop_top_ll);
        popTopTv = (TextView) popView.findViewById(R.id.invalid_reason_pop_top_tv);
        popReason1Tv = (TextView) popView.findViewById(R.id.invalid_reason_pop_reason1);
        popReason2Tv = (TextView) popView.findViewById(R.id.invalid_reason_pop_reason2);
        popReason3Tv = (TextView) popView.findViewById(R.id.invalid_reason_pop_reason3);
        popCancelBtn = (TextView) popView.findViewById(R.id.invalid_reason_pop_cancel);
        popConfirmBtn = (TextView) popView.findViewById(R.id.invalid_reason_pop_confirm);
        dismissBtn = popView.findViewById(R.id.invalid_reason_pop_dismiss);
        // Called with the initial 0, which hides the top bar and clears all three selections
        // before the first display.
        choseReason(chosePosition);
        popReason1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row click goes through choseReason, which updates the highlight and stores
                // the index used by the confirm check below.
                choseReason(1);
            }
        });
        popReason2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choseReason(2);
            }
        });
        popReason3Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choseReason(3);
            }
        });
        popConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm needs a picked reason. With 0, it only shows a toast and keeps the popup
                // open; otherwise it closes the popup and moves on to the confirmation dialog.
                if (chosePosition == 0) {
                    HouToast.showLongToast(TransactionOrderDetailsActivity.this, getInfo(R.string.invalid_reason_chose));
                } else {
                    popupWindow.dismiss();
                    rechargeSetInvalidDialog();
                }
            }
        });
        popCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // The dismiss view and cancel both just close the popup without touching chosePosition.
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The top bar is shown first and hidden again only for 0. Positions 1 to 3 set the matching
     * reason text and select exactly one row. Any other number changes neither text nor selection,
     * but is still stored and leaves the bar visible.
     */
    private void choseReason(int position) {
        popTopLl.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                popTopLl.setVisibility(View.GONE);
                popTopTv.setText("");
                popReason1Tv.setSelected(false);
                popReason2Tv.setSelected(false);
                popReason3Tv.setSelected(false);
                break;
            case 1:
                popTopTv.setText(getInfo(R.string.invalid_reason1));
                popReason1Tv.setSelected(true);
                popReason2Tv.setSelected(false);
                popReason3Tv.setSelected(false);
                break;
            case 2:
                popTopTv.setText(getInfo(R.string.invalid_reason2));
                popReason1Tv.setSelected(false);
                popReason2Tv.setSelected(true);
                popReason3Tv.setSelected(false);
                break;
            case 3:
                popTopTv.setText(getInfo(R.string.invalid_reason3));
                popReason1Tv.setSelected(false);
                popReason2Tv.setSelected(false);
                popReason3Tv.setSelected(true);
                break;
        }
        // Stored last, after the views are updated. popConfirmBtn and setInvalid rely on this
        // value.
        chosePosition = position;
    }

    //设置popwindow关闭后的背景
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            //在dismiss中恢复透明度
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // If alpha is already 1.0, the loop body never runs and no message is sent.
                    // Because of float rounding, the last value posted can be slightly above 1.0.
                    while (alpha < 1.0f) {
                        try {
                            Thread.sleep(4);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // obtainMessage takes a pooled Message bound to mHandler, and what = 1 is
                        // the only code its handleMessage acts on.
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        alpha += 0.01f;
                        // The float is boxed into a Float in obj, and handleMessage casts it back
                        // before calling backgroundAlpha.
                        msg.obj = alpha;
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();

        }
    }


    /**
     * Shared by the fade-in thread, which increments it, and by the messages posted to the main
     * thread. Each message carries its own snapshot of the value.
     */
    float alpha = 1.0f;
    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * change window attributes. Any message other than what 1 is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    backgroundAlpha((Float) msg.obj);
                    break;
            }
        }
    };

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole activity window's alpha by writing the attributes back with
        // setAttributes; editing the returned object alone would not change the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        // FLAG_DIM_BEHIND is added on every call, including the final call with full opacity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

}
