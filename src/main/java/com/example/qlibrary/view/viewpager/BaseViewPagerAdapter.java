/*
 * Makes one ViewPager page per list item. instantiateItem builds a page with getView, fills it
 * through initData with its position and item, adds it to the container and returns the view
 * itself as the page key. destroyItem removes that view again.
 */
package com.example.qlibrary.view.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter with one page per item: each page is made by getView() and filled by initData.
 */
public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {
    /**
     * May be null, which gives no pages.
     */
    private List<T> mList;

    public BaseViewPagerAdapter(List<T> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so the object from instantiateItem is the view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Must return a new view on every call, because each page is added to the container.
        View view = getView();
        initData(view, position, mList.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    protected abstract View getView();

    protected abstract void initData(View view, int position, T item);
}
