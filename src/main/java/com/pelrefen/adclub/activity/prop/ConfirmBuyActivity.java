/*
 * Shows a purchase confirmation screen for an item whose id, name, price and note come in as
 * Intent extras, then asks for a six-character payment password before sending the buy request.
 * initView fills the labels from the extras. Tapping confirm opens the password dialog, whose own
 * confirm button stores the entry in safePassword and calls submitData only when the length is
 * exactly six. submitData sends the token, item id and password through the shared home service on
 * an IO thread, handles the reply on the main thread, and closes the screen on success.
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
import com.pelrefen.adclub.customview.PayPwdEditText;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.example.qlibrary.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 确认购买
 */
public class ConfirmBuyActivity extends BaseActivity {

    private TextView backBtn,propName,propPrice,propTotal,confirmBtn,tipTv;
    /**
     * Filled from Intent extras in initView; propId is later sent as tackle_id, and any missing
     * extra stays null.
     */
    private String propId,nameStr,priceStr,noteStr;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_confirm_buy;
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.back);
        propName = (TextView) findViewById(R.id.buy_prop);
        propPrice = (TextView) findViewById(R.id.buy_price);
        propTotal = (TextView) findViewById(R.id.buy_total);
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
        tipTv = (TextView) findViewById(R.id.tip);

        backBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        Intent intent = getIntent();
        propId = intent.getStringExtra("id");
        nameStr = intent.getStringExtra("name");
        priceStr = intent.getStringExtra("price");
        noteStr = intent.getStringExtra("note");

        propName.setText(nameStr);
        // Price and total both show the same raw price string with a " CB" suffix, so no quantity
        // is applied; a missing price extra displays as "null CB".
        propPrice.setText( priceStr +" CB");
        propTotal.setText(priceStr+" CB");
        tipTv.setText(noteStr);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;

            case R.id.confirm_btn:
                passwordEditAlert();
                break;

        }
    }


    /**
     * Kept as a field so both button listeners can dismiss it; each tap on confirm builds a new
     * Dialog and overwrites this reference.
     */
    Dialog dialog;
    private void passwordEditAlert() {
        dialog = new Dialog(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_password_alert, null);
        final PayPwdEditText editText = (PayPwdEditText) view.findViewById(R.id.password_editText);

        // The 6 passed here is the same length the confirm listener requires before it submits.
        editText.initStyle(R.drawable.pwd_shape, 6, 0.5f, R.color.gray_b6b6b6, R.color.black_333333, 30);
        // The finish callback is empty, so filling every box does not submit; only the confirm
        // button does.
        editText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
            }
        });

        TextView cancel = (TextView) view.findViewById(R.id.notify_alert_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.notify_alert_confirm);
        dialog.setContentView(view);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored in a field because submitData reads the password from there rather than
                // taking a parameter.
                safePassword = editText.getPwdText().toString();
                // Example: five characters keep the dialog open and show the tip toast, while six
                // characters dismiss it and start the request.
                if (6 == safePassword.length()) {
                    dialog.dismiss();
                    submitData();
                } else {
                    HouToast.showLongToast(mContext, getInfo(R.string.edit_safe_password_tip));
                }
            }
        });
    }

    String safePassword = "";
    private void submitData() {
        // Every callback path that ends the request must dismiss this loading dialog.
        showLoadingDialog();

        Subscriber<String> subscriber = new MySubscriber<String>(this) {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Dismissed before the error handling so the loading dialog does not stay on
                // screen after a failure.
                dismissLoadingDialog();
                super.onError(e);
                showErrorInfo(e);
            }

            @Override
            public void onNext(String str) {
                // Any emitted value counts as success and its content is ignored; the screen then
                // closes.
                dismissLoadingDialog();
                HouToast.showLongToast(mContext,getInfo(R.string.buy_success));
                finish();
            }
        };

        Map<String, String> map = new HashMap();
        // Token read from the "user_info" preferences, with an empty string when none is stored.
        map.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        map.put("tackle_id", propId);
        map.put("password",safePassword);

        HouLog.d("购买道具:" + map.get("tackle_id"));
        // BaseModelFunc maps the response to a String, the network call runs on an IO thread, and
        // the callbacks run on the main thread so they can touch views.
        MyApplication.rxNetUtils.getHomeService().buyProp(map).map(new BaseModelFunc<String>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

}
