/*
 * Screen with only a back button, which finishes the activity; loadData and the shared onClick do
 * nothing.
 */
package com.pelrefen.adclub.activity.home;

import android.view.View;
import android.widget.ImageView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;

/**
 * 倒计时
 */
public class CountDownActivity extends BaseActivity {

    private ImageView backBtn;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_count_down;
    }

    @Override
    public void initView() {
        backBtn = findViewById(R.id.count_down_back_btn);

        // The back button gets its own anonymous listener, so the activity's onClick never
        // receives its clicks.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {

    }


}
