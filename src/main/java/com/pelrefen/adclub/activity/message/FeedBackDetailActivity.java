/*
 * Shows one submitted feedback entry, chosen by the "id" extra, and loads it as soon as the views
 * are bound. The request sends the stored token and that ID as "d_id". The parsed result fills the
 * category, time, content and reply text. setStatus then picks the status label and colour and
 * decides whether the reply section is visible.
 */
package com.pelrefen.adclub.activity.message;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.message.FeedBackDetailResult;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedBackDetailActivity extends BaseActivity {
    private ImageView back;
    private TextView name, status, time, content, reply, tv_reply;
    private LinearLayout reply_lin;
    /**
     * Stays empty when the Intent has no "id" extra; the request is still sent, with an empty
     * "d_id".
     */
    private String id = "";

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        name = (TextView) findViewById(R.id.name);
        status = (TextView) findViewById(R.id.status);
        time = (TextView) findViewById(R.id.time);
        content = (TextView) findViewById(R.id.content);
        reply = (TextView) findViewById(R.id.reply);
        tv_reply = (TextView) findViewById(R.id.tv_reply);
        reply_lin = (LinearLayout) findViewById(R.id.reply_lin);
        back.setOnClickListener(this);
        if (getIntent() != null && getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
        // The request is made from initView, not loadData, so it runs as soon as the views it
        // fills exist.
        requestData();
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
            default:
                break;
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<RequestParams>();
        RequestParams paramsToken = new RequestParams("token",
                SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        RequestParams paramsId = new RequestParams("d_id", id);
        list.add(paramsToken);
        list.add(paramsId);
        new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/index/info_message", getDataListener, 1);
    }

    private RequestListener getDataListener = new RequestListener() {

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            showMsg(getInfo(R.string.GET_DATE_FAIL));
        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            // The raw response is logged under the tag "hzs" before parsing, whatever the outcome.
            Log.e("hzs", "jsonObject=" + jsonObject);
            try {
                Result<FeedBackDetailResult> result = GsonUtil.processJson(jsonObject, FeedBackDetailResult.class);
                if (null != result) {
                    if (ResultUtil.isSuccess(result)) {
                        // A successful result with a null payload reaches setData, which then
                        // leaves every view unchanged.
                        setData(result.getResult());
                    } else {
                        showMsg(DebugUtils.convert(result.getMsg(), getInfo(R.string.GET_DATE_FAIL)));
                    }
                } else {
                    showMsg(getInfo(R.string.GET_DATE_FAIL));
                }
            } catch (Exception e) {
                showMsg(getInfo(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

    };

    private void setData(FeedBackDetailResult result) {
        if (null != result) {
            // The category and time fall back to "--", while the content and reply fall back to an
            // empty string.
            name.setText(DebugUtils.convert(result.getTitle_type(), "--"));
            time.setText(DebugUtils.convert(result.getAdd_time(), "--"));
            // Status is set after the reply text, because setStatus decides whether that reply is
            // shown at all.
            setStatus(status, DebugUtils.convert(result.getStatus(), ""));
            content.setText(DebugUtils.convert(result.getContent(), ""));
            reply.setText(DebugUtils.convert(result.getReply_info(), ""));
        }
    }

    /**
     * 处理状态
     *
     * @param view
     * @param status
     */
    private void setStatus(TextView view, String status) {
        // Only "2" shows the reply views with the grey label. "1", the empty string and any
        // unknown value all get the status1 label in red with the reply hidden, so the default
        // case repeats case "1".
        switch (status) {
            case "1":
                view.setText(getInfo(R.string.feedback_status1));
                view.setTextColor(getResources().getColor(R.color._ff5560));
                // The reply text, its title and the container are all hidden together, so no empty
                // reply heading remains on screen.
                reply.setVisibility(View.GONE);
                tv_reply.setVisibility(View.GONE);
                reply_lin.setVisibility(View.GONE);
                break;
            case "2":
                view.setText(getInfo(R.string.feedback_status2));
                view.setTextColor(getResources().getColor(R.color._9e9e9e));
                reply.setVisibility(View.VISIBLE);
                tv_reply.setVisibility(View.VISIBLE);
                reply_lin.setVisibility(View.VISIBLE);
                break;
            default:
                view.setText(getInfo(R.string.feedback_status1));
                view.setTextColor(getResources().getColor(R.color._ff5560));
                reply.setVisibility(View.GONE);
                tv_reply.setVisibility(View.GONE);
                reply_lin.setVisibility(View.GONE);
                break;
        }
    }
}
