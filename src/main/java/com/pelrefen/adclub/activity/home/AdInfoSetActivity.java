/*
 * Base for the screens that edit one field of the member's ad profile. initView wires the back
 * view, and onClick sends every other registered click to the subclass's onSave, which usually
 * ends in save. save posts the stored token and one name/value pair and shows a loading dialog
 * while the call runs. It closes the screen only when the server reports success; any failure
 * keeps the screen open with a message.
 */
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
 * 广告资料设置页基类: back finishes, every other click goes to onSave, and save posts one field
 * to api.php/home/setInfo/editaddata, finishing on success.
 */
public abstract class AdInfoSetActivity extends BaseActivity {
    private TextView back;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    /**
     * Reads the login token from the "user_info" preferences, with "" as the default, so a request
     * is still sent when none is stored.
     */
    protected String token() {
        return SPUtils.getStringValue(getApplicationContext(), "user_info", "token", "");
    }

    @Override
    public void onClick(View v) {
        // Only back is tested by id, so any other view given this listener, not just a save
        // button, triggers onSave.
        if (v.getId() == R.id.back) {
            finish();
        } else {
            onSave(v);
        }
    }

    /**
     * Called for each click other than back.
     */
    protected abstract void onSave(View v);

    /**
     * Sends exactly one field per call; for example, save("industryid", "4") posts the token and
     * industryid=4. Multi-pick screens join their ids into one comma-separated value before
     * calling.
     */
    protected void save(String name, String value) {
        List<RequestParams> list = new ArrayList<>();
        list.add(new RequestParams("token", token()));
        list.add(new RequestParams(name, value));
        showLoadingDialog();
        new RequestNet(myApp, this, list, "api.php/home/setInfo/editaddata", new RequestListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

            }

            @Override
            public void testSuccess(String json) {
                // The dialog is closed before parsing so it goes away on every outcome, the
                // exception path included.
                dismissLoadingDialog();
                try {
                    Result<Object> result = GsonUtil.processJson(json, Object.class);
                    if (ResultUtil.isSuccess(result)) {
                        showMsg(getInfo(R.string.ad_info_save_success));
                        // Finishing only on success lets the user retry after a failed save.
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
