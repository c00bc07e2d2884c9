/*
 * Stand-in for the jingchen pull-to-refresh library's PullableScrollView: written for this
 * project, only the members the app calls (the rest is plain ScrollView).
 */
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullableScrollView extends ScrollView implements Pullable {

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        if (getChildCount() == 0) {
            return true;
        }
        View child = getChildAt(0);
        int range = child.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());
        return getScrollY() >= range;
    }
}
