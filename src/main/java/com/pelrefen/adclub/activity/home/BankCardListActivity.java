package com.pelrefen.adclub.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.example.qlibrary.utils.SPUtils;

/**
 * 提现账户: the withdrawal account holder's real name (the one the name card changes), and the way
 * to add an Alipay account in that name (AddPayAccountActivity).
 */
public class BankCardListActivity extends BaseActivity {

    /**
     * AddPayAccountActivity is brought into the build with the home screens; it is started by name
     * so that this screen builds on its own.
     */
    private static final String ADD_PAY_ACCOUNT = "com.pelrefen.adclub.activity.home.AddPayAccountActivity";

    private ImageView backBtn;
    private TextView nameTv;
    private LinearLayout addAccountLl;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bank_card_list;
    }

    @Override
    public void initView() {
        backBtn = (ImageView) findViewById(R.id.back);
        nameTv = (TextView) findViewById(R.id.bank_card_list_name);
        addAccountLl = (LinearLayout) findViewById(R.id.bank_card_list_add_ll);
        backBtn.setOnClickListener(this);
        addAccountLl.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        nameTv.setText(SPUtils.getStringValue(getApplicationContext(), "user_info", "real_name", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bank_card_list_add_ll:
                startActivity(new Intent().setClassName(this, ADD_PAY_ACCOUNT));
                break;
        }
    }
}
