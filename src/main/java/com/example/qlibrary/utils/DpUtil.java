/*
 * Converts dp to whole pixels by the screen density, rounding half up: 3 dp at density 1.5 gives
 * 4.5 + 0.5 = 5.
 */
package com.example.qlibrary.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DpUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
