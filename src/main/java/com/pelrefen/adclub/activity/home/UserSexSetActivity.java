/*
 * Lets the user pick the ad's sex from three text options. The current choice from the "sex" extra
 * is marked with setSelected. A tap marks the tapped option again and saves its code under the
 * "sex" key through the parent's save.
 */
package com.pelrefen.adclub.activity.home;

import android.view.View;
import android.widget.TextView;

import com.pelrefen.adclub.R;

/**
 * 设置广告性别: "0" man, "1" woman, "2" unlimited; the "sex" extra marks the current one and a tap
 * saves the choice.
 */
public class UserSexSetActivity extends AdInfoSetActivity {
    private TextView man, girl, unlimited;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_sex_set;
    }

    @Override
    public void initView() {
        super.initView();
        man = (TextView) findViewById(R.id.sex_man);
        girl = (TextView) findViewById(R.id.sex_girl);
        unlimited = (TextView) findViewById(R.id.sex_unlimited);
        man.setOnClickListener(this);
        girl.setOnClickListener(this);
        unlimited.setOnClickListener(this);
        showSex(getIntent().getStringExtra("sex"));
    }

    private void showSex(String sex) {
        // Exactly one option ends up selected for "0", "1" or "2". A missing extra or any other
        // value leaves all three unselected.
        man.setSelected("0".equals(sex));
        girl.setSelected("1".equals(sex));
        unlimited.setSelected("2".equals(sex));
    }

    @Override
    protected void onSave(View v) {
        // Views other than the three options fall through the switch and save nothing.
        switch (v.getId()) {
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

    private void save(String sex) {
        // The selection is redrawn before save is called, so the tapped option is marked at once.
        showSex(sex);
        save("sex", sex);
    }
}
