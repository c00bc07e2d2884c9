/*
 * Builds its whole UI in initStyle: a horizontal strip of equal-width TextViews with split lines
 * between them, and an invisible numeric EditText stacked on top. Every text change goes through
 * the TextWatcher, which redraws the dots from the current length and calls OnTextFinishListener
 * once the length equals pwdLength. The listener can be set before or after initStyle, because it
 * is read at each change.
 */
package com.pelrefen.adclub.customview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Password entry drawn as a row of boxes, one per digit, with a dot in each filled box. A hidden
 * EditText on top takes the input. Nothing is shown until initStyle has been called.
 */
public class PayPwdEditText extends RelativeLayout {
    private EditText editText;
    private TextView[] textViews;
    /**
     * Read by the watcher to decide when input is complete.
     */
    private int pwdLength;
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context) {
        super(context);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the boxes.
     *
     * @param bgDrawable     drawable resource behind the row of boxes
     * @param pwdLength      number of digits
     * @param splitLineWidth width in dp of the line between two boxes
     * @param splitLineColor colour resource of that line
     * @param pwdColor       colour resource of the dots
     * @param pwdTextSize    dot size in sp
     */
    public void initStyle(int bgDrawable, int pwdLength, float splitLineWidth, int splitLineColor,
                          int pwdColor, int pwdTextSize) {
        // removeAllViews lets initStyle be called again. It drops the old boxes and EditText,
        // together with any digits typed.
        this.pwdLength = pwdLength;
        removeAllViews();
        Context context = getContext();

        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        boxes.setBackgroundResource(bgDrawable);
        // Converted from dp to px and truncated to an int.
        int lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splitLineWidth,
                getResources().getDisplayMetrics());
        // One TextView per digit, indexed like the typed characters.
        textViews = new TextView[pwdLength];
        for (int i = 0; i < pwdLength; i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdTextSize);
            textView.setTextColor(ContextCompat.getColor(context, pwdColor));
            // Zero width with weight 1 gives each box an equal share of the row.
            boxes.addView(textView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            textViews[i] = textView;
            // Lines go only between boxes: 6 digits give 6 boxes and 5 lines.
            if (i < pwdLength - 1) {
                View line = new View(context);
                line.setBackgroundColor(ContextCompat.getColor(context, splitLineColor));
                // At least 1 px, so a width that truncates to 0 still shows a line.
                boxes.addView(line, new LinearLayout.LayoutParams(Math.max(lineWidth, 1), LayoutParams.MATCH_PARENT));
            }
        }
        // Added before the EditText so the EditText lies on top and receives touches and focus.
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        editText = new EditText(context);
        // Transparent background and text with a hidden cursor leave only the dots in the boxes
        // visible.
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter stops input past pwdLength, so the count passed to showDots never
        // exceeds the number of boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDots(s.length());
                // Fires each time the length reaches pwdLength, so deleting a digit and typing
                // again calls onFinish again.
                if (s.length() == PayPwdEditText.this.pwdLength && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Puts a dot in the first count boxes and clears the rest. Example: count 3 with 6 boxes fills
     * boxes 0 to 2.
     */
    private void showDots(int count) {
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setText(i < count ? "\u25CF" : "");
        }
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.onTextFinishListener = listener;
    }

    /**
     * The digits typed so far; "" before initStyle.
     */
    public String getPwdText() {
        // Returns "" rather than failing when the EditText has not been created yet.
        return editText == null ? "" : editText.getText().toString();
    }

    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
