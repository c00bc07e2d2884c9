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
        return Pullable.atTop(this);
    }

    @Override
    public boolean canPullUp() {
        return Pullable.atBottom(this);
    }
}
