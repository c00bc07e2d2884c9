/*
 * Draws LETTERS in equal horizontal slices of the view's height and turns touch positions into the
 * same slice indexes. current ties the two together: onTouchEvent sets it and onDraw highlights
 * that letter. The listener receives letters and is never given an index.
 */
package com.pelrefen.adclub.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A–Z (and "#") index bar. Touching it reports the letter under the finger: selected on
 * touch down, changed while the finger moves to another letter, released when it lifts.
 */
public class SideBarView extends View {
    /**
     * 27 entries. The array order is both the top-to-bottom drawing order and the index computed
     * from touches.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is highlighted.
     */
    private int current = -1;
    private LetterSelectListener listener;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f,
                getResources().getDisplayMetrics()));
    }

    public void setOnLetterSelectListen(LetterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets height / 27 px.
        float itemHeight = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == current ? Color.rgb(66, 145, 241) : Color.GRAY);
            // Centres each letter's text vertically in its slice through the baseline offset.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 540 gives 20 px per letter; y = 45 gives 45 / 540 * 27 = 2.25, so index
        // 2, "C".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamped so a finger dragged above or below the bar still maps to "A" or "#".
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = index;
                if (listener != null) {
                    listener.onLetterSelected(LETTERS[index]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves inside the same slice report nothing; only a change of letter fires
                // onLetterChanged.
                if (index != current) {
                    current = index;
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the highlight and reports the letter under the finger at release, which
                // is computed afresh from this event.
                current = -1;
                if (listener != null) {
                    listener.onLetterReleased(LETTERS[index]);
                }
                invalidate();
                break;
            default:
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps the move and up events
        // coming to this view.
        return true;
    }

    public interface LetterSelectListener {
        void onLetterSelected(String letter);

        void onLetterChanged(String letter);

        void onLetterReleased(String letter);
    }
}
