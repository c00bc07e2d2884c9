/*
 * Vault home screen: it shows the vault balance from a request made on load and links to the
 * details screen and the recharge screen. A tap on the introduction icon fetches the explanatory
 * text from the server every time, then shows it in a one-button dialog. The handle of that
 * request is kept so onDestroy can cancel a pending one.
 */
package com.pelrefen.adclub.activity.vault;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.vault.BalanceBean;
import com.pelrefen.adclub.bean.vault.VaultBean;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.example.qlibrary.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 小金库页面
 */

public class SmallVaultActivity extends BaseActivity {

    private TextView backBtn;
    private TextView countTv,rechargeBtn;
    private View detailsBtn;
    private ImageView vaultIntroduceIv;
    private String vaultTitle,vaultIntroduce;
    /**
     * Holds only the latest introduction request; getVaultInfo overwrites it on each tap.
     */
    private Subscription vaultInfoSubscription;


    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_small_vault;
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.tv_back);
        countTv = (TextView) findViewById(R.id.small_vault_count);
        rechargeBtn = (TextView) findViewById(R.id.vault_recharge_btn);
        detailsBtn = (View) findViewById(R.id.details_btn);
        vaultIntroduceIv = (ImageView) findViewById(R.id.vault_introduce_btn);
        vaultIntroduceIv.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        detailsBtn.setOnClickListener(this);
        rechargeBtn.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        getVaultBalance();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.details_btn:
                startActivity(new Intent(this,DetailsActivity.class));
                break;
            case R.id.vault_introduce_btn:
                // Nothing is cached, so each tap sends a new request and the dialog opens only
                // once it answers.
                getVaultInfo();
                break;
            case R.id.vault_recharge_btn:
                // The recharge screen finishes itself after a successful transfer, which brings
                // this screen back.
                startActivity(new Intent(this,RechargeActivity.class));
                break;
        }
    }

    /**
     * 说明框
     */

    private void showAlert() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_title_content_1btn,null);
        TextView confirmBtn = view.findViewById(R.id.confirm);
        TextView content = view.findViewById(R.id.content);
        TextView title = view.findViewById(R.id.title);
        title.setText(R.string.vault_is_what);
        // The text may carry a backslash followed by "n" as two plain characters; these are turned
        // into real line breaks, so "a\nb" shows on two lines.
        content.setText(vaultIntroduce.replace("\\n","\n"));
        confirmBtn.setText(R.string.i_know);
        dialog.setContentView(view);
        dialog.show();
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 查询小金库余额
     */

    private void getVaultBalance(){
        showLoadingDialog();
        Subscriber subscriber = new MySubscriber<BalanceBean>(this) {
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
            public void onNext(BalanceBean balanceBean) {
                dismissLoadingDialog();
                if(balanceBean!=null){
                    // The balance text from the response is shown as received, with no formatting.
                    countTv.setText(balanceBean.getTreasury());
                }
            }
        };
        Map<String,String> params = new HashMap<>();
        params.put("token",SPUtils.getStringValue(this,"user_info","token",""));
        HouLog.d("小金库余额参数：" + params.toString());
        MyApplication.rxNetUtils.getTrainService().getVaultBalance(params).map(new BaseModelFunc<BalanceBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 查询小金库说明
     */

    private void getVaultInfo(){
        showLoadingDialog();
        Subscriber subscriber = new MySubscriber<VaultBean>(this) {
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
            public void onNext(VaultBean vaultBean) {
                dismissLoadingDialog();
                if(vaultBean != null){
                    vaultTitle = vaultBean.getTitle();
                    vaultIntroduce = vaultBean.getContent();
                    // showAlert reads vaultIntroduce, so it must be called only after that field
                    // is set here.
                    showAlert();
                }
            }
        };
        Map<String,String> params = new HashMap<>();
        params.put("token",SPUtils.getStringValue(this,"user_info","token",""));
        HouLog.d("小金库说明参数：" + params.toString());
        // The returned Subscription is kept here for onDestroy to cancel.
        vaultInfoSubscription = MyApplication.rxNetUtils.getTrainService().getVaultInfo(params).map(new BaseModelFunc<VaultBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a late response from opening the dialog on an activity that is
        // already being destroyed.
        if (vaultInfoSubscription != null && !vaultInfoSubscription.isUnsubscribed()) {
            vaultInfoSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
