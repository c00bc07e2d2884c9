/*
 * Pays a project's margin from the user's balance after the user enters a six-digit safe password.
 * initView reads the margin, identify and project id from intent extras and shows the margin
 * amount. loadData starts the balance requests, and identify decides which balance is shown. The
 * submit button opens a password dialog. A six-digit entry then sends the token, the password and
 * the project id to payMargin, and on success the screen closes.
 */
package com.pelrefen.adclub.activity.enterProjects;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.vault.BagCountBean;
import com.pelrefen.adclub.bean.vault.BalanceBean;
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

public class PaymentMarginActivity extends BaseActivity {

    private TextView backBtn, balanceTv, marginTv, submitBtn;
    /**
     * Balance values as the server returns them; they are only shown, each followed by " CB", and
     * never parsed.
     */
    private String vaultBalanceStr, bagBalanceStr;

    /**
     * "0" selects the vault balance label; any other value, including null, selects the bag
     * balance label.
     */
    private String identify;
    private String safePassword;
    private String marginStr;
    private String projectId;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_payment_margin;
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.back);
        balanceTv = (TextView) findViewById(R.id.balance_tv);
        marginTv = (TextView) findViewById(R.id.margin_tv);
        submitBtn = (TextView) findViewById(R.id.submit_margin_btn);

        backBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // Each extra is read only when present; a missing one leaves its field null.
        if (getIntent().hasExtra("margin")) {
            marginStr = getIntent().getStringExtra("margin");
        }
        if (getIntent().hasExtra("identify")) {
            identify = getIntent().getStringExtra("identify");
        }
        if (getIntent().hasExtra("id")) {
            projectId = getIntent().getStringExtra("id");
        }

        marginTv.setText(marginStr + " CB");
    }

    @Override
    public void loadData() {
        // The vault balance is loaded on open; its reply then loads the bag count.
        getVaultBalance();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit_margin_btn:
                passwordEditAlert();
                break;
            default:
                break;
        }
    }

    /**
     * A new dialog and password field are built on every tap of submit, so no earlier input is
     * kept.
     */
    private void passwordEditAlert() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_password_alert, null);

        final PayPwdEditText editText = view.findViewById(R.id.password_editText);
        // The 6 passed here matches the exact length the confirm button checks below.
        editText.initStyle(R.drawable.pwd_shape, 6, 0.5f, R.color.gray_b6b6b6, R.color.black_333333, 30);
        // The finish callback does nothing; submitting happens only through the confirm button.
        editText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {

            }
        });

        TextView cancelBtn = view.findViewById(R.id.notify_alert_cancel);
        TextView confirmBtn = view.findViewById(R.id.notify_alert_confirm);

        dialog.setContentView(view);
        dialog.show();

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: five digits entered gives length 5, so a toast appears and the dialog
                // stays open; six digits closes it and submits.
                safePassword = editText.getPwdText().toString();
                if (6 == safePassword.length()) {
                    // The password dialog is closed before submitMargin shows its loading dialog.
                    dialog.dismiss();
                    submitMargin();
                } else {
                    HouToast.showLongToast(PaymentMarginActivity.this, getInfo(R.string.edit_safe_password_tip));
                }
            }
        });
    }

    private void submitMargin() {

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
            public void onNext(String s) {
                dismissLoadingDialog();
                // On success the screen shows a toast and closes; on failure it stays open, so the
                // user can submit again.
                HouToast.showLongToast(PaymentMarginActivity.this.mContext, getInfo(R.string.commits_success));
                finish();
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(this, "user_info", "token", ""));
        // safePassword was set by the confirm button just before this call.
        params.put("password", safePassword);
        params.put("project_id", projectId);
        HouLog.d("提交保证金参数：project_id=" + projectId);
        MyApplication.rxNetUtils.getTrainService().payMargin(params)
                .map(new BaseModelFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*小金库余额*/
    private void getVaultBalance() {
        // This loading dialog covers only the vault request; its handlers close it before
        // getBagCount starts.
        showLoadingDialog();
        Subscriber<BalanceBean> subscriber = new MySubscriber<BalanceBean>(this) {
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
            public void onNext(BalanceBean bean) {
                dismissLoadingDialog();
                // A null bean leaves the balance text unset and skips the bag count request.
                if (bean != null) {
                    vaultBalanceStr = bean.getTreasury();
                    //设置显示
                    balanceTv.setText(getInfo(R.string.balance_tv1) + vaultBalanceStr + " CB");
                    getBagCount();
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(this, "user_info", "token", ""));
        HouLog.d("小金库余额参数：" + params.toString());
        MyApplication.rxNetUtils.getTrainService().getVaultBalance(params)
                .map(new BaseModelFunc<BalanceBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /*背包种子数*/
    private void getBagCount() {
        // No loading dialog is shown for this request; the dismiss calls in its handlers come
        // after the vault handler has already closed it.
        Subscriber<BagCountBean> subscriber = new MySubscriber<BagCountBean>(this) {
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
            public void onNext(BagCountBean bean) {
                dismissLoadingDialog();
                if (bean != null) {
                    bagBalanceStr = bean.getDreambag();
                    // Writing "0".equals(identify) keeps a null identify from throwing; for
                    // example, identify "0" shows the vault balance again, while "1" or null shows
                    // the bag count.
                    if ("0".equals(identify)) {
                        balanceTv.setText(getInfo(R.string.balance_tv1) + vaultBalanceStr + " CB");
                    } else {
                        balanceTv.setText(getInfo(R.string.balance_tv2) + bagBalanceStr + " CB");
                    }
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(this, "user_info", "token", ""));
        HouLog.d("背包种子数参数：" + params.toString());
        MyApplication.rxNetUtils.getTrainService().getBagCount(params)
                .map(new BaseModelFunc<BagCountBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
