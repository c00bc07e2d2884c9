package com.pelrefen.adclub.activity.home;

import android.view.View;
import android.widget.TextView;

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

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置广告性别: "0" man, "1" woman, "2" unlimited; the "sex" extra marks the current one and a tap
 * saves the choice.
 */
public class UserSexSetActivity extends BaseActivity {
    private TextView back;
    private TextView man, girl, unlimited;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_sex_set;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        man = (TextView) findViewById(R.id.sex_man);
        girl = (TextView) findViewById(R.id.sex_girl);
        unlimited = (TextView) findViewById(R.id.sex_unlimited);
        back.setOnClickListener(this);
        man.setOnClickListener(this);
        girl.setOnClickListener(this);
        unlimited.setOnClickListener(this);
        showSex(getIntent().getStringExtra("sex"));
    }

    private void showSex(String sex) {
        man.setSelected("0".equals(sex));
        girl.setSelected("1".equals(sex));
        unlimited.setSelected("2".equals(sex));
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
            case R.id.sex_man:
                save("0");
                break;
            case R.id.sex_girl:
                save("1");
                break;
            case R.id.sex_unlimited:
                save("2");
                break;
        }
    }

    private void save(final String sex) {
        showSex(sex);
        List<RequestParams> list = new ArrayList<>();
        list.add(new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", "")));
        list.add(new RequestParams("sex", sex));
        showLoadingDialog();
        new RequestNet(myApp, this, list, "api.php/home/setInfo/editaddata", new RequestListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

            }

            @Override
            public void testSuccess(String json) {
                dismissLoadingDialog();
                try {
                    Result<Object> result = GsonUtil.processJson(json, Object.class);
                    if (ResultUtil.isSuccess(result)) {
                        showMsg(getInfo(R.string.ad_info_save_success));
                        finish();
                    } else {
                        showMsg(DebugUtils.convert(ResultUtil.getErrorMsg(result), getInfo(R.string.ad_info_save_fail)));
                    }
                } catch (Exception e) {
                    showMsg(getInfo(R.string.ad_info_save_fail));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                dismissLoadingDialog();
                showMsg(DebugUtils.convert(errorMsg, getInfo(R.string.ad_info_save_fail)));
            }
        }, 1);
    }
}
