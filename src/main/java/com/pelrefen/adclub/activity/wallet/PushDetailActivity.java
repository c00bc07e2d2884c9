/*
 * Shows one push entry and lets the user trade it. initView reads the pushId extra, then getData
 * posts the token and push_id to pushDetail and setData fills the text views from the result. The
 * trade button opens a confirm popup whose click comes back to this activity's click method, which
 * posts the same token and push_id to pushDeal. On success the activity finishes; otherwise it
 * stays open with a message.
 */
package com.pelrefen.adclub.activity.wallet;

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
import com.pelrefen.adclub.utils.UserPopupWindow;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 二级市场详情
 *
 */
public class PushDetailActivity extends BaseActivity implements ViewClickListener {
    /**
     * 返回
     **/
    private TextView back;
    /**
     * 币种名称
     **/
    private TextView coinName;
    /**
     * 订单ID
     **/
    private TextView orderId;
    /**
     * 购买者
     **/
    private TextView buyer;
    /**
     * 购买价格
     **/
    private TextView buyPrice;
    /**
     * 份额
     **/
    private TextView buyNumber;
    /**
     * 购买时间
     **/
    private TextView buyTime;
    /**
     * 购买份额
     **/
    private TextView buySeeds;
    /**
     * 立即交易
     **/
    private TextView trade;

    /**
     * Stays empty when the intent carries no pushId extra, and is then sent as an empty push_id to
     * both endpoints.
     */
    private String pushId = "";

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_push_detail;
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

        // pushId must be read before getData, since the request takes it from this field.
        if (getIntent() != null && getIntent().hasExtra("pushId")) {
            pushId = getIntent().getStringExtra("pushId");
        }

        getData();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.trade:
                // Cancel and confirm labels are passed empty; only the confirm_trade message is
                // given.
                tradeDialog("", "", getString(R.string.confirm_trade));
                break;
        }
    }

    private RequestListener getDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            Result<PushDetailResultBean> beanResult;
            try {
                beanResult = GsonUtil.processJson(jsonObject, PushDetailResultBean.class);
                // Only a result accepted by ResultUtil.isSuccess and carrying a body fills the
                // views; otherwise the server message or GET_DATE_FAIL is shown and the views are
                // left unchanged.
                if (ResultUtil.isSuccess(beanResult) && beanResult.getResult() != null) {
                    setData(beanResult.getResult());
                } else {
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
     * 获取详情
     **/
    private void getData() {
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<>();
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        RequestParams paramsId = new RequestParams("push_id", pushId);
        list.add(paramsToken);
        list.add(paramsId);
        new RequestNet((MyApplication)getApplication(),  this, list, "api.php/home/crowdfunding/pushDetail", getDataListener, 1);
    }

    private void setData(PushDetailResultBean resultBean){
        // Each value goes through DebugUtils.convert with a fallback argument, "" for most fields.
        coinName.setText(DebugUtils.convert(resultBean.getPush_currency(), ""));
        orderId.setText(DebugUtils.convert(resultBean.getPush_order(), ""));
        buyer.setText(DebugUtils.convert(resultBean.getPush_user(), ""));
        // Price uses "0.000" as its fallback and gets a CNY suffix; count and seeds get the ge and
        // pcs strings.
        buyPrice.setText(DebugUtils.convert(resultBean.getPush_price(), "0.000") + " " + "CNY");
        buyNumber.setText(DebugUtils.convert(resultBean.getPush_count(), "") + " " + getString(R.string.ge));
        buySeeds.setText(DebugUtils.convert(resultBean.getPush_seed(), "") + " " + getString(R.string.pcs));
        buyTime.setText(DebugUtils.convert(resultBean.getPush_time(), ""));
    }

    /**
     * 取消确定弹窗
     *
     * @param cancle
     * @param confirm
     */
    private void tradeDialog(String cancle, String confirm, String confirm_msg) {
        UserPopupWindow userPopupWindow = new UserPopupWindow(PushDetailActivity.this);
        // The activity is the popup's ViewClickListener, so its click method receives the confirm
        // action.
        userPopupWindow.setViewClickListener(this);
        userPopupWindow.cancelConfirmDialog(cancle, confirm, confirm_msg);
    }

    /**
     * 确认后交易
     */
    @Override
    public void click(View view) {
        // Any click reported by the popup starts the trade; the view is not inspected.
        trade();
    }

    /**
     * 交易
     **/
    private void trade() {
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<>();
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        RequestParams paramsId = new RequestParams("push_id", pushId);
        list.add(paramsToken);
        list.add(paramsId);
        // Posts to pushDeal with the same token and push_id used for the detail request.
        new RequestNet((MyApplication)getApplication(),  this, list, "api.php/home/crowdfunding/pushDeal", tradeListener, 1);
    }

    private RequestListener tradeListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            Result<Object> beanResult;
            try {
                beanResult = GsonUtil.processJson(jsonObject, Object.class);
                // Success shows trade_success and finishes this activity; a refusal keeps it open
                // with the server message or trade_fail.
                if (ResultUtil.isSuccess(beanResult)) {
                    showMsg(getString(R.string.trade_success));
                    finish();
                } else {
                    showMsg(DebugUtils.convert(beanResult.getMsg(), getString(R.string.trade_fail)));
                }
            } catch (Exception e) {
                showMsg(getString(R.string.trade_fail));
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsf, getString(R.string.trade_fail)));
        }
    };
}
