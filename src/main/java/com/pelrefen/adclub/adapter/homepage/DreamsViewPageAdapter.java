/*
 * View pager adapter over a list of strings whose page factory returns null and whose initData
 * binds nothing to a page.
 */
package com.pelrefen.adclub.adapter.homepage;

import android.view.View;

import com.example.qlibrary.view.viewpager.BaseViewPagerAdapter;

import java.util.List;

public class DreamsViewPageAdapter extends BaseViewPagerAdapter<String> {

    public DreamsViewPageAdapter(List<String> data) {
        super(data);
    }

    @Override
    protected View getView() {
        return null;
    }

    @Override
    protected void initData(View view, int position, String s) {

    }
}
