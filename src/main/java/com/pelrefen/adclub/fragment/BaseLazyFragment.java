/*
 * Delays loading until two conditions both hold, the view being made and the page being visible to
 * the user, whichever of them comes second.
 */
package com.pelrefen.adclub.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 懒加载 Fragment: onLazyLoad runs once, the first time the page is visible with its view made.
 */
public abstract class BaseLazyFragment extends BaseFragment {
    private boolean prepared;
    private boolean loaded;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marked prepared first so the check below can pass when the page was already visible.
        prepared = true;
        lazyLoad();
    }

    @Override
    public void onVisible() {
        lazyLoad();
    }

    private void lazyLoad() {
        if (prepared && getUserVisibleHint() && !loaded) {
            // loaded is set before onLazyLoad runs, so no later visibility change starts a second
            // load.
            loaded = true;
            onLazyLoad();
        }
    }

    public abstract void onLazyLoad();
}
