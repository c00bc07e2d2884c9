/*
 * Shows the user's pushes in three swipeable tabs by pairing a ViewPager with a TabLayout.
 * initView builds the titles and the three fragments in matching order and hands both to
 * CommonTabLayoutFragmentAdapter. It then links the TabLayout to the pager so that each tab takes
 * its label from getPageTitle. loadData is empty, and only the back view reacts to clicks, closing
 * the screen.
 */
package com.pelrefen.adclub.activity.wallet;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.CommonTabLayoutFragmentAdapter;
import com.pelrefen.adclub.fragment.wallet.PushCancelFragment;
import com.pelrefen.adclub.fragment.wallet.PushCompleteFragment;
import com.pelrefen.adclub.fragment.wallet.PushingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布: the user's own pushes by state, one tab each for pushing, complete and cancelled.
 */
public class MyPushActivity extends BaseActivity {

    private TextView back;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * In the same order as the fragments: pushing (type 1), complete (type 2), cancelled (type 3).
     */
    private String[] tabTitles;
    /**
     * The adapter reads this list by index against tabTitles. It is never cleared, so initView
     * must run once per instance: a second run would give six pages for three titles.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_push;
    }

    @Override
    public void initView() {
        back = (TextView) findViewById(R.id.back);
        mTabLayout = (TabLayout) findViewById(R.id.my_push_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.my_push_view_pager);
        back.setOnClickListener(this);

        tabTitles = new String[]{getInfo(R.string.my_push_pushing), getInfo(R.string.push_complete), getInfo(R.string.push_cancel)};
        fragments.add(new PushingFragment());
        fragments.add(new PushCompleteFragment());
        fragments.add(new PushCancelFragment());
        // The adapter is set before setupWithViewPager so that the tabs are built at once from its
        // three titles.
        mViewPager.setAdapter(new CommonTabLayoutFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles));
        mTabLayout.setupWithViewPager(mViewPager);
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
        }
    }
}
