/*
 * Shows one challenge's details, identified by the "id" extra that both seed record lists put in
 * the intent. initView reads that id, and loadData calls getChallengeDetails, which posts the
 * token and the id as "challangeid". Each non-null response is passed to setData. setData fills
 * the dates, time progress, status label and icon, target progress, and reward and penalty texts
 * from string fields, parsing the numeric ones with Integer.parseInt.
 */
package com.pelrefen.adclub.activity.challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.challenge.ChallengeDetailsBean;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;
import com.pelrefen.adclub.utils.HouLog;
import com.example.qlibrary.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeedRecordDetailsActivity extends BaseActivity {

    private TextView startTime;
    private TextView endTime;
    private TextView challengeTime;
    private TextView challengeTarget;
    private ProgressBar timeProgress;
    private ProgressBar targetProgress;
    private TextView reward;
    private TextView punish;
    private TextView status;
    private ImageView backBtn;
    private ImageView imageIcon;

    /**
     * Set from the "id" extra in initView and sent unchanged as "challangeid" when details are
     * requested.
     */
    private String challengeId;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_seed_record_details;
    }

    @Override
    public void initView() {
        backBtn = (ImageView) findViewById(R.id.challenge_details_back);
        startTime = (TextView) findViewById(R.id.challenge_details_start_time);
        endTime = (TextView) findViewById(R.id.challenge_details_end_time);
        challengeTime = (TextView) findViewById(R.id.challenge_details_time);
        challengeTarget = (TextView) findViewById(R.id.challenge_details_target);
        timeProgress = (ProgressBar) findViewById(R.id.challenge_details_time_progressBar);
        targetProgress = (ProgressBar) findViewById(R.id.challenge_details_target_progressBar);
        reward = (TextView) findViewById(R.id.challenge_details_reward);
        punish = (TextView) findViewById(R.id.challenge_details_punish);
        status = (TextView) findViewById(R.id.challenge_details_status);
        imageIcon = (ImageView) findViewById(R.id.challenge_details_icon);
        backBtn.setOnClickListener(this);

        challengeId = getIntent().getStringExtra("id");
    }

    @Override
    public void loadData() {
        getChallengeDetails();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.challenge_details_back:
                finish();
                break;
        }
    }

    private void setData(ChallengeDetailsBean result) {
        startTime.setText(getInfo(R.string.challenge_details_start) + result.getChallangebegin());
        endTime.setText(getInfo(R.string.challenge_details_end) + result.getChallangefinish());
        challengeTime.setText(getInfo(R.string.challenge_details_time) + result.getChallangepass() + getInfo(R.string.h) + "/" + result.getChallangedays() + getInfo(R.string.h));
        // The time bar is scaled to the number of days with progress at the days passed, so days
        // "7" and pass "3" show 3 of 7; both strings must be decimal integers for parseInt.
        timeProgress.setMax(Integer.parseInt(result.getChallangedays()));
        timeProgress.setProgress(Integer.parseInt(result.getChallangepass()));
        // Status "0" is in progress with no icon, while "1" success and "2" failure each show
        // their icon; any other value leaves the icon and status text as laid out.
        switch (result.getChallangestatus()) {
            case "0":
                imageIcon.setVisibility(View.GONE);
                status.setText(getInfo(R.string.challenging));
                break;
            case "1":
                imageIcon.setVisibility(View.VISIBLE);
                imageIcon.setImageResource(R.drawable.challenge_success);
                status.setText(getInfo(R.string.challenge_success));
                break;
            case "2":
                imageIcon.setVisibility(View.VISIBLE);
                imageIcon.setImageResource(R.drawable.challenge_fail);
                status.setText(getInfo(R.string.challenge_fail));
                break;
        }
        // Finish type "1" is a done-or-not target shown as a bar of maximum 1, and "2" is a
        // counted target; any other type leaves the target text and bar untouched and only sets
        // reward and penalty below.
        switch (result.getFinishtype()) {
            case "1":
                challengeTarget.setText(result.getChallangecontent());
                switch (result.getChallangestatus()) {
                    case "0":
                        targetProgress.setMax(1);
                        targetProgress.setProgress(0);
                        reward.setText(result.getChallangereward());
                        punish.setText(result.getChallangepunish());
                        break;
                    case "1":
                        targetProgress.setMax(1);
                        // Only a successful challenge fills the one-step bar; "0" and "2" leave it
                        // at 0 of 1.
                        targetProgress.setProgress(1);
                        reward.setText(result.getChallangereward());
                        punish.setText(result.getChallangepunish());
                        break;
                    case "2":
                        targetProgress.setMax(1);
                        targetProgress.setProgress(0);
                        reward.setText(result.getChallangereward());
                        punish.setText(result.getChallangepunish());
                        break;
                    default:
                        reward.setText(result.getChallangereward());
                        punish.setText(result.getChallangepunish());
                        break;
                }
                // Returns early because every branch above already set reward and punish, so the
                // two setText calls at the end are reached only by type "2" and unknown types.
                return;
            case "2":
                challengeTarget.setText(result.getChallangecontent());
                // Counted target: require "10" and progress "4" show 4 of 10; both must parse as
                // integers.
                targetProgress.setMax(Integer.parseInt(result.getChallangerequire()));
                targetProgress.setProgress(Integer.parseInt(result.getChallangeprogress()));
                break;
        }
        reward.setText(result.getChallangereward());
        punish.setText(result.getChallangepunish());
    }

    private void getChallengeDetails() {
        showLoadingDialog();
        Subscriber<ChallengeDetailsBean> subscriber = new MySubscriber<ChallengeDetailsBean>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                // Errors only close the loading dialog and show the message through showErrorInfo;
                // no view is cleared.
                showErrorInfo(e);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ChallengeDetailsBean challengeDetailsBean) {
                dismissLoadingDialog();
                // A null body leaves all views as laid out; only the loading dialog is closed.
                if (challengeDetailsBean != null) {
                    setData(challengeDetailsBean);
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        params.put("challangeid", challengeId);
        HouLog.d("TAG", "挑战详情请求参数：" + params.toString());

        // The request runs on the io scheduler, and the response, after BaseModelFunc, arrives on
        // the main thread where setData updates views.
        myApp.rxNetUtils.getChallengeService().challengeDetails(params)
                .map(new BaseModelFunc<ChallengeDetailsBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//Android专用
                .subscribe(subscriber);
    }
}
