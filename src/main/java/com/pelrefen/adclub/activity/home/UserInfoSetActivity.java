package com.pelrefen.adclub.activity.home;

import android.view.View;
import android.widget.EditText;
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
import com.example.qlibrary.utils.TextUitl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置广告昵称: edits the nickname given in the "nick_name" extra and saves it.
 */
public class UserInfoSetActivity extends BaseActivity {
    private TextView back;
    private EditText nickName;
    private TextView save;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_info_set;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        nickName = (EditText) findViewById(R.id.nick_name_edit);
        save = (TextView) findViewById(R.id.save);
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        nickName.setText(DebugUtils.convert(getIntent().getStringExtra("nick_name"), ""));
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
            case R.id.save:
                String nick = nickName.getText().toString().trim();
                if (TextUitl.isEmpty(nick)) {
                    showMsg(getInfo(R.string.ad_nick_name_null));
                } else {
                    save(nick);
                }
                break;
        }
    }

    private void save(String nick) {
        List<RequestParams> list = new ArrayList<>();
        list.add(new RequestParams("token", SPUtils.getStringValue(getApplicationContext(), "user_info", "token", "")));
        list.add(new RequestParams("adnick", nick));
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
