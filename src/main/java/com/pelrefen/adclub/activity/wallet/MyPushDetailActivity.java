/*
 * Shows the details of one push order, chosen by id, and lets the user revoke it. initView reads
 * pushId and type from the launching intent and at once posts the token and push_id to pushDetail.
 * setData fills the text views and styles the trade button by push_status. Tapping trade opens a
 * confirm dialog, and confirming calls revoke, which posts the same token and id to revokePush. On
 * success the activity closes. The ViewClickListener callback calls revoke directly, with no
 * dialog.
 */
package com.pelrefen.adclub.activity.wallet;

import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.digitalwallet.PushDetailResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.interfaces.ViewClickListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.dialog.StytledDialog;
import com.example.qlibrary.dialog.interfaces.MyDialogListener;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.ColorUtil;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
    我的推单详情
 */
public class MyPushDetailActivity extends BaseActivity implements ViewClickListener {

    private TextView back;
    private TextView coinName;
    private TextView orderId;
    private TextView buyer;
    private TextView buyPrice;
    private TextView buyNumber;
    private TextView buyTime;
    private TextView buySeeds;
    private TextView trade;

    /**
     * Stays as an empty string when the intent has no "pushId" extra, and both requests then send
     * it unchanged.
     */
    private String pushId = "";
    private String type = "";

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_push_detail2;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        coinName = (TextView) findViewById(R.id.coin_name);
        orderId = (TextView) findViewById(R.id.order_id);
        buyer = (TextView) findViewById(R.id.buyer);
        buyPrice = (TextView) findViewById(R.id.buy_price);
        buyNumber = (TextView) findViewById(R.id.buy_number);
        buyTime = (TextView) findViewById(R.id.buy_time);
        buySeeds = (TextView) findViewById(R.id.buy_seeds);
        trade = (TextView) findViewById(R.id.trade);
        back.setOnClickListener(this);
        trade.setOnClickListener(this);
        // Each extra is read only when getIntent is non-null and the key is present.
        if (getIntent() != null && getIntent().hasExtra("pushId")) {
            pushId = getIntent().getStringExtra("pushId");
        }
        if (getIntent() != null && getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }

        // Details are fetched only from initView, not on resume, so they load once for each time
        // the screen is built.
        getData();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.trade:
                // The first two arguments are empty strings. revokeDialog takes its button labels
                // from string resources and ignores these parameters.
                revokeDialog("","",getString(R.string.confirm_revoke),getString(R.string.confirm_revoke_msg));
                break;
        }
    }

    private void getData() {
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<>();
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        RequestParams paramsId = new RequestParams("push_id", pushId);
        list.add(paramsToken);
        list.add(paramsId);
        new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/crowdfunding/pushDetail", getDataListener, 1);
    }

    private RequestListener getDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {

            dismissLoadingDialog();
            try {
                Result<PushDetailResultBean> beanResult = GsonUtil.processJson(jsonObject, PushDetailResultBean.class);
                // setData runs only when ResultUtil.isSuccess accepts the result and the result
                // body is non-null.
                if (ResultUtil.isSuccess(beanResult) && beanResult.getResult() != null) {

                    setData(beanResult.getResult());

                } else {
                    // If beanResult itself is null, getMsg throws here and the catch below shows
                    // the generic failure message.
                    showMsg(DebugUtils.convert(beanResult.getMsg(), getString(R.string.GET_DATE_FAIL)));
                }
            } catch (Exception e) {
                showMsg(getString(R.string.GET_DATE_FAIL));
            }

        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsf, getString(R.string.GET_DATE_FAIL)));
        }
    };

    /**
     * setBackground, used below, needs API 16, which is why the method is marked RequiresApi
     * JELLY_BEAN.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setData(PushDetailResultBean resultBean) {

        coinName.setText(DebugUtils.convert(resultBean.getPush_currency(), ""));
        orderId.setText(DebugUtils.convert(resultBean.getPush_order(), ""));
        buyer.setText(DebugUtils.convert(resultBean.getPush_user(), ""));
        // The price is followed by " CNY", the count by the R.string.ge label and the seeds by the
        // R.string.pcs label, each after a space.
        buyPrice.setText(DebugUtils.convert(resultBean.getPush_price(), "0.000") + " CNY");
        buyNumber.setText(DebugUtils.convert(resultBean.getPush_count(), "") + " " + getString(R.string.ge));
        buySeeds.setText(DebugUtils.convert(resultBean.getPush_seed(), "") + " " + getString(R.string.pcs));
        buyTime.setText(DebugUtils.convert(resultBean.getPush_time(), ""));

        // Only status "1" leaves the button clickable. "2" and "3" grey it out and disable it. An
        // empty or other status leaves the button as the layout set it, which is clickable because
        // of the listener set in initView.
        if (TextUitl.isNotEmpty(resultBean.getPush_status())) {
            switch (resultBean.getPush_status()) {
                case "1":
                    trade.setBackground(getResources().getDrawable(R.drawable.base_btn_shape));
                    trade.setTextColor(getResources().getColor(R.color.white));
                    trade.setText(getString(R.string.revoke_btn));
                    // setClickable must come after setOnClickListener, because setting a listener
                    // makes the view clickable again. initView sets the listener before this runs,
                    // so the false values in the cases below hold.
                    trade.setClickable(true);
                    break;
                case "2":
                    trade.setBackground(getResources().getDrawable(R.drawable.gray_d1_shape));
                    trade.setTextColor(getResources().getColor(R.color.white));
                    trade.setText(getString(R.string.push_complete));
                    trade.setClickable(false);
                    break;
                case "3":
                    trade.setBackground(getResources().getDrawable(R.drawable.gray_d1_shape));
                    trade.setTextColor(getResources().getColor(R.color.white));
                    trade.setText(getString(R.string.push_cancel));
                    trade.setClickable(false);
                    break;
            }
        }
    }

    private RequestListener revokeListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                // The body is parsed as a plain Object, since only the success check and the
                // message are used.
                Result<Object> beanResult = GsonUtil.processJson(jsonObject, Object.class);
                if (ResultUtil.isSuccess(beanResult)) {
                    showMsg(getString(R.string.revoke_success));
                    // Closing the screen after a successful revoke returns the user to the screen
                    // that opened this one.
                    finish();
                } else {
                    showMsg(DebugUtils.convert(beanResult.getMsg(), getString(R.string.revoke_fail)));
                }
            } catch (Exception e) {
                showMsg(getString(R.string.revoke_fail));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsf, getString(R.string.revoke_fail)));
        }
    };

    private void revokeDialog(String cancelStr, String confirmStr, String title, String msgStr) {
        // The dialog shows the cancel and confirm string resources as its two buttons, and the
        // title and message passed in.
        StytledDialog.showIosAlert(true, ColorUtil.getColor(this, R.color.c333), this, title, msgStr,
                getInfo(R.string.cancel),
                getInfo(R.string.confirm),
                "", false, true,
                new MyDialogListener() {
            @Override
            public void onFirst(DialogInterface dialog) {
            }

            @Override
            public void onSecond(DialogInterface dialog) {
                // The dialog is dismissed before revoke opens its loading dialog.
                dialog.dismiss();
                revoke();
            }
        });
    }

    @Override
    public void click(View view) {
        // This path revokes straight away, without the confirm dialog that onClick shows.
        revoke();
    }

    /**
     * Sends the same token and pushId as the detail request. It does not check push_status first,
     * so it depends on the button being disabled for orders that are done or cancelled.
     */
    private void revoke() {
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<>();
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        RequestParams paramsId = new RequestParams("push_id", pushId);
        list.add(paramsToken);
        list.add(paramsId);
        new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/crowdfunding/revokePush", revokeListener, 1);
    }
}
