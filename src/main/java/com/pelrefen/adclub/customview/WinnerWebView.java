/*
 * Adds no behaviour to WebView: each constructor passes its arguments unchanged to the matching
 * WebView constructor, so it is set up and used exactly like a plain WebView.
 */
package com.pelrefen.adclub.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView; callers set it up (settings, JavaScript interfaces) themselves.
 */
public class WinnerWebView extends WebView {

    public WinnerWebView(Context context) {
        super(context);
    }

    public WinnerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WinnerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
