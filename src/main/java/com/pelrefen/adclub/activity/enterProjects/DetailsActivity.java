/*
 * Shows the details of one project application and, when the application is in state "1", lets the
 * user go on to pay the margin. The project id arrives as the "id" extra in initView. loadData
 * then calls getApplyInfo, which posts the stored token and that id and, on the main thread,
 * copies the returned ApplyInfoBean into the string fields and the text views. The submit button
 * forwards marginStr, identify and projectId, so what it sends depends on the response having
 * arrived.
 */
package com.pelrefen.adclub.activity.enterProjects;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.enterProject.ApplyInfoBean;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.example.qlibrary.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailsActivity extends BaseActivity {

    private TextView backBtn;
    private TextView nameTV;
    private TextView cityTv;
    private TextView peopleTv;
    private TextView phoneTv;
    private TextView weChatTv;
    private TextView stateTv;
    private TextView advantageTv;

    private TextView submitBtn;

    /**
     * Read from the "id" extra; it stays null when the extra is missing and is then put into the
     * request as is.
     */
    private String projectId;//项目id
    private String nameStr;//项目名
    private String cityStr;//申请城市
    private String peopleStr;//申请人
    private String phoneStr;//联系电话
    private String weChatStr;//微信号
    private String state;//状态
    private String reasonStr;//原因
    private String advantageStr;//优势
    /**
     * Filled only from the response and used only to forward to PaymentMarginActivity.
     */
    private String marginStr;//保证金
    private String identify;//站长/广告商



    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_enter_project_history_details;//历史记录详情
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.back);
        nameTV = (TextView) findViewById(R.id.project_name_tv);
        cityTv = (TextView) findViewById(R.id.apply_city_tv);
        peopleTv = (TextView) findViewById(R.id.apply_people_tv);
        phoneTv = (TextView) findViewById(R.id.phone_tv);
        weChatTv = (TextView) findViewById(R.id.weChat_tv);
        stateTv = (TextView) findViewById(R.id.state_tv);
        advantageTv = (TextView) findViewById(R.id.advantage_tv);

        submitBtn = (TextView) findViewById(R.id.apply_submit_btn);
        backBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // The hasExtra guard leaves projectId null rather than reading a missing extra.
        if (getIntent().hasExtra("id")){
            projectId = getIntent().getStringExtra("id");
        }
    }

    @Override
    public void loadData() {
        getApplyInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: //返回
                finish();
                break;
            case R.id.apply_submit_btn: //提交保证金
                // marginStr and identify are still null if the button is pressed before onNext has
                // filled them.
                Intent intent = new Intent(this,PaymentMarginActivity.class);
                intent.putExtra("margin",marginStr);
                intent.putExtra("identify",identify);
                intent.putExtra("id",projectId);
                startActivity(intent);
                break;
        }

    }

    /**
     * 获取审核项目详情
     */
    private void getApplyInfo() {
        showLoadingDialog();
        // onError calls the MySubscriber behaviour first, then closes the dialog and shows the
        // error; onCompleted does nothing.
        Subscriber<ApplyInfoBean> subscriber = new MySubscriber<ApplyInfoBean>(this) {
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
            public void onNext(ApplyInfoBean applyInfoBean) {
                dismissLoadingDialog();
                // A null bean only closes the dialog and leaves every view as it was.
                if (applyInfoBean != null){
                    nameStr = applyInfoBean.getName();
                    cityStr = applyInfoBean.getCity();
                    peopleStr = applyInfoBean.getUsername();
                    phoneStr = applyInfoBean.getPhone();
                    weChatStr = applyInfoBean.getWechat();
                    advantageStr = applyInfoBean.getAdvantage();
                    state = applyInfoBean.getStatus();
                    reasonStr = applyInfoBean.getReason();
                    marginStr = applyInfoBean.getMargin();
                    identify = applyInfoBean.getAdvertiser();

                    nameTV.setText(nameStr);
                    cityTv.setText(cityStr);
                    peopleTv.setText(peopleStr);
                    phoneTv.setText(phoneStr);
                    weChatTv.setText(weChatStr);
                    advantageTv.setText(advantageStr);

                    // The status string picks the label, its colour and whether submit is shown.
                    // Only "1" shows the button; "0" uses grey and the others use orange. Any
                    // other value leaves the label, colour and button unchanged.
                    switch (state){
                        case "0":
                            stateTv.setText(R.string.project_state_1);
                            stateTv.setTextColor(ContextCompat.getColor(mContext, R.color._888888));
                            submitBtn.setVisibility(View.GONE);
                            break;
                        case "1":
                            stateTv.setText(R.string.project_state_2);
                            stateTv.setTextColor(ContextCompat.getColor(mContext, R.color._ea5412));
                            submitBtn.setVisibility(View.VISIBLE);
                            break;
                        case "2"://附带原因
                            // The text is built by joining the state label, the reason label,
                            // reasonStr and a closing ")".
                            stateTv.setText(getInfo(R.string.project_state_3) + getInfo(R.string.project_info_reason) + reasonStr + ")");
                            stateTv.setTextColor(ContextCompat.getColor(mContext, R.color._ea5412));
                            submitBtn.setVisibility(View.GONE);
                            break;
                        case "3":
                            stateTv.setText(R.string.project_state_4);
                            stateTv.setTextColor(ContextCompat.getColor(mContext, R.color._ea5412));
                            submitBtn.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        };

        Map<String,String> params = new HashMap<>();
        params.put("token",SPUtils.getStringValue(this,"user_info","token",""));
        params.put("project_id",projectId);
        HouLog.d("申请项目详情参数：" + "project_id=" + projectId);
        // The request runs on the io scheduler and the subscriber on the main thread, which the
        // view updates in onNext need. BaseModelFunc maps the response to ApplyInfoBean before the
        // subscriber receives it.
        MyApplication.rxNetUtils
                .getTrainService()
                .getApplyInfo(params)
                .map(new BaseModelFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
