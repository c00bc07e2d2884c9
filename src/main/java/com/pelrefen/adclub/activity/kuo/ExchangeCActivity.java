/*
 * Lets the user turn seeds into C coins. On load it fetches the seed balance, the input hint and
 * two rates from the challenge service. A watcher on the seed field then previews the coin amount
 * from those rates as the user types. Submitting checks that the seed count and password are
 * filled and shows a confirmation dialog quoting the typed seeds and the preview. Only the
 * dialog's confirm button sends the exchange request, after which the screen closes. The two rates
 * are shared state, and the preview cannot be computed until the page request has filled them.
 */
package com.pelrefen.adclub.activity.kuo;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.kuo.ExchangeCBean;
import com.pelrefen.adclub.bean.model.CommonModel;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.pelrefen.adclub.utils.ScreenUtil;
import com.pelrefen.adclub.utils.UserPopupWindow;
import com.example.qlibrary.utils.SPUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 兑换C币
 */

public class ExchangeCActivity extends BaseActivity{

    private ImageView backBtn;
    private TextView seedNumberTv;
    /**
     * exSeedNumberEt holds the seed count to exchange and pwdEt the password; both must be
     * non-empty before the confirmation dialog opens.
     */
    private EditText exSeedNumberEt,pwdEt;
    /**
     * Written by the seed-field watcher with either the computed coin preview or a grey
     * placeholder; its current text is also quoted in the confirmation dialog.
     */
    private EditText cNumberTv;
    private Button commitBtn;
    private TextView exchangeCNumberTv;

    /**
     * Per-seed price and reward percentage from the page request, kept as strings for exact
     * BigDecimal math; they stay empty until getPagerData succeeds, and the watcher will not
     * compute while either is empty.
     */
    private String priceRate="";
    private String rewardRate="";

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_exchange_c;
    }

    @Override
    public void initView() {
        backBtn= (ImageView) findViewById(R.id.exchange_c_back);
        seedNumberTv= (TextView) findViewById(R.id.exchange_c_seed_number_tv);
        exSeedNumberEt= (EditText) findViewById(R.id.exchange_c_ex_seed_number_et);
        cNumberTv= (EditText) findViewById(R.id.exchange_c_number_tv);
        pwdEt= (EditText) findViewById(R.id.exchange_c_pwd_et);
        commitBtn= (Button) findViewById(R.id.exchange_c_commit);
        exchangeCNumberTv= (TextView) findViewById(R.id.exchange_c_c_number);

        commitBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        // Every edit of the seed count recomputes the coin preview through TextChanged.
        exSeedNumberEt.addTextChangedListener(new TextChanged());
    }

    @Override
    public void loadData() {
        getPagerData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exchange_c_back:
                finish();
                break;
            // Seed count is checked before password and only one tip is shown at a time; nothing
            // is sent here, because the request is left to the confirm button of the dialog.
            case R.id.exchange_c_commit:
                //提交
                if (TextUtils.isEmpty(exSeedNumberEt.getText().toString())){
                    HouToast.showLongToast(this,getInfo(R.string.exchange_c_tip1));
                }else if (TextUtils.isEmpty(pwdEt.getText().toString())){
                    HouToast.showLongToast(this,getInfo(R.string.exchange_c_tip2));
                }else {
                    showDialog();
                }
                break;
        }
    }

    /**
     * 获取界面数据
     */
    private void getPagerData() {
        // The loading dialog is dismissed in both onNext and onError; onCompleted does nothing.
        showLoadingDialog();
        Subscriber<ExchangeCBean> subscriber=new MySubscriber<ExchangeCBean>(this){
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
            public void onNext(ExchangeCBean exchangeCBean) {
                dismissLoadingDialog();
                // A null bean leaves the views and both rates untouched, so the watcher keeps
                // reporting the missing price.
                if (exchangeCBean!=null){
                    seedNumberTv.setText(exchangeCBean.getDreambagseed());
                    exSeedNumberEt.setHint(exchangeCBean.getSeedcounttips());
                    exchangeCNumberTv.setText(getInfo(R.string.exchange_c_C_number1)+exchangeCBean.getCcoinreward()+getInfo(R.string.exchange_c_C_number2));
                    // ccoinreward is both shown in the label above and used as the bonus
                    // percentage in the preview; the raw strings are parsed later by BigDecimal.
                    priceRate=exchangeCBean.getCcoinrate();
                    rewardRate=exchangeCBean.getCcoinreward();
                }
            }
        };
        Map<String,String> params=new HashMap<>();
        // The token comes from the user_info preferences, falling back to an empty string when
        // none is stored.
        params.put("token",SPUtils.getStringValue(getApplicationContext(),"user_info","token",""));
        HouLog.d("TAG","兑换C币界面请求参数："+params.toString());
        // Network work runs on the IO scheduler and results arrive on the main thread, so the
        // subscriber can update views directly.
        MyApplication.rxNetUtils.getChallengeService().getCPagerDatas(params)
                .map(new BaseModelFunc<ExchangeCBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 输入种子数一栏数字改变时
     */
    class TextChanged implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            HouLog.d("beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the seed field, or leaving only a dot, restores the grey placeholder text
            // in the amount box.
            if (TextUtils.isEmpty(s) || ".".equals(s.toString())) {
                cNumberTv.setTextColor(getResColor(R.color._888888));
                cNumberTv.setText(getInfo(R.string.exchange_c_hint2));
            } else {
                cNumberTv.setTextColor(getResColor(R.color.black_333333));
                // Before the page data arrives both rates are empty, so typing only shows the
                // seed_price_empty message and the preview box keeps its previous text.
                if (TextUtils.isEmpty(priceRate)) {
                    showMsg(getString(R.string.seed_price_empty));
                } else if (TextUtils.isEmpty(rewardRate)) {
                    showMsg(getString(R.string.seed_price_empty));
                } else {
                    // Example: 10 seeds at priceRate 2 with rewardRate 5 gives amount 20, bonus 20
                    // × (5 × 0.01) = 1.00, and add = 21.0. The lone-dot check above matters here
                    // because new BigDecimal(".") would throw.
                    BigDecimal bigDecimal = new BigDecimal(s.toString());
                    BigDecimal bigDecimal1 = new BigDecimal(priceRate);
                    String amount = bigDecimal.multiply(bigDecimal1).toString();
                    BigDecimal bigDecimal2 = new BigDecimal(amount);
                    BigDecimal bigDecimal3 = new BigDecimal(rewardRate);
                    BigDecimal bigDecimal4 = new BigDecimal("0.01");
                    BigDecimal bigDecimal5 = bigDecimal3.multiply(bigDecimal4);
                    String multiply = bigDecimal2.multiply(bigDecimal5).toString();
                    // The exact BigDecimal results are summed as float, so s1 is the float's
                    // string form, e.g. "21.0".
                    float add = Float.parseFloat(amount) + Float.parseFloat(multiply);
                    String s1 = String.valueOf(add);
                    // The preview is rebuilt whenever any characters were inserted or removed.
                    if (count != 0 || before != 0) {
                        String ss = "";
                        String s2 = "";
                        // The number is split at the dot: ss gets the integer digits and s2 keeps
                        // the dot with the fraction, which is appended unchanged after grouping.
                        if (s1.contains(".")) {
                            ss = s1.substring(0, s1.indexOf("."));
                            s2 = s1.substring(s1.indexOf("."), s1.length());
                        } else {
                            ss = s1;
                            s2 = "";
                        }
                        String sss = "";
                        // Commas are stripped so the length used below counts digits only.
                        String s3 = ss.replace(",", "");
                        int b = s3.length() / 3;
                        // b is the number of commas and e the width of the leading group. Each
                        // pass takes the first e digits, a comma and the digits up to index 3,
                        // then drops the first three characters. Trace for 1234: b = 1, e = 1, the
                        // pass yields "1,23" and leaves "4", giving "1,234". For 123456, length %
                        // 3 is 0, so b = 1 and e = 3, giving "123," plus "456".
                        if (s3.length() >= 3) {
                            String s4 = "";
                            int e = 3;
                            if (s3.length() % 3 == 0) {
                                b = s3.length() / 3 - 1;
                                e = s3.length() % 3 + 3;
                            } else {
                                e = s3.length() % 3;
                            }
                            for (int i = 0; i < b; i++) {
                                s4 = s3.substring(0, e);
                                String s5 = s3.substring(e, 3);
                                sss = sss + s4 + "," + s5;
                                s3 = s3.substring(3, s3.length());
                            }
                            // The last three digits left in s3 close the integer part, then the
                            // fraction is re-attached.
                            sss += s3;
                            cNumberTv.setText(sss + s2);
                        } else {
                            // Integer parts shorter than three digits need no separator, e.g. "21"
                            // + ".0".
                            cNumberTv.setText(s3 + s2);
                        }
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            HouLog.d("afterTextChanged");
        }
    }

    /**
     * 显示确认对话框
     */
    private void showDialog(){
        // The popup is 80% of the screen width, e.g. 1080 px gives 864.
        int way = ScreenUtil.getScreenWidth(this);
        int wid = (int) (way * 0.8);
        final UserPopupWindow dialog = new UserPopupWindow(this, getResources().getLayout(R.layout.dialog_seed_record), wid);
        TextView confirm = (TextView) dialog.getView().findViewById(R.id.seed_record_confirm);
        TextView cancel = (TextView) dialog.getView().findViewById(R.id.seed_record_cancel);
        TextView title = (TextView) dialog.getView().findViewById(R.id.dialog_title);
        TextView content = (TextView) dialog.getView().findViewById(R.id.dialog_content);
        title.setText(getInfo(R.string.exchange_c_dialog_title));
        // Html.fromHtml renders the font tags, so the typed seed count and the preview text appear
        // highlighted between the three localized text pieces.
        String info=getInfo(R.string.exchange_c_dialog_content1)+"<font color='#ea5412'>"
                +exSeedNumberEt.getText().toString()+"</font>"+getInfo(R.string.exchange_c_dialog_content2)
                +"<font color='#ea5412'>"+cNumberTv.getText().toString()+"</font>"+getInfo(R.string.exchange_c_dialog_content3);
        content.setText(Html.fromHtml(info));
        // Confirm closes the popup before commitData opens the loading dialog.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                commitData();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.showUserPopupWindow(backBtn);
    }

    /**
     * 提交兑换数据
     */
    private void commitData(){
        showLoadingDialog();
        Subscriber<CommonModel> subscriber=new MySubscriber<CommonModel>(this){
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
                // The activity finishes on success; the toast names ExchangeCActivity.this because
                // inside the subscriber this refers to the subscriber.
                dismissLoadingDialog();
                finish();
                HouToast.showLongToast(ExchangeCActivity.this,getInfo(R.string.exchange_c_success));
            }
        };
        // Seed count and password are sent exactly as typed; onClick has already checked that both
        // are non-empty.
        Map<String,String> params=new HashMap<>();
        params.put("token",SPUtils.getStringValue(getApplicationContext(),"user_info","token",""));
        params.put("seedcount",exSeedNumberEt.getText().toString());
        params.put("password",pwdEt.getText().toString());
        // the password is kept out of the log
        Map<String,String> logParams=new HashMap<>(params);
        logParams.remove("password");
        HouLog.d("TAG","提交兑换请求参数："+logParams.toString());
        MyApplication.rxNetUtils.getChallengeService().commitExCData(params)
                .map(new BaseModelFunc<CommonModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
