/*
 * Adds nothing to EditText beyond three constructors that pass their arguments on; all img tag and
 * ImageSpan work is done by the code that uses the field.
 */
package com.pelrefen.adclub.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field for content mixed with images: callers insert img tags covered by ImageSpans, so
 * getText() keeps the HTML while the field shows the pictures.
 */
public class HtmlEditText extends EditText {

    public HtmlEditText(Context context) {
        super(context);
    }

    public HtmlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
