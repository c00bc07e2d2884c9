/*
 * Shows the phone number from the "phone" extra and the user's balance for item "2", and allows
 * the next phone-change step only when that balance is not "0". loadData fetches the balance, and
 * its onNext either enables or disables the modify button. Tapping the button asks the server
 * whether an order is in progress: "0" opens ModifyPhoneTwoActivity, and "1" shows a notice
 * dialog. The buy button opens PropMallActivity and closes this screen. Each request shows the
 * loading dialog and closes it in onNext or onError.
 */
package com.pelrefen.adclub.activity.prop;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.prop.JudgeOrderBean;
import com.pelrefen.adclub.bean.prop.PropCountBean;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.example.qlibrary.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 修改手机验证流程 第一页
 */

public class ModifyPhoneOneActivity extends BaseActivity {

    private TextView backBtn;
    private TextView phoneTv;
    private TextView modifyBtn;
    private TextView cardCountTv;
    private TextView toBuyBtn;//去购买按钮

    private String phoneStr;
    /**
     * Balance kept exactly as the server returned it; later code compares it against the literal
     * string "0".
     */
    private String countStr;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_modify_phone_one;
    }

    @Override
    public void initView() {
        backBtn = findViewById(R.id.back);
        phoneTv = findViewById(R.id.phone_tv);
        modifyBtn = findViewById(R.id.modify_btn);
        cardCountTv = findViewById(R.id.card_count);
        toBuyBtn = findViewById(R.id.to_buy_btn);

        backBtn.setOnClickListener(this);
        // This listener is active right away, but getCardCount's reply later keeps it or removes
        // it depending on the balance.
        modifyBtn.setOnClickListener(this);
        toBuyBtn.setOnClickListener(this);

        phoneStr = getIntent().getStringExtra("phone");
        phoneTv.setText(phoneStr);
    }

    @Override
    public void loadData() {
        getCardCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.modify_btn:
                judgeOrder();
                break;
            case R.id.to_buy_btn:
                startActivity(new Intent(this, PropMallActivity.class));
                // Closing here means Back from the mall does not return to this step.
                finish();
                break;
        }
    }

    /**
     * 获取卡片数量
     */
    private void getCardCount() {
        showLoadingDialog();
        Subscriber<PropCountBean> subscriber = new MySubscriber<PropCountBean>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                super.onError(e);
                showErrorInfo(e);
            }

            @Override
            public void onNext(PropCountBean propCountBean) {
                dismissLoadingDialog();
                // The count is shown with the unit string appended; for example, a balance of "3"
                // displays as 3 followed by that unit.
                countStr = propCountBean.getBalance();
                cardCountTv.setText(countStr + getInfo(R.string.zhang));

                // Only the exact string "0" disables the button; any other value, such as "00",
                // leaves it active.
                if ("0".equals(countStr)) {
                    modifyBtn.setTextColor(getResColor(R.color._888888));
                    // Clearing the listener makes taps do nothing, while the grey text colour
                    // signals that the button is unavailable.
                    modifyBtn.setOnClickListener(null);
                } else {
                    modifyBtn.setTextColor(getResColor(R.color.orange_ea5412));
                    modifyBtn.setOnClickListener(ModifyPhoneOneActivity.this);
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        // The fixed tackle_id "2" selects which item's balance is requested.
        params.put("tackle_id", "2");

        HouLog.d("购买道具:" + params.get("tackle_id"));

        MyApplication.rxNetUtils.getHomeService().getPropCount(params)
                .map(new BaseModelFunc<PropCountBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 判断是否有交易中的种子
     */
    private void judgeOrder() {
        showLoadingDialog();
        Subscriber<JudgeOrderBean> subscriber = new MySubscriber<JudgeOrderBean>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                super.onError(e);
                showErrorInfo(e);
            }

            @Override
            public void onNext(JudgeOrderBean judgeOrderBean) {
                dismissLoadingDialog();
                // A null body is ignored. A hasorder value other than "0" or "1" also does
                // nothing; the loading dialog is already closed by then.
                if (judgeOrderBean != null) {
                    switch (judgeOrderBean.getHasorder()) {
                        case "0":
                            startActivity(new Intent(ModifyPhoneOneActivity.this, ModifyPhoneTwoActivity.class));
                            // finish removes this step, so Back from the second step skips it.
                            finish();
                            break;
                        case "1":
                            orderDialog();
                            break;
                    }
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));

        HouLog.d("是否有交易中的种子");

        MyApplication.rxNetUtils.getHomeService().judgeOrder(params)
                .map(new BaseModelFunc<JudgeOrderBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 有交易任务弹框
     */
    private void orderDialog() {
        // The dialog reuses the generic order layout with the phone-specific message, and it
        // closes only through its single button.
        final Dialog mDialog = new Dialog(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_order_dialog, null);
        TextView content = view.findViewById(R.id.content);
        content.setText(getInfo(R.string.modify_phone_tip2));

        TextView toSetBtn = view.findViewById(R.id.btn);

        mDialog.setContentView(view);
        mDialog.show();

        toSetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }
}
