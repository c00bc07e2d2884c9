/*
 * String helpers: an emptiness test, the joining of parts, and a two-size span for a count
 * followed by text.
 */
package com.example.qlibrary.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmty(String str) {
        // Whitespace counts as content.
        return str == null || str.length() == 0;
    }

    public static String getBufferString(String... parts) {
        StringBuilder buffer = new StringBuilder();
        for (String part : parts) {
            // A null part is appended as the text "null".
            buffer.append(part);
        }
        return buffer.toString();
    }

    /**
     * Shows the text with its first word (the count) at bigSize sp and the rest at smallSize sp.
     */
    public static void setTextSize(String text, TextView textView, int bigSize, int smallSize) {
        // Example: "12 items" gives end 2, so "12" is big and " items" is small, space included.
        // Without a space the whole text is big and the second span is empty. text must not be
        // null.
        int end = text.indexOf(' ');
        if (end < 0) {
            end = text.length();
        }
        SpannableString spannable = new SpannableString(text);
        // The true flag makes both sizes density-independent.
        spannable.setSpan(new AbsoluteSizeSpan(bigSize, true), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(smallSize, true), end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
