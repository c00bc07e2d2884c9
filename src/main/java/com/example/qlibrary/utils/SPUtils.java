/*
 * Reads and writes strings in named private preference files, such as the "user_info" file that
 * the activities share.
 */
package com.example.qlibrary.utils;

import android.content.Context;

/**
 * SharedPreferences 存取
 */
public class SPUtils {

    public static String getStringValue(Context context, String spName, String key, String defaultValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putStringValue(Context context, String spName, String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background, so
        // the next read already sees the value.
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
