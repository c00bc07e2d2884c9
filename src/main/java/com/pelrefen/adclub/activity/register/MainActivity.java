/*
 * Hosts four fragments in a pager that the user cannot swipe; a radio tab bar selects the page.
 * Page changes and tab checks update each other, and each page change records its index in the
 * static currentPosition. Other screens set currentPosition before starting this one, and onResume
 * applies it, so they can pick which tab opens.
 */
package com.pelrefen.adclub.activity.register;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.FragmentVpAdapter;
import com.pelrefen.adclub.customview.UnScrollViewPager;
import com.pelrefen.adclub.fragment.HomeNewFragment;
import com.pelrefen.adclub.fragment.HomeNewFragment2;
import com.pelrefen.adclub.fragment.UserCenterFragment;
import com.pelrefen.adclub.fragment.kuo.KuoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面: the tab host. The pages sit in an UnScrollViewPager and the tab bar switches them;
 * coming back to this screen selects the page in currentPosition.
 */
public class MainActivity extends BaseActivity {
    /**
     * The page to show when this screen is resumed.
     */
    public static int currentPosition = 0;
    /**
     * Read and cleared by the home page, which skips one reload while it is set.
     */
    public static boolean changeTab;
    /**
     * The order must match the order in which fragments are added in initView, because an index
     * into one is used as an index into the other.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_wallet, R.id.main_tab_kuo, R.id.main_tab_me};
    private UnScrollViewPager mViewPager;
    private RadioGroup mTabs;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        mViewPager = (UnScrollViewPager) findViewById(R.id.main_viewpager);
        mTabs = (RadioGroup) findViewById(R.id.main_tabs);
        fragments.add(new HomeNewFragment());
        fragments.add(new HomeNewFragment2());
        fragments.add(new KuoFragment());
        fragments.add(new UserCenterFragment());
        // The off-screen limit covers all the tabs, so every fragment stays alive when the tab
        // changes.
        mViewPager.setOffscreenPageLimit(TAB_IDS.length);
        mViewPager.setAdapter(new FragmentVpAdapter(getSupportFragmentManager(), fragments));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page change is recorded for the next onResume. Checking the tab fires
                // onCheckedChanged, which sets the page that is already current.
                currentPosition = position;
                mTabs.check(TAB_IDS[position]);
            }
        });
        mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio id back to its page index. An id that is not in TAB_IDS,
                // such as -1 when the group is cleared, matches nothing and leaves the page as it
                // is.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        mViewPager.setCurrentItem(i, false);
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // currentPosition must be between 0 and 3, or the TAB_IDS lookup throws. It is applied on
        // every resume, so a value set by another screen takes effect when this screen comes back
        // to the front.
        mViewPager.setCurrentItem(currentPosition, false);
        mTabs.check(TAB_IDS[currentPosition]);
    }

    @Override
    public void onClick(View v) {

    }
}
