/*
 * Sets a TextView's text and greys it out; setEnabled(false) also stops it taking clicks.
 */
package com.pelrefen.adclub.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.pelrefen.adclub.R;

/**
 * 控件状态
 */
public class ViewsUtils {

    /**
     * Shows the text on the view and turns it into a greyed-out, disabled control.
     */
    public static void setTextView(TextView textView, String text, Context context) {
        textView.setText(text);
        textView.setEnabled(false);
        // The grey comes from the gray_b6b6b6 colour resource, resolved through the given context.
        textView.setTextColor(ContextCompat.getColor(context, R.color.gray_b6b6b6));
    }
}
