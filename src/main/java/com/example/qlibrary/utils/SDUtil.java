/*
 * Reports whether external storage is usable by comparing its state with MEDIA_MOUNTED, so a
 * read-only mount counts as unavailable.
 */
package com.example.qlibrary.utils;

import android.os.Environment;

/**
 * 存储卡相关
 */

public class SDUtil {
    /**
     * 判断当前手机储存卡是否可用
     */
    public static boolean existSDCard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

    }
}
