/*
 * Shows the member level, the team size and the direct-member count. initView only binds the views
 * and the back button, so the texts keep their layout values until the response arrives. loadData
 * then requests a VIPLevelResultBean, which setData writes into the three fields.
 * R.string.GET_DATE_FAIL is the failure text handed to the BeanLoader.
 */
package com.pelrefen.adclub.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.qlibrary.utils.DebugUtils;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.activity.BeanLoader;
import com.pelrefen.adclub.bean.homepage.VIPLevelResultBean;

/**
 * 会员等级: the member's level with the size of the team and the number of direct members.
 */
public class UserLevelActivity extends BaseActivity {
    private ImageView mBack;
    private TextView mLevel;
    private TextView mTeamNum;
    private TextView mDirectNum;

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
        // The first commit names no path for the level: this one is the project's choice.
        new BeanLoader<VIPLevelResultBean>(this, VIPLevelResultBean.class, R.string.GET_DATE_FAIL) {
            @Override
            protected void onBean(VIPLevelResultBean bean) {
                setData(bean);
            }
        }.load("api.php/home/index/viplevel");
    }

    private void setData(VIPLevelResultBean bean) {
        // Each count is passed to DebugUtils.convert with "0" as the fallback value, the same for
        // all three fields.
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
