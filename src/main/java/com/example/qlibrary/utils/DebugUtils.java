/*
 * Substitutes a default for null or empty strings, either by returning it or by writing it into a
 * TextView.
 */
package com.example.qlibrary.utils;

import android.widget.TextView;

/**
 * 空值处理
 */
public class DebugUtils {

    /**
     * The value itself, or defaultValue when the value is null or empty.
     */
    public static String convert(String value, String defaultValue) {
        // A string of spaces is not empty and is returned as it is.
        return StringUtil.isEmty(value) ? defaultValue : value;
    }

    public static void setStringValue(String value, String defaultValue, TextView textView) {
        // textView must not be null.
        textView.setText(convert(value, defaultValue));
    }
}
