package com.pelrefen.adclub.activity.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.homepage.TagAdapter;
import com.pelrefen.adclub.bean.homepage.TagResultBean;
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
 * 设置广告标签: picks up to five tags; the "taglist" extra holds the ids picked before.
 */
public class TagSetActivity extends BaseActivity {
    private TextView back;
    private TextView title;
    private TextView save;
    private ListView listView;
    private List<TagResultBean.TaglistBean> mList = new ArrayList<>();
    private TagAdapter mAdapter;
    /**
     * "1" lifts the limit of five picks; read by TagAdapter.
     */
    public String type;
    /**
     * Ids picked before this screen opened, and ids picked here; the adapter writes both back.
     */
    public static List<String> addedList = new ArrayList<>();
    public static List<String> chooseList = new ArrayList<>();

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ad_info_list_set;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        save = (TextView) findViewById(R.id.save);
        listView = (ListView) findViewById(R.id.list);
        title.setText(getInfo(R.string.tag_set_title));
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        type = getIntent().getStringExtra("type");
        addedList = getIntent().getStringArrayListExtra("taglist");
        if (addedList == null) {
            addedList = new ArrayList<>();
        }
        chooseList = new ArrayList<>();
        mAdapter = new TagAdapter(this, mList, addedList);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        List<RequestParams> list = new ArrayList<>();
        list.add(new RequestParams("token", token()));
        showLoadingDialog();
        new RequestNet(myApp, this, list, "api.php/home/setInfo/flaglist", new RequestListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

            }

            @Override
            public void testSuccess(String json) {
                dismissLoadingDialog();
                try {
                    Result<TagResultBean> result = GsonUtil.processJson(json, TagResultBean.class);
                    if (ResultUtil.isSuccess(result) && result.getResult() != null
                            && result.getResult().getFlaglist() != null) {
                        mList.clear();
                        mList.addAll(result.getResult().getFlaglist());
                        mAdapter.notifyDataSetChanged();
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
        }, 1);
    }

    private String token() {
        return SPUtils.getStringValue(getApplicationContext(), "user_info", "token", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                List<String> ids = new ArrayList<>(addedList);
                ids.addAll(chooseList);
                save("flag", TextUtils.join(",", ids));
                break;
        }
    }

    private void save(String name, String value) {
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
