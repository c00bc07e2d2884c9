/*
 * Pages a ViewPager through a list of ready fragments, giving the fragment at each position and
 * the list size as the count. The list is kept by reference, so changing it changes the pages, and
 * the pager sees a new count only after notifyDataSetChanged.
 */
package com.pelrefen.adclub.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器, one page per fragment in list order
 */
public class FragmentVpAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentVpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
