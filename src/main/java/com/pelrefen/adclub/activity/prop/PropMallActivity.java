/*
 * Shows a two-page store screen, a prop page and a mine page, in a ViewPager with a matching tab
 * button for each page. Tab taps and swipes both pass through changeBtn. It highlights the chosen
 * tab, shows the use-history button only on the mine page, and asks that page's fragment to reload
 * if it is already attached. Back closes the screen and use-history opens UseHistoryActivity.
 */
package com.pelrefen.adclub.activity.prop;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.adapter.FragmentVpAdapter;
import com.pelrefen.adclub.fragment.prop.MineFragment;
import com.pelrefen.adclub.fragment.prop.PropFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 道具商城
 */
public class PropMallActivity extends BaseActivity {

    private TextView backBtn, useHistoryBtn;
    private ViewPager mViewPager;
    /**
     * List order fixes the page indexes: 0 is propFragment and 1 is mineFragment, the same numbers
     * changeBtn switches on.
     */
    private List<Fragment> fragments;

    private LinearLayout propBtn;
    private ImageView propIv;
    private TextView propTv;
    private PropFragment propFragment;
    private LinearLayout mineBtn;
    private ImageView mineIv;
    private TextView mineTv;
    private MineFragment mineFragment;

    private FragmentVpAdapter mAdapter;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_prop_mall;
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.back);
        mViewPager = (ViewPager) findViewById(R.id.prop_mall_view_pager);
        propBtn = (LinearLayout) findViewById(R.id.prop_btn);
        propIv = (ImageView) findViewById(R.id.prop_iv);
        propTv = (TextView) findViewById(R.id.prop_tv);
        mineBtn = (LinearLayout) findViewById(R.id.mine_btn);
        mineIv = (ImageView) findViewById(R.id.mine_iv);
        mineTv = (TextView) findViewById(R.id.mine_tv);
        useHistoryBtn = (TextView) findViewById(R.id.use_history);

        backBtn.setOnClickListener(this);
        propBtn.setOnClickListener(this);
        mineBtn.setOnClickListener(this);
        useHistoryBtn.setOnClickListener(this);

        fragments = new ArrayList<>();
        propFragment = new PropFragment();
        mineFragment = new MineFragment();
        fragments.add(propFragment);
        fragments.add(mineFragment);
        FragmentManager fm = getSupportFragmentManager();
        mAdapter = new FragmentVpAdapter(fm, fragments);
        mViewPager.setAdapter(mAdapter);

        // Swipes reach changeBtn through onPageSelected, keeping the tab highlight in step with
        // the visible page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeBtn(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sets the first tab state; the fragment reload inside runs only if propFragment is
        // already added.
        changeBtn(0);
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
            case R.id.use_history:
                startActivity(new Intent(this,UseHistoryActivity.class));
                break;
            case R.id.prop_btn:
                // If the page actually changes, setCurrentItem also fires onPageSelected, which
                // calls changeBtn again; if page 0 is already showing, only this direct call runs.
                changeBtn(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.mine_btn:
                changeBtn(1);
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * tag is the page index; any value other than 0 or 1 changes nothing.
     */
    private void changeBtn(int tag) {
        switch (tag) {
            case 0:
                propIv.setImageResource(R.drawable.prop_selected);
                propTv.setTextColor(getResColor(R.color.c191c61));
                mineIv.setImageResource(R.drawable.us_table_iac_normal);
                mineTv.setTextColor(getResColor(R.color._888888));
                useHistoryBtn.setVisibility(View.GONE);
                // The isAdded guard keeps initData from running on a fragment not yet attached to
                // the activity.
                if (propFragment.isAdded()) {
                    propFragment.initData();
                }
                break;
            case 1:
                propIv.setImageResource(R.drawable.prop_normal);
                propTv.setTextColor(getResColor(R.color._888888));
                mineIv.setImageResource(R.drawable.us_table_iac_selected);
                mineTv.setTextColor(getResColor(R.color.c191c61));
                // The history button shows only while the mine tab is selected; case 0 hides it
                // again.
                useHistoryBtn.setVisibility(View.VISIBLE);
                if (mineFragment.isAdded()) {
                    mineFragment.initData();
                }
                break;
        }
    }
}
