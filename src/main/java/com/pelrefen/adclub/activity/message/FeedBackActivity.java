/*
 * Collects a feedback category and a description, then submits them with the stored token. Picking
 * a category opens FeedbackTypeActivity for a result under request code 222; the returned "name"
 * and "id" extras fill typeStr and typeId. Submitting first validates locally, then sends one
 * request. The isClick flag blocks further submits until that request's callback runs.
 */
package com.pelrefen.adclub.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.TextUitl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {

    private ImageView back;
    private TextView choose_feedback_type, commit, my_feedback;
    private EditText feedback_content;
    /**
     * Starts empty, and check refuses to submit while it is empty. In practice that means until a
     * category has been picked.
     */
    private String typeId = "";
    private String typeStr = "";
    /**
     * Cleared just before the request is sent and set again in both callbacks, so taps on commit
     * during a pending request do nothing.
     */
    private Boolean isClick = true;

    @Override
    protected void beforeSetContentView() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        my_feedback = (TextView) findViewById(R.id.my_feedback);
        choose_feedback_type = (TextView) findViewById(R.id.choose_feedback_type);
        feedback_content = (EditText) findViewById(R.id.feedback_content);
        commit = (TextView) findViewById(R.id.commit);
        back.setOnClickListener(this);
        my_feedback.setOnClickListener(this);
        choose_feedback_type.setOnClickListener(this);
        commit.setOnClickListener(this);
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
            case R.id.commit:
                if (isClick) {
                    check();
                }
                break;
            case R.id.my_feedback:
                Intent intent = new Intent(this, MyFeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.choose_feedback_type:
                Intent intent1 = new Intent(this, FeedbackTypeActivity.class);  // 反馈类型
                startActivityForResult(intent1, 222);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null Intent are checked, not resultCode, so any returned
        // Intent overwrites the current choice.
        if (222 == requestCode && null != data) {
            typeStr = data.getStringExtra("name");
            // The ID passes through DebugUtils.convert with an empty default, so a reply without
            // an "id" leaves check still refusing to submit.
            typeId = DebugUtils.convert(data.getStringExtra("id"), "");
            choose_feedback_type.setText(DebugUtils.convert(typeStr, ""));
        }
    }

    private void check() {
        if (TextUitl.isEmpty(typeId)) {
            showMsg("请选择反馈类型");
        } else if (TextUitl.isEmpty(feedback_content.getText().toString().trim())) {
            showMsg("请输入反馈的问题详情");
        } else if (feedback_content.getText().toString().trim().length() < 10 || feedback_content.getText().toString().trim().length() >
                200) {
            showMsg("请输入10-200字的反馈内容");
        } else {
            // Set before the request so a second tap cannot queue a duplicate submission.
            isClick = false;
            requestCommit();
        }

    }

    /**
     * 提交请求
     */
    private void requestCommit() {
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<RequestParams>();
        RequestParams paramsToken = new RequestParams("token",
                SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        RequestParams paramsId = new RequestParams("title_type_id", typeId);
        RequestParams paramsType = new RequestParams("title_type", typeStr);
        // The content is trimmed once more here, so the text sent is exactly the text that passed
        // the length check.
        RequestParams paramsContent = new RequestParams("content", feedback_content.getText().toString().trim());
        list.add(paramsToken);
        list.add(paramsId);
        list.add(paramsType);
        list.add(paramsContent);
        new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/index/add_info", getDataListener, 1);
    }

    private RequestListener getDataListener = new RequestListener() {

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            isClick = true;
            showMsg(getInfo(R.string.GET_DATE_FAIL));
        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            // isClick is restored before parsing, so even a parse failure in the catch leaves the
            // button usable.
            isClick = true;
            try {
                Result<Object> result = GsonUtil.processJson(jsonObject, Object.class);
                if (null != result) {
                    if (ResultUtil.isSuccess(result)) {
                        showMsg("您的反馈我们已收到，将尽快处理，请耐心等待。");
                        // Only a successful result closes the screen; every failure keeps the
                        // typed text so the user can resubmit.
                        finish();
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
}
