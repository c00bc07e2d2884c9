/*
 * Makes ListView measure against an effectively unbounded AT_MOST height, so its measured height
 * covers every row instead of a scrolling window.
 */
package com.pelrefen.adclub.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that is as tall as all its rows and does not scroll itself, for use inside a
 * ScrollView.
 */
public class ScollListView extends ListView {

    public ScollListView(Context context) {
        super(context);
    }

    public ScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its mode in the top two bits, so the largest size that fits is
        // Integer.MAX_VALUE >> 2.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
