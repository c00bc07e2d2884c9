/*
 * Children are measured with the parent's constraints and then placed on one half circle whose
 * radius is held in by both half the width and the height, leaving room for the largest child.
 * Click listeners are attached once, after inflation, and read the listener field at click time,
 * so setOnSubItemClickListener may be called before or after.
 */
package com.pelrefen.adclub.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Arc menu: the children given in the layout are the sub items, spread from left to right over a
 * half circle centred at the bottom middle of this view. A click on a sub item is reported with
 * its place in the menu counted from 1, so the first child is position 1.
 */
public class ArcDemo extends ViewGroup {
    private onSubItemClickListener listener;

    public ArcDemo(Context context) {
        super(context);
    }

    public ArcDemo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcDemo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSubItemClickListener(onSubItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present at inflation get a listener; a child added later in code has none.
        for (int i = 0; i < getChildCount(); i++) {
            // The position is copied into a final local on each turn, so each anonymous listener
            // keeps its own number.
            final int position = i + 1;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Own size ignores the children: getDefaultSize takes the spec size for both AT_MOST and
        // EXACTLY, so wrap_content fills the space offered.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int itemSize = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            itemSize = Math.max(itemSize, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        int width = r - l;
        int height = b - t;
        int centerX = width / 2;
        // The centre sits half an item above the bottom so the lowest items are not cut off.
        int centerY = height - itemSize / 2;
        // Example: 400 by 300 with 80-pixel items gives centre (200, 260) and radius min(160, 220)
        // = 160; a view smaller than one item gives radius 0.
        int radius = Math.max(0, Math.min(centerX - itemSize / 2, centerY - itemSize / 2));
        for (int i = 0; i < count; i++) {
            // From the left end of the half circle (180 degrees) to the right end (0 degrees).
            double angle = count == 1 ? Math.PI / 2 : Math.PI - Math.PI * i / (count - 1);
            // With three items the angles are 180, 90 and 0 degrees, so they land at the left end,
            // the top and the right end; a single item goes to the top.
            int x = centerX + (int) Math.round(radius * Math.cos(angle));
            // Subtracted because screen y grows downward, so a positive sine lifts the item up.
            int y = centerY - (int) Math.round(radius * Math.sin(angle));
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }

    public interface onSubItemClickListener {
        void onItemClick(View v, int position);
    }
}
