/*
 * d(msg) logs under the "adclub" tag by passing it on to d(tag, msg).
 */
package com.pelrefen.adclub.utils;

import android.util.Log;

import com.example.qlibrary.MyConfig;

/**
 * 调试日志, 仅在 MyConfig.isDebug 时输出
 */
public class HouLog {
    private static final String TAG = "adclub";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (MyConfig.isDebug) {
            // String.valueOf turns a null message into "null".
            Log.d(tag, String.valueOf(msg));
        }
    }
}
