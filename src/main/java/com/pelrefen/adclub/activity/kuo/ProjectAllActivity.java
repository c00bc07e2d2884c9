/*
 * Shows a summary of projects, each with recharge and cash totals, fetched in one
 * token-authenticated request. loadData calls getData, which sends the request through RequestNet
 * with getDataListener as the callback. The listener parses the JSON into CFragmentDataResultBean
 * and passes it, or an empty bean on error, to setProjectData, which rebuilds the rows. Tapping a
 * row opens DayDetailActivity with that project's appkey as the id; the header button opens it
 * with no id.
 */
package com.pelrefen.adclub.activity.kuo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.kuo.CFragmentDataResultBean;
import com.pelrefen.adclub.bean.kuo.ProjectBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;
import com.example.qlibrary.entity.Result;
import com.example.qlibrary.utils.CollectionUtils;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProjectAllActivity extends BaseActivity {

    private TextView dayDetailBtn;
    private TextView backBtn;
    private LinearLayout projectContainer;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_project_all;
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.back);
        dayDetailBtn = (TextView) findViewById(R.id.day_detail);
        projectContainer = (LinearLayout) findViewById(R.id.project_container);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dayDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without an id extra, unlike the per-row taps set up in setProjectData.
                Intent intent = new Intent(mContext, DayDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    public void loadData() {
        getData();
    }

    @Override
    public void onClick(View view) {

    }

    private void getData() {
        showLoadingDialog();
        List<RequestParams> list = new ArrayList<>();
        RequestParams paramsToken = new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", ""));
        list.add(paramsToken);
        // The result arrives in getDataListener, where testSuccess or onFail closes the dialog
        // shown above; onSuccess is empty, so the data is handled only in testSuccess.
        new RequestNet((MyApplication) getApplicationContext(), this, list, "api.php/home/challange/mrc", getDataListener, 1);
    }


    private RequestListener getDataListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String jsonObject) {
            dismissLoadingDialog();
            try {
                // processJson returns a Result whose payload is typed as CFragmentDataResultBean;
                // a non-success status goes to the else branch.
                Result<CFragmentDataResultBean> result = GsonUtil.processJson(jsonObject, CFragmentDataResultBean.class);
                if (ResultUtil.isSuccess(result)) {
                    setProjectData(result.getResult());
                } else {
                    // An empty bean still runs setProjectData, which redraws five blank rows in
                    // place of the earlier data.
                    setProjectData(new CFragmentDataResultBean());
                    // The GET_DATE_FAIL string is passed to DebugUtils.convert as the alternative
                    // to the server's error message.
                    Toast.makeText(mContext, DebugUtils.convert(ResultUtil.getErrorMsg(result), getString(R.string.GET_DATE_FAIL)), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // A parse exception leaves the container as it was and shows only the generic
                // failure toast.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.GET_DATE_FAIL), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFail(String errorMsf) {
            dismissLoadingDialog();
            setProjectData(new CFragmentDataResultBean());
            Toast.makeText(mContext, DebugUtils.convert(errorMsf, getInfo(R.string.GET_DATE_FAIL)), Toast.LENGTH_LONG).show();
        }
    };

    private void setProjectData(CFragmentDataResultBean resultBean) {
        // Removing all children first stops repeated loads from stacking extra rows.
        projectContainer.removeAllViews();
        List<ProjectBean> projectlist = resultBean.getProjectlist();
        // Five blank rows are always added, so five rows show even with fewer projects. For
        // example, with three projects, rows 0 to 2 are filled and rows 3 and 4 keep the layout's
        // default text.
        for (int i = 0; i < 5; i++) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_project_all, null);
            projectContainer.addView(inflate);
        }
        if (!CollectionUtils.isEmpty(projectlist)) {
            for (int i = 0; i < projectlist.size(); i++) {
                View view = projectContainer.getChildAt(i);
                // getChildAt returns null past the fifth row, so a fresh row view is inflated for
                // that index before its fields are set.
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_project_all, null);
                }
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView totalRecharge = (TextView) view.findViewById(R.id.recharge_amount);
                TextView totalCash = (TextView) view.findViewById(R.id.cash_amount);
                // DebugUtils.convert is given an empty string as the name's fallback and 0.00 as
                // the fallback for both amounts.
                name.setText(DebugUtils.convert(projectlist.get(i).getProjectname(), ""));
                totalRecharge.setText(DebugUtils.convert(projectlist.get(i).getRecharge(), "0.00"));
                totalCash.setText(DebugUtils.convert(projectlist.get(i).getCash(), "0.00"));
                // The appkey is captured per row, so each row's click opens DayDetailActivity for
                // its own project.
                String projectId = projectlist.get(i).getAppkey();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, DayDetailActivity.class);
                        intent.putExtra("id", projectId);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
