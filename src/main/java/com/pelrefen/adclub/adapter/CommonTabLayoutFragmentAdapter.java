/*
 * Adds page titles to FragmentVpAdapter so a linked TabLayout can label each page. titles is read
 * by position, so it needs at least as many entries as the fragment list, or getPageTitle throws
 * ArrayIndexOutOfBoundsException.
 */
package com.pelrefen.adclub.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * TabLayout 的页面适配器: the pages with their tab titles, in the same order
 */
public class CommonTabLayoutFragmentAdapter extends FragmentVpAdapter {
    private String[] titles;

    public CommonTabLayoutFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
