/*
 * Stand-in for the jingchen pull-to-refresh library's Pullable: written for this project, only
 * what PullToRefreshLayout needs to ask its content view.
 */
package com.jingchen.pulltorefresh;

import android.widget.AbsListView;

/**
 * A content view of a PullToRefreshLayout that can say whether it is scrolled to its top (so a
 * pull down may start) or to its bottom (so a pull up may start).
 */
interface Pullable {

    boolean canPullDown();

    boolean canPullUp();

    /**
     * Whether a list or grid shows its first row from the top (an empty one counts).
     */
    static boolean atTop(AbsListView list) {
        return list.getChildCount() == 0
                || list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getListPaddingTop();
    }

    /**
     * Whether a list or grid shows its last row to the bottom (an empty one counts).
     */
    static boolean atBottom(AbsListView list) {
        return list.getChildCount() == 0
                || list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() - list.getListPaddingBottom();
    }
}
