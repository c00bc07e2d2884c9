/*
 * Stand-in for the jingchen pull-to-refresh library's Pullable: written for this project, only
 * what PullToRefreshLayout needs to ask its content view.
 */
package com.jingchen.pulltorefresh;

/**
 * A content view of a PullToRefreshLayout that can say whether it is scrolled to its top (so a
 * pull down may start) or to its bottom (so a pull up may start).
 */
interface Pullable {

    boolean canPullDown();

    boolean canPullUp();
}
