/*
 * Passes the message and the context straight to ToastUtil.showShort.
 */
package com.pelrefen.adclub.utils;

import android.content.Context;

import com.example.qlibrary.utils.ToastUtil;

/**
 * 长提示, 使用 ToastUtil 的共享 Toast
 */
public class HouToast {

    public static void showLongToast(Context context, String msg) {
        ToastUtil.showShort(msg, context);
    }
}
