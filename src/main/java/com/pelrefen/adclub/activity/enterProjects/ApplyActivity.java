/*
 * Collects an application for one project and posts it. Submit trims each field and checks city,
 * applicant, phone, WeChat and advantage in that order, and toasts the tip of the first empty one.
 * Only when all five are filled does apply send them with the stored token and the project id. The
 * loading dialog stays up until applyListener hears back: a successful reply toasts success and
 * closes the screen, and anything else toasts the reply's message or a general failure text.
 */
package com.pelrefen.adclub.activity.enterProjects;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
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
import java.util.List;

import org.json.JSONObject;

/**
 * 申请立项: the application form for the project whose id IntroduceActivity puts as "id". The
 * fields are the ones the application details show (city, applicant, phone, WeChat, identity,
 * advantage); the status of a sent application is then seen in HistoryActivity.
 */
public class ApplyActivity extends BaseActivity {

    private TextView backBtn, submitBtn;
    private EditText cityEt, peopleEt, phoneEt, weChatEt, advantageEt;
    private RadioGroup identifyGroup;

    /**
     * Null when the starting intent has no "id" extra; it is then sent as it is.
     */
    private String projectId;//项目id

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_enter_project_apply;
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.back);
        cityEt = (EditText) findViewById(R.id.apply_city_et);
        peopleEt = (EditText) findViewById(R.id.apply_people_et);
        phoneEt = (EditText) findViewById(R.id.apply_phone_et);
        weChatEt = (EditText) findViewById(R.id.apply_weChat_et);
        advantageEt = (EditText) findViewById(R.id.apply_advantage_et);
        identifyGroup = (RadioGroup) findViewById(R.id.apply_identify_group);
        submitBtn = (TextView) findViewById(R.id.apply_submit_btn);

        // Both buttons go to this activity's onClick.
        backBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // Read once, since BaseActivity calls initView once per creation.
        projectId = getIntent().getStringExtra("id");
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
            case R.id.apply_submit_btn:
                // Trimmed, so a field holding only spaces counts as empty. Example: a filled city
                // with a blank applicant shows the applicant tip and sends nothing.
                if (TextUtils.isEmpty(cityEt.getText().toString().trim())) {
                    HouToast.showLongToast(this, getInfo(R.string.apply_city_tip));
                } else if (TextUtils.isEmpty(peopleEt.getText().toString().trim())) {
                    HouToast.showLongToast(this, getInfo(R.string.apply_people_tip));
                } else if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
                    HouToast.showLongToast(this, getInfo(R.string.apply_phone_tip));
                } else if (TextUtils.isEmpty(weChatEt.getText().toString().trim())) {
                    HouToast.showLongToast(this, getInfo(R.string.apply_weChat_tip));
                } else if (TextUtils.isEmpty(advantageEt.getText().toString().trim())) {
                    HouToast.showLongToast(this, getInfo(R.string.apply_advantage_tip));
                } else {
                    apply();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交申请; identity "0" is a webmaster, "1" an advertiser.
     */
    private void apply() {
        // The values are trimmed again here, matching what the checks saw.
        List<RequestParams> list = new ArrayList<>();
        list.add(new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", "")));
        list.add(new RequestParams("project_id", projectId));
        list.add(new RequestParams("city", cityEt.getText().toString().trim()));
        list.add(new RequestParams("username", peopleEt.getText().toString().trim()));
        list.add(new RequestParams("phone", phoneEt.getText().toString().trim()));
        list.add(new RequestParams("wechat", weChatEt.getText().toString().trim()));
        // Any checked button other than the advertiser one, or none at all (-1), sends "0".
        list.add(new RequestParams("advertiser", identifyGroup.getCheckedRadioButtonId() == R.id.apply_advertiser_rb ? "1" : "0"));
        list.add(new RequestParams("advantage", advantageEt.getText().toString().trim()));
        // Closed in testSuccess and in onFail, so every reply path hides it.
        showLoadingDialog();
        new RequestNet((MyApplication) getApplication(), this, list, "api.php/home/Treasury/applyProject", applyListener, 1);
    }

    /**
     * A field initialiser, so the listener exists before apply can run.
     */
    private RequestListener applyListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                // The payload is read as a plain Object, since only success or failure is used.
                Result<Object> result = GsonUtil.processJson(jsonObject, Object.class);
                if (result != null && ResultUtil.isSuccess(result)) {
                    HouToast.showLongToast(mContext, getInfo(R.string.commits_success));
                    // Leaves the form once the application is accepted.
                    finish();
                } else {
                    // Example: a reply whose msg is empty shows the apply_project_fail text.
                    HouToast.showLongToast(mContext, DebugUtils.convert(ResultUtil.getErrorMsg(result), getInfo(R.string.apply_project_fail)));
                }
            } catch (Exception e) {
                // Replies that cannot be parsed show the general failure text.
                HouToast.showLongToast(mContext, getInfo(R.string.apply_project_fail));
            }
        }

        @Override
        public void onFail(String errorMsg) {
            dismissLoadingDialog();
            // The same fallback applies when the request itself fails without a message.
            HouToast.showLongToast(mContext, DebugUtils.convert(errorMsg, getInfo(R.string.apply_project_fail)));
        }
    };
}
