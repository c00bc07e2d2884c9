/*
 * Hosts one of two asset fragments, chosen once in initView from the intent, and decides where the
 * back key leads. The "type" extra is read before the fragment is placed but only matters in
 * onBackPressed. The activity loads no data of its own, and its onClick does nothing.
 */
package com.pelrefen.adclub.activity.home;

import android.support.v4.app.Fragment;
import android.view.View;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.activity.register.MainActivity;
import com.pelrefen.adclub.fragment.AllScaleFragment;
import com.pelrefen.adclub.fragment.CuiHuaJiFragment;
import com.pelrefen.adclub.manager.JyActivityManager;
import com.example.qlibrary.utils.TextUitl;

/**
 * 我的资产: shows the page the int extra "user_dream" asks for, 1 the catalyst page
 * (CuiHuaJiFragment) and every other value the assets page (AllScaleFragment). With the extra
 * "type" "1" going back returns to the main screen's first tab.
 */
public class UserDreamsActivity extends BaseActivity {

    private String type = "";

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_dreams;
    }

    @Override
    public void initView() {
        // type stays "" when the extra is absent, and onBackPressed treats that the same as any
        // value other than "1".
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        Fragment page;
        // A missing "user_dream" extra reads as 0 and so gets AllScaleFragment.
        if (getIntent().getIntExtra("user_dream", 0) == 1) {
            page = new CuiHuaJiFragment();
        } else {
            page = new AllScaleFragment();
        }
        // replace() puts the chosen fragment into R.id.user_dreams_container in place of anything
        // already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_dreams_container, page).commit();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        if (TextUitl.isNotEmpty(type) && "1".equals(type)) {
            // MainActivity's static currentPosition is set before the activity manager's
            // closeActivityBesideMainAc call. Without "type" "1", back only finishes this screen.
            MainActivity.currentPosition = 0;
            JyActivityManager.getInstance().closeActivityBesideMainAc();
        } else {
            finish();
        }
    }
}
