/*
 * Shows the user's name and how many name-change cards they hold, and enables the modify button
 * based on that count. loadData requests the count. When it arrives, a balance of "0" greys out
 * modify and removes its listener, and any other value colours it and attaches the activity as
 * listener. Tapping modify asks the server whether an order is in progress: "0" passes the phone
 * extra to ModifyNameTwoActivity and closes this screen, while "1" shows a dialog that can only be
 * dismissed. The buy button opens PropMallActivity and finishes this screen.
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
 * 购买更改名字卡
 */
public class ModifyNameOneActivity extends BaseActivity {

    private TextView backBtn,trueNameTv,modifyBtn,cardCountTv,toBuyBtn;
    /**
     * countStr holds the balance string from the server; phoneStr is only forwarded to the next
     * screen.
     */
    private String nameStr,phoneStr,countStr;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_modify_name_one;
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.back);
        trueNameTv = (TextView) findViewById(R.id.true_name);
        modifyBtn = (TextView) findViewById(R.id.modify_btn);
        cardCountTv = (TextView) findViewById(R.id.card_count);
        toBuyBtn = (TextView) findViewById(R.id.to_buy_btn);

        backBtn.setOnClickListener(this);
        // modifyBtn gets no listener here; it is wired only after the count loads, so taps on it
        // do nothing before then.
        toBuyBtn.setOnClickListener(this);

        nameStr = getIntent().getStringExtra("name");
        phoneStr = getIntent().getStringExtra("phone");
        trueNameTv.setText(nameStr);
    }

    @Override
    public void loadData() {
        // The count request is what decides whether the modify button becomes active.
        getCardCount();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;

            case R.id.modify_btn:
                judgeOrder();
                break;

            case R.id.to_buy_btn:
                startActivity(new Intent(this, PropMallActivity.class));
                // Finishing removes this screen from the back stack, so pressing back in the mall
                // does not return here.
                finish();
                break;
        }
    }

    /**
     * 获取购买卡的个数
     */
    private void getCardCount(){
        // Each callback path must dismiss this loading dialog.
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
                // A null result leaves both the count label and the button unchanged.
                if(propCountBean!=null){
                    countStr = propCountBean.getBalance();
                    cardCountTv.setText(countStr + getInfo(R.string.zhang));

                    // Only the exact string "0" disables the button. For example, "3" enables it,
                    // and so does a null balance, because "0".equals(null) is false.
                    if("0".equals(countStr)){
                        modifyBtn.setTextColor(getResColor(R.color._888888));
                        // Clearing the listener makes taps do nothing, not just look disabled.
                        modifyBtn.setOnClickListener(null);
                    }else{
                        modifyBtn.setTextColor(getResColor(R.color.orange_ea5412));
                        modifyBtn.setOnClickListener(ModifyNameOneActivity.this);
                    }
                }

            }
        };

        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SPUtils.getStringValue(getApplicationContext(),"user_info",  "token", ""));
        // The id is fixed at 1 rather than read from the Intent.
        map.put("tackle_id", 1 + "");

        HouLog.d("购买道具:" + map.get("tackle_id"));
        MyApplication.rxNetUtils.getHomeService().getPropCount(map).map(new BaseModelFunc<PropCountBean>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    private void judgeOrder(){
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
                if(judgeOrderBean!=null){

                    // Values other than "0" and "1" match no case, so nothing happens beyond the
                    // loading dialog already being dismissed.
                    switch (judgeOrderBean.getHasorder()){
                        case "0":
                            // Only the phone extra is forwarded; the name shown here is not passed
                            // on.
                            Intent intent = new Intent(ModifyNameOneActivity.this,ModifyNameTwoActivity.class);
                            intent.putExtra("phone",phoneStr);
                            startActivity(intent);
                            finish();
                            break;

                        case "1":
                            orderDialog();
                            break;
                    }
                }
            }
        };

        Map<String, String> map = new HashMap<String, String>();
        // Only the token is sent, so the answer depends on the user's session alone.
        map.put("token", SPUtils.getStringValue(getApplicationContext(),"user_info",  "token", ""));

        HouLog.d("是否有交易中的种子");
        MyApplication.rxNetUtils.getHomeService().judgeOrder(map).map(new BaseModelFunc<JudgeOrderBean>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    private void orderDialog() {
        // Local and final so the button listener can dismiss it; closing is the dialog's only
        // action.
        final Dialog mDialog = new Dialog(this, R.style.MyDialog);
        View mView = LayoutInflater.from(this).inflate(R.layout.layout_order_dialog, null);
        TextView btn = (TextView) mView.findViewById(R.id.btn);

        mDialog.setContentView(mView);
        mDialog.show();

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

}
