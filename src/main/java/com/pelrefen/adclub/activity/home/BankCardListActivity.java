/*
 * Fills the holder's name from stored user info at setup and leaves the account text to the
 * EventBus subscriber. loadData fetches nothing, so an account shows only when one is added while
 * this screen is alive. Registration in initView and unregistration in onDestroy bound the time
 * the screen receives events.
 */
package com.pelrefen.adclub.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.event.ZhiFuBaoAccountNewActivityEvent;
import com.example.qlibrary.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收款账户: the holder's name and the Alipay account; "add" opens AddPayAccountActivity, whose
 * ZhiFuBaoAccountNewActivityEvent shows the account added.
 */
public class BankCardListActivity extends BaseActivity {
    private TextView back;
    private TextView accountName;
    private TextView alipay;
    private TextView add;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bank_card_list;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        accountName = (TextView) findViewById(R.id.account_name);
        alipay = (TextView) findViewById(R.id.alipay_account);
        add = (TextView) findViewById(R.id.add_pay_account);
        back.setOnClickListener(this);
        add.setOnClickListener(this);
        // real_name comes from the "user_info" preferences; the "" default leaves the field blank.
        accountName.setText(SPUtils.getStringValue(getApplicationContext(), "user_info", "real_name", ""));
        // Paired with the unregister in onDestroy; the bus holds a reference to this activity
        // until then.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {

    }

    /**
     * MAIN mode makes EventBus deliver on the UI thread, so the TextView can be set directly
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountAdded(ZhiFuBaoAccountNewActivityEvent event) {
        alipay.setText(event.getAlipay());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_pay_account:
                startActivity(new Intent(this, AddPayAccountActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops later events from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
