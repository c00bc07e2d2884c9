/*
 * Holds a single boolean state and draws everything from it in onDraw. The click listener
 * installed in the constructor is the only path that both flips the state and calls
 * OnToggleChanged. Calling setOnClickListener from outside would replace that handler.
 */
package com.pelrefen.adclub.customview.ToggleButtonView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A switch: a rounded track with a round knob, on at the right (filled track) and off at the left.
 * A click flips it and reports the new state to OnToggleChanged; setToggleOn and setToggleOff
 * change the state without reporting.
 */
public class ToggleButton extends View {
    private static final int ON_COLOR = Color.parseColor("#4ebb7f");
    private static final int OFF_COLOR = Color.parseColor("#dadbda");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts off.
     */
    private boolean toggleOn;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips and a redraw is queued before the listener runs, so the listener
                // sees the new value.
                toggleOn = !toggleOn;
                invalidate();
                if (listener != null) {
                    listener.onToggle(toggleOn);
                }
            }
        });
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 50 × 30 dp. resolveSize keeps an exact size from the parent and caps
        // this default under AT_MOST.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // A corner radius of half the height makes both ends of the track semicircles.
        float radius = height / 2;
        // Example: height 30 gives 2, height 90 gives 6; never less than 1 px.
        float border = Math.max(1f, height / 15);

        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // When off, a white inset over the grey fill leaves only a grey outline of width border.
        if (!toggleOn) {
            paint.setColor(Color.WHITE);
            rect.set(border, border, width - border, height - border);
            canvas.drawRoundRect(rect, radius - border, radius - border, paint);
        }

        // The knob centre sits one radius from the right end when on and from the left end when
        // off.
        float knobX = toggleOn ? width - radius : radius;
        paint.setColor(OFF_COLOR);
        // A grey circle with a smaller white one on top gives a white knob with a grey rim. Height
        // 90 gives radii 39 and 33.
        canvas.drawCircle(knobX, radius, radius - border, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, radius, radius - 2 * border, paint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
