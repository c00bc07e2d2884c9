/*
 * Adds an Alipay account for the user after checking their six-character pay password. Pressing
 * commit calls checkEdit, which needs a non-empty account and then opens passwordEditAlert.
 * Confirming there with exactly six characters sends the token, account and password through
 * RequestNet with mUploadListener as the callback. The reply is parsed into a Result and passed to
 * uploadResult. On success, uploadResult posts a ZhiFuBaoAccountNewActivityEvent carrying the
 * account and closes the screen; otherwise it shows the server's error or a fallback message.
 */
package com.pelrefen.adclub.activity.home;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.customview.PayPwdEditText;
import com.pelrefen.adclub.event.ZhiFuBaoAccountNewActivityEvent;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.HouToast;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddPayAccountActivity extends BaseActivity {


    private ImageView back;
    private TextView accountName;
    private EditText account;
    private TextView commit;
    //支付宝账号上传结果的监听事件
    private RequestListener mUploadListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            Result<Object> res;
            try {
                res = GsonUtil.processJson(jsonObject,
                        Object.class);
                uploadResult(res);
            } catch (Exception e) {
                show(getInfo(R.string.add_pay_account_fail));
            }

        }

        @Override
        public void onFail(String errorMsf) {
            show(getInfo(R.string.add_pay_account_fail));

        }
    };

    //安全密码
    String safePassword = "";

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_pay_account;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        accountName = (TextView) findViewById(R.id.account_name);
        commit = (TextView) findViewById(R.id.commit);
        account = (EditText) findViewById(R.id.account_edit);
        back.setOnClickListener(this);
        commit.setOnClickListener(this);
        // The account holder's name comes from the stored "user_info" real_name, or an empty
        // string when none is saved.
        accountName.setText(SPUtils.getStringValue(getApplicationContext(), "user_info", "real_name", ""));
    }

    @Override
    public void loadData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                checkEdit();
                break;
        }
    }


    /**
     * 检查支付宝账号，不可以为空
     */
    private void checkEdit() {
        // Only the length is checked, so input of three spaces has length 3 and passes on to the
        // password dialog.
        if (account.getText() != null && account.getText().length() > 0) {
            passwordEditAlert();
        } else {
            Toast.makeText(this, getString(R.string.edit_zhifubao_account_null), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 添加支付方式后的回调
     *
     * @param result
     */
    private void uploadResult(Result<Object> result) {
        // ResultUtil decides success from the parsed Result; the parsed data itself is not used.
        if (ResultUtil.isSuccess(result)) {
            showMsg(getInfo(R.string.add_pay_account_success));
            ZhiFuBaoAccountNewActivityEvent event = new ZhiFuBaoAccountNewActivityEvent();
            // The account is read from the edit field when the reply arrives, so the event carries
            // whatever the field holds at that moment.
            event.setAlipay(account.getText().toString());
            EventBus.getDefault().post(event);
            // The event is posted before finish, so any subscriber receives the new account while
            // this screen is still open.
            finish();
        } else {
            showMsg(DebugUtils.convert(ResultUtil.getErrorMsg(result), getString(R.string.add_pay_account_fail)));
        }
    }


    //密码提示弹窗
    private void passwordEditAlert() {
        // A new dialog and view are built on every commit, so each attempt starts with an empty
        // password field.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        //获取布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.layout_password_alert, null);
        final PayPwdEditText editText = (PayPwdEditText) view.findViewById(R.id.password_editText);
        //定义下样式
        editText.initStyle(R.drawable.pwd_shape, 6, 0.5f, R.color.gray_b6b6b6, R.color.black_333333, 30);
        editText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
            }
        });
        TextView cancelBtn = (TextView) view.findViewById(R.id.notify_alert_cancel);
        TextView confirmBtn = (TextView) view.findViewById(R.id.notify_alert_confirm);

        // The content view is set before show, so the dialog appears with the password layout in
        // place.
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

                safePassword = editText.getPwdText().toString();
                // Anything other than exactly six characters, for example five, shows a tip and
                // leaves the dialog open for another try.
                if (6 == safePassword.length()) {
                    // The dialog is closed before the request is built, so a second confirm cannot
                    // send the same request twice.
                    dialog.dismiss();
                    ArrayList<RequestParams> list = new ArrayList<>();
                    RequestParams paramsToken = new RequestParams("token",
                            SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
                    RequestParams paramsAliPay = new RequestParams("alipay", account.getText().toString());
                    RequestParams paramsPassword = new RequestParams("password", safePassword);
                    list.add(paramsToken);
                    list.add(paramsAliPay);
                    list.add(paramsPassword);
                    // The endpoint path and the three parameters in token, alipay, password order
                    // go to RequestNet, and its replies come back through mUploadListener.
                    new RequestNet((MyApplication) AddPayAccountActivity.this.getApplication(), AddPayAccountActivity.this, list,
                            "api.php/home/setInfo/uploadqrcode", mUploadListener, 1);

                } else {
                    HouToast.showLongToast(AddPayAccountActivity.this, getInfo(R.string.edit_safe_password_tip));
                }


            }
        });
    }


}
