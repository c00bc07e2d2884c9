/*
 * Shows how far a C certificate application has got, using only values passed in the launching
 * Intent and making no network call. initView reads the extras "status", "result", "applyTime" and
 * "replyTime", and then setApplyStatus highlights one step of the progress display. Status "3" or
 * "4" highlights the result step with the pass or refuse text and shows the result section. Any
 * other status, including an empty one, highlights the in-progress step and hides the result
 * section.
 */
package com.pelrefen.adclub.activity.kuo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.TextUitl;

/**
 * Function:挑战C证申请进度
 */

public class ApplyProgressActivity extends BaseActivity {
    private ImageView back, customer, applied, appling, result;
    private TextView resultText, resultTime, appliedTx, applyTime1, applyTime2, applingTx, resultTx;
    private LinearLayout resultLinear;
    private View line2;
    /**
     * These start as empty strings, so an Intent without an extra leaves the matching label blank
     * rather than holding null.
     */
    private String resultStr = "", status = "", applyTime = "", replyTime = "";

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_progress;
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        customer = (ImageView) findViewById(R.id.customer);
        applied = (ImageView) findViewById(R.id.applied);
        appling = (ImageView) findViewById(R.id.appling);
        result = (ImageView) findViewById(R.id.result);

        resultText = (TextView) findViewById(R.id.apply_result);

        appliedTx = (TextView) findViewById(R.id.applied_tx);
        applingTx = (TextView) findViewById(R.id.appling_tx);
        resultTx = (TextView) findViewById(R.id.result_tx);

        line2 = (View) findViewById(R.id.line2);
        resultLinear = (LinearLayout) findViewById(R.id.result_linear);
        applyTime1 = (TextView) findViewById(R.id.apply_time1);
        applyTime2 = (TextView) findViewById(R.id.apply_time2);
        resultTime = (TextView) findViewById(R.id.result_time);

        back.setOnClickListener(this);
        customer.setOnClickListener(this);

        // Each extra is read only when hasExtra reports it present, so its field keeps its empty
        // default otherwise.
        if (getIntent() != null) {
            if (getIntent().hasExtra("status")) {
                status = getIntent().getStringExtra("status");
            }
            if (getIntent().hasExtra("result")) {
                resultStr = getIntent().getStringExtra("result");
            }
            if (getIntent().hasExtra("applyTime")) {
                applyTime = getIntent().getStringExtra("applyTime");
            }
            if (getIntent().hasExtra("replyTime")) {
                replyTime = getIntent().getStringExtra("replyTime");
            }
        }

        // This must run after every view is found and the extras are read, because it writes the
        // extras into those views.
        setApplyStatus();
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
            default:
                break;
        }
    }

    private void setApplyStatus() {
        // Both apply time labels show the same applyTime value.
        applyTime1.setText(DebugUtils.convert(applyTime, ""));
        applyTime2.setText(DebugUtils.convert(applyTime, ""));
        resultTime.setText(DebugUtils.convert(replyTime, ""));
        // The empty-status case below and the final else inside this block do the same thing as
        // status "2": they highlight the in-progress step and hide line2 and resultLinear.
        if (TextUitl.isNotEmpty(status)) {
            if ("2".equals(status)) {
                appling.setImageDrawable(getResources().getDrawable(R.drawable.progressing));
                applingTx.setTextColor(getResources().getColor(R.color.cEA5412));
                line2.setVisibility(View.GONE);
                resultLinear.setVisibility(View.GONE);
            } else if ("3".equals(status)) {
                // Status "3" highlights the result step with the apply_pass string and shows the
                // result text in resultLinear along with line2.
                result.setImageDrawable(getResources().getDrawable(R.drawable.progressing));
                resultTx.setTextColor(getResources().getColor(R.color.cEA5412));
                resultTx.setText(getString(R.string.apply_pass));
                resultText.setText(DebugUtils.convert(resultStr, ""));
                line2.setVisibility(View.VISIBLE);
                resultLinear.setVisibility(View.VISIBLE);
            } else if ("4".equals(status)) {
                // Status "4" is handled like "3", except that the step shows the apply_refuse
                // string.
                result.setImageDrawable(getResources().getDrawable(R.drawable.progressing));
                resultTx.setTextColor(getResources().getColor(R.color.cEA5412));
                resultTx.setText(getString(R.string.apply_refuse));
                resultText.setText(DebugUtils.convert(resultStr, ""));
                line2.setVisibility(View.VISIBLE);
                resultLinear.setVisibility(View.VISIBLE);
            } else {
                appling.setImageDrawable(getResources().getDrawable(R.drawable.progressing));
                applingTx.setTextColor(getResources().getColor(R.color.cEA5412));
                line2.setVisibility(View.GONE);
                resultLinear.setVisibility(View.GONE);
            }
        } else {
            appling.setImageDrawable(getResources().getDrawable(R.drawable.progressing));
            applingTx.setTextColor(getResources().getColor(R.color.cEA5412));
            line2.setVisibility(View.GONE);
            resultLinear.setVisibility(View.GONE);
        }
    }
}
