/*
 * Shows the signed-in user's profile and opens the screens that edit it. initView wires the back
 * button and the four cards to onClick and loads the head image from the "icon" extra. onResume
 * reads the name, account and phone from user_info every time the screen comes back. The name and
 * phone shown are kept in fields and passed on to the name and phone edit screens.
 */
package com.pelrefen.adclub.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.activity.prop.ModifyNameOneActivity;
import com.pelrefen.adclub.activity.prop.ModifyPhoneOneActivity;
import com.pelrefen.adclub.utils.GlideRoundTransform;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;

/**
 * 账户中心 (编辑个人信息): the user's real name, account and bound phone as kept in user_info, with
 * the ways to change them: the name card (ModifyNameOne), the phone card (ModifyPhoneOne), the
 * withdrawal accounts (BankCardList) and the account binding (AccountBind). Started from the user
 * centre (extras "user_dream", "icon") and from my props.
 */
public class AccountCenterActivity extends BaseActivity {

    private ImageView backBtn;
    private ImageView headImg;
    private TextView nameTv;
    private TextView accountTv;
    private TextView phoneTv;
    private LinearLayout nameLl;
    private LinearLayout phoneLl;
    private LinearLayout payAccountLl;
    private LinearLayout bindAccountLl;

    /**
     * Values read by the last onResume, handed to the edit screens so they start with what is
     * shown.
     */
    private String nameStr;
    private String phoneStr;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_center;
    }

    @Override
    public void initView() {
        backBtn = (ImageView) findViewById(R.id.back);
        headImg = (ImageView) findViewById(R.id.account_center_head);
        nameTv = (TextView) findViewById(R.id.account_center_name);
        accountTv = (TextView) findViewById(R.id.account_center_account);
        phoneTv = (TextView) findViewById(R.id.account_center_phone);
        nameLl = (LinearLayout) findViewById(R.id.account_center_name_ll);
        phoneLl = (LinearLayout) findViewById(R.id.account_center_phone_ll);
        payAccountLl = (LinearLayout) findViewById(R.id.account_center_pay_account_ll);
        bindAccountLl = (LinearLayout) findViewById(R.id.account_center_bind_account_ll);

        backBtn.setOnClickListener(this);
        nameLl.setOnClickListener(this);
        phoneLl.setOnClickListener(this);
        payAccountLl.setOnClickListener(this);
        bindAccountLl.setOnClickListener(this);

        String icon = getIntent().getStringExtra("icon");
        // An empty icon leaves the layout's own head image.
        if (TextUitl.isNotEmpty(icon)) {
            // A failed load shows R.drawable.moren instead; GlideRoundTransform rounds the corners
            // by 50.
            Glide.with(this).load(icon).error(R.drawable.moren).transform(new GlideRoundTransform(this, 50)).into(headImg);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each return, so a name or phone changed in the next screens shows here.
        nameStr = SPUtils.getStringValue(getApplicationContext(), "user_info", "real_name", "");
        // The phone comes from the key "huan_xin_cellphone".
        phoneStr = SPUtils.getStringValue(getApplicationContext(), "user_info", "huan_xin_cellphone", "");
        nameTv.setText(nameStr);
        // The account is only displayed, so it is not kept in a field.
        accountTv.setText(SPUtils.getStringValue(getApplicationContext(), "user_info", "user_account", ""));
        phoneTv.setText(phoneStr);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Ids without a case are ignored.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.account_center_name_ll:
                intent = new Intent(this, ModifyNameOneActivity.class);
                // The name screen receives the phone as well as the name.
                intent.putExtra("name", nameStr);
                intent.putExtra("phone", phoneStr);
                startActivity(intent);
                break;
            case R.id.account_center_phone_ll:
                intent = new Intent(this, ModifyPhoneOneActivity.class);
                intent.putExtra("phone", phoneStr);
                startActivity(intent);
                break;
            case R.id.account_center_pay_account_ll:
                // The withdrawal and binding screens start with no extras.
                startActivity(new Intent(this, BankCardListActivity.class));
                break;
            case R.id.account_center_bind_account_ll:
                startActivity(new Intent(this, AccountBindActivity.class));
                break;
        }
    }
}
