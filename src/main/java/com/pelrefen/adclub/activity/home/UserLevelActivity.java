package com.pelrefen.adclub.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.qlibrary.entity.Result;
import com.example.qlibrary.exception.DefineException;
import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.GsonUtil;
import com.example.qlibrary.utils.SPUtils;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.bean.homepage.VIPLevelResultBean;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.net.RequestNet;
import com.pelrefen.adclub.net.RequestParams;
import com.pelrefen.adclub.utils.ResultUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员等级: the member's level with the size of the team and the number of direct members.
 */
public class UserLevelActivity extends BaseActivity {
    private ImageView mBack;
    private TextView mLevel;
    private TextView mTeamNum;
    private TextView mDirectNum;

    private RequestListener mListener = new RequestListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void testSuccess(String json) {
            dismissLoadingDialog();
            try {
                Result<VIPLevelResultBean> result = GsonUtil.processJson(json, VIPLevelResultBean.class);
                if (ResultUtil.isSuccess(result) && result.getResult() != null) {
                    setData(result.getResult());
                } else {
                    showMsg(DebugUtils.convert(ResultUtil.getErrorMsg(result), getInfo(R.string.GET_DATE_FAIL)));
                }
            } catch (Exception e) {
                showMsg(getInfo(R.string.GET_DATE_FAIL));
            }
        }

        @Override
        public void onFail(String errorMsg) {
            dismissLoadingDialog();
            showMsg(DebugUtils.convert(errorMsg, getInfo(R.string.GET_DATE_FAIL)));
        }
    };

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_level;
    }

    @Override
    public void initView() {
        mBack = (ImageView) findViewById(R.id.user_level_back);
        mLevel = (TextView) findViewById(R.id.user_level_level);
        mTeamNum = (TextView) findViewById(R.id.user_level_team_num);
        mDirectNum = (TextView) findViewById(R.id.user_level_direct_num);
        mBack.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        try {
            judgeNet();
            List<RequestParams> list = new ArrayList<RequestParams>();
            list.add(new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", "")));
            // The first commit names no path for the level: this one is the project's choice.
            String key = "api.php/home/index/viplevel";
            showLoadingDialog();
            new RequestNet(myApp, this, list, key, mListener, 1);
        } catch (DefineException e) {
            showMsg(e.getMessage());
        }
    }

    private void setData(VIPLevelResultBean bean) {
        mLevel.setText(DebugUtils.convert(bean.getLevel(), "0"));
        mTeamNum.setText(DebugUtils.convert(bean.getTeamnum(), "0"));
        mDirectNum.setText(DebugUtils.convert(bean.getDirectnum(), "0"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_level_back:
                finish();
                break;
        }
    }
}
