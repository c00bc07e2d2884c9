/*
 * Builds a three-tab screen in which a ViewPager holds the living, history and apply fragments,
 * and the TabLayout takes its tab labels from the adapter's titles. The back button finishes the
 * host activity.
 */
package com.pelrefen.adclub.fragment.train;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.adapter.CommonTabLayoutFragmentAdapter;
import com.pelrefen.adclub.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 主播间
 */

public class LiveFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout backBtn;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private ArrayList<Fragment> fragments;
    private String[] pagerTitles;
    private CommonTabLayoutFragmentAdapter tabLayoutAdapter;
    private FragmentManager fm;
    private LivingFragment livingFragment;
    private LiveHistoryFragment liveHistoryFragment;
    private LiveApplyFragment liveApplyFragment;

    @Override
    public View initView() {
        View view = mInflater.inflate(R.layout.fragment_live,null);
        backBtn = (LinearLayout)view.findViewById(R.id.train_live_back_btn);
        mTabLayout = (TabLayout)view.findViewById(R.id.train_live_tab_layout);

        backBtn.setOnClickListener(this);

        mViewPager = (ViewPager)view.findViewById(R.id.my_live_pager);

        // Titles are matched to fragments by index, so this order must stay in step with the adds
        // below: room, history, apply.
        pagerTitles = new String[]{getInfo(R.string.live_room),getInfo(R.string.live_history),getInfo(R.string.live_apply)};

        fragments = new ArrayList<>();
        livingFragment = new LivingFragment();
        liveHistoryFragment = new LiveHistoryFragment();
        liveApplyFragment = new LiveApplyFragment();
        fragments.add(livingFragment);
        fragments.add(liveHistoryFragment);
        fragments.add(liveApplyFragment);
        // Uses the child fragment manager because these pages sit inside this fragment. The
        // adapter receives it together with the fragment list and the titles.
        fm = getChildFragmentManager();
        tabLayoutAdapter = new CommonTabLayoutFragmentAdapter(fm,fragments,pagerTitles);
        mViewPager.setAdapter(tabLayoutAdapter);
        // Called after setAdapter so the tabs are built from the adapter's pages and titles and
        // follow swipes of the pager.
        mTabLayout.setupWithViewPager(mViewPager);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.train_live_back_btn: //返回
                getActivity().finish();
                break;
        }
    }
}
