/*
 * Sets a view's background through ViewCompat, which picks the platform call for the running API
 * level.
 */
package com.example.qlibrary.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 控件工具
 */
public class ViewUtil {

    public static void setBackground(View view, Drawable drawable) {
        ViewCompat.setBackground(view, drawable);
    }
}
