/*
 * Fetches a drawable resource through ContextCompat, so callers need not pick the platform call
 * for their API level.
 */
package com.example.qlibrary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 获取图片资源
 */
public class DrableUtil {

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
