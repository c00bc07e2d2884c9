/*
 * Transfers seed bags into the vault: it loads the user's bag counts, checks a typed amount
 * against per-type rules, asks for confirmation and a six-digit payment password, then posts the
 * recharge. loadData calls getBagCount, whose response fills dreamBagCount, bonusBagCount and
 * bonusLimitCount. The picker in selectBankList switches bagType and bagCount between the two
 * bags. A submit tap runs the checks in onClick, then showAlert, then passwordEditAlert, then
 * rechargeData, each step opened only by the previous one's confirm button. rechargeCount and
 * safePassword are written on the way and read by the later steps.
 */
package com.pelrefen.adclub.activity.vault;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.vault.BagCountBean;
import com.pelrefen.adclub.customview.PayPwdEditText;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.pelrefen.adclub.utils.HouToast;
import com.example.qlibrary.utils.ColorUtil;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 金库充值页（播种袋转入）
 */

public class RechargeActivity extends BaseActivity {

    private TextView backBtn;
    private TextView bagCountTv;
    private LinearLayout typeBtn;
    private EditText countEt;
    private TextView submitBtn;

    /**
     * Balance the entered amount is checked against. It reads "100" until getBagCount returns and
     * sets it to the dream-bag count, and the picker later swaps in the chosen bag's count, using
     * "0" when that count is null.
     */
    private String bagCount = "100";
    private String dreamBagCount,bonusBagCount;  //播种袋数量
    private String bonusLimitCount;  //剩余充值分红播种的限额
    private String bagType = "1";  //播种袋类型：1=造梦袋，2=分红袋
    private String safePassword; //支付密码
    /**
     * Read from the input at submit time; showAlert puts it in the dialog text and rechargeData
     * sends it unchanged as "count".
     */
    private String rechargeCount; //充值数量
    private TextView typeTv;


    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_vault_recharge;
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.back);
        typeBtn = (LinearLayout) findViewById(R.id.vault_recharge_type_btn);
        countEt = (EditText) findViewById(R.id.vault_recharge_et);
        submitBtn = (TextView) findViewById(R.id.vault_submit_btn);
        bagCountTv = (TextView) findViewById(R.id.vault_bag_count_tv);
        typeTv = findViewById(R.id.vault_rechargeType_tv);

        backBtn.setOnClickListener(this);
        typeBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // The input filter is installed here, so every keystroke passes through it, including the
        // first one.
        countEt.setFilters(new InputFilter[]{lengthFilter});
    }

    @Override
    public void loadData() {
        getBagCount();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.vault_recharge_type_btn:
                select();
                controlKeyboard();
                break;
            case R.id.vault_submit_btn:
                // The checks run in order and stop at the first failure, each with its own toast:
                // empty or "0", then a leading dot, then the minimum, then the step, then the
                // limit, then the balance.
                rechargeCount = countEt.getText().toString();
                if(TextUtils.isEmpty(rechargeCount) || "0".equals(rechargeCount)){
                    HouToast.showLongToast(mContext,getInfo(R.string.recharge_count_tip));
                }else if("." .equals(rechargeCount)||".".equals(rechargeCount.substring(0,1))){
                    // The filter rewrites a first "." into "0.", so this mainly catches text that
                    // starts with a dot for other reasons, such as a paste.
                    HouToast.showLongToast(mContext,getInfo(R.string.recharge_count_tip2));
                }else {
                    if("1".equals(bagType)){
                        // Dream bags need at least 1, so "0.0" or "0.75" fails here.
                        if(Float.parseFloat(rechargeCount)<1){
                            HouToast.showLongToast(mContext,getInfo(R.string.recharge_count_tip5));
                        }else if(Float.parseFloat(rechargeCount)%0.25!=0){
                            HouToast.showLongToast(mContext,getInfo(R.string.recharge_count_tip3));
                        }else{
                            // Only amounts within the balance of the selected bag reach the
                            // confirmation dialog.
                            if(Float.parseFloat(rechargeCount)>Float.parseFloat(bagCount)){
                                HouToast.showLongToast(mContext,getInfo(R.string.recharge_vault_tip2));
                            }else {
                                showAlert();
                            }
                        }
                    }else if("2".equals(bagType)){
                        // Bonus bags need at least 0.5 and must be whole multiples of 0.5, so
                        // "1.5" passes and "0.75" leaves 0.25 and is refused.
                        if(Float.parseFloat(rechargeCount)<0.5){
                            HouToast.showLongToast(mContext,getInfo(R.string.recharge_count_tip5));
                        }else if(Float.parseFloat(rechargeCount)%0.5!=0){
                            HouToast.showLongToast(mContext,getInfo(R.string.recharge_count_tip4));
                        }else{
                            // bonusLimitCount is only set by getBagCount; until that request has
                            // returned, the amount is refused as over the limit.
                            if(bonusLimitCount == null || Float.parseFloat(rechargeCount)>Float.parseFloat(bonusLimitCount)){
                                HouToast.showLongToast(mContext,getInfo(R.string.recharge_vault_tip));
                            }else {
                                // The remaining-limit check runs before the balance check, so an
                                // amount that breaks both shows the limit message.
                                if(Float.parseFloat(rechargeCount)>Float.parseFloat(bagCount)){
                                    HouToast.showLongToast(mContext,getInfo(R.string.recharge_vault_tip2));
                                }else {
                                    showAlert();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 隐藏键盘
     */

    private void controlKeyboard(){
        // Any view in the window supplies the token; the soft keyboard is hidden so the picker
        // opened just before is not covered.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(backBtn.getWindowToken(), 0);
    }

    /**
     * 输入小数点开头时补0，小数最多6位
     */
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null keeps the typed text as is, returning "" drops it, and any other
            // value replaces it.
            String s = null;

            HouLog.d("", "source=" + source + ",start=" + start + ",end=" + end
                    + ",dest=" + dest.toString() + ",dstart=" + dstart + ",dend="
                    + dend);

            // Typing "." into an empty field inserts "0." instead.
            if (dest.length() == 0 && source.equals(".")) {
                s = "0.";
            } else {
                // With dest "12.345678", the split gives ["12", "345678"]; an insertion at dstart
                // 5 lies after the dot, and the six fractional digits cause it to be dropped. Text
                // such as "12." splits to one part, so no digit limit applies yet.
                String[] splitArray = dest.toString().split("\\.");
                // Insertions at or before the dot keep going through, so the integer part has no
                // length limit.
                if (splitArray.length > 1 && dstart > splitArray[0].length()) {
                    String dotValue = splitArray[1];
                     if (dotValue.length() == 6) {
                        return "";
                    }
                }
            }

            // s is still null here unless the empty-field dot case set it.
            return s;
        }
    };
    /**
     * 数量确认提示
     */

    private void showAlert() {
        // First of the two confirmation steps; cancel ends the flow, and confirm closes this
        // dialog before the password dialog opens.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_title_content_2btn,null);
        TextView cancelBtn = view.findViewById(R.id.cancel);
        TextView confirmBtn = view.findViewById(R.id.confirm);
        TextView content = view.findViewById(R.id.content);
        TextView title = view.findViewById(R.id.title);
        title.setText(R.string.confirm_recharge);
        // The message is built from two resource strings with the entered amount between them.
        content.setText(getInfo(R.string.vault_tip1) + rechargeCount + getInfo(R.string.vault_tip2));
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
                dialog.dismiss();
                passwordEditAlert();
            }
        });
    }

    /**
     * 输入支付密码
     */

    private void passwordEditAlert() {
        // Second step: rechargeData runs only from this dialog's confirm button.
        final Dialog dialog = new Dialog(this,R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_password_alert,null);
        final PayPwdEditText editText = view.findViewById(R.id.password_editText);
        editText.initStyle(R.drawable.pwd_shape, 6, 0.5f, R.color.gray_b6b6b6,R.color.black_333333, 30);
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
                // Anything other than exactly six characters keeps the dialog open and shows a
                // hint, so the request always carries a six-character password.
                safePassword = editText.getPwdText().toString();
                if(6 == safePassword.length()){
                    dialog.dismiss();
                    rechargeData();   //充值数据
                }else {
                    HouToast.showLongToast(RechargeActivity.this,getInfo(R.string.edit_safe_password_tip));
                }
            }
        });

    }

    /**
     *  查询播种袋数量
     */

    private void getBagCount(){
        // A loading dialog covers the request; both onError and onNext dismiss it.
        showLoadingDialog();
        Subscriber subscriber = new MySubscriber<BagCountBean>(this) {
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
            public void onNext(BagCountBean bagCountBean) {
                dismissLoadingDialog();
                if(bagCountBean!=null){
                    // The dream bag is the default type, so its count becomes bagCount and the
                    // label; the bonus count and limit are kept for when the picker switches type.
                    dreamBagCount = bagCountBean.getDreambag();
                    bonusBagCount = bagCountBean.getRewardbag();
                    bonusLimitCount = bagCountBean.getRewardleft();
                    bagCount = dreamBagCount;
                    bagCountTv.setText(getInfo(R.string.available_balance) + dreamBagCount + " CB");
                }
            }
        };
        Map<String,String> params = new HashMap<>();
        params.put("token",SPUtils.getStringValue(this,"user_info","token",""));
        HouLog.d("背包种子数参数：" + params.toString());
        // The request runs on the IO scheduler and the callbacks run on the main thread, where
        // they update the views.
        MyApplication.rxNetUtils.getTrainService().getBagCount(params).map(new BaseModelFunc<BagCountBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     *  充值数据
     */

    private void rechargeData(){
        // Sends the token, the bag type, the amount and the password that the earlier steps
        // checked.
        showLoadingDialog();
        Subscriber subscriber = new MySubscriber<String>(this) {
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
            public void onNext(String result) {
                dismissLoadingDialog();
                HouToast.showLongToast(mContext,getInfo(R.string.recharge_success));
                // On success the activity closes after the toast; on error it stays open with the
                // same input.
                finish();
            }
        };
        Map<String,String> params = new HashMap<>();
        params.put("token",SPUtils.getStringValue(this,"user_info","token",""));
        params.put("bag",bagType);
        params.put("count",rechargeCount);
        HouLog.d("充值参数：" + params.toString());
        // The password is added after the log call, so the logged map holds only the token, the
        // bag type and the count.
        params.put("password",safePassword);
        MyApplication.rxNetUtils.getTrainService().rechargeVault(params).map(new BaseModelFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The order of the list matters: index 0 maps to bag type "1" and index 1 to bag type "2" in
     * selectBankList.
     */
    public void select(){
        List<String> objects = new ArrayList<>();
        objects.add(getString(R.string.dream_packge));
        objects.add(getString(R.string.money_packge));
        selectBankList(objects);
    }

    public void selectBankList(final List<String> objects){
        OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                typeTv.setText(objects.get(options1));
                // options1 is the index in objects; the other two indexes are ignored because only
                // one column is given.
                switch (options1){
                    case 0:
                        bagType = "1";
                        // A null count, for example before getBagCount has returned, shows as "0"
                        // and makes any amount fail the balance check.
                        bagCount = dreamBagCount == null ? "0" : dreamBagCount;
                        countEt.setHint(getString(R.string.recharge_count_tip6));
                        break;
                    case 1:
                        bagType = "2";
                        bagCount = bonusBagCount == null ? "0" : bonusBagCount;
                        // The bonus hint includes the remaining limit from bonusLimitCount, so it
                        // shows the value loaded by getBagCount.
                        String hint  = getString(R.string.recharge_count_tip7) + getString(R.string.can_sell_seeds_later)
                                +DebugUtils.convert(bonusLimitCount, "0") + getString(R.string.can_buy_seeds_max);
                        countEt.setHint(hint);
                        break;
                }
                // The label is rewritten after each choice, so it always matches the bag that the
                // submit checks use.
                bagCountTv.setText(getInfo(R.string.available_balance) + bagCount + " CB");
            }
        })
                .setSubmitText(getString(R.string.complete_normal))//确定按钮文字
                .setCancelText(getString(R.string.cancels))//取消按钮文字
                .setTitleText("")//标题
                .setSubCalSize(17)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(ColorUtil.getColor(this, R.color.c333))//标题文字颜色
                .setSubmitColor(ColorUtil.getColor(this, R.color.c333))//确定按钮文字颜色
                .setCancelColor(ColorUtil.getColor(this, R.color.c333))//取消按钮文字颜色
                .setTitleBgColor(ColorUtil.getColor(this, R.color.white))//标题背景颜色
                .setBgColor(ColorUtil.getColor(this, R.color.white))//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setLinkage(false)//设置是否联动
                .setLabels("", null, null)//设置选择的三级单位
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0,1,1)
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The items are passed to the picker after build; the listener above reads the same list
        // by index.
        pvCustomOptions.setPicker(objects);//添加数据
        pvCustomOptions.show(true);//显示选择器
    }
}
