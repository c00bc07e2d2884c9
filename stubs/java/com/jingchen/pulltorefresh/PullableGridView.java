/*
 * Stand-in for the jingchen pull-to-refresh library's PullableGridView: written for this project,
 * only the members the app calls (the rest is plain GridView).
 */
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullableGridView extends GridView implements Pullable {

    public PullableGridView(Context context) {
        super(context);
    }

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        if (getChildCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getListPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        if (getChildCount() == 0) {
            return true;
        }
        return getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getListPaddingBottom();
    }
}
