/*
 * Shows messages through one shared static Toast. The first call that has a context creates it,
 * and later calls swap its text and show it again. A null msg re-shows the previous text if a
 * Toast already exists.
 */
package com.example.qlibrary.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast mToast;

    /**
     * @param msg     提示信息
     * @param context 上下文对象
     */
    public static void showShort(String msg, Context context) {

        if (mToast == null && context != null && msg != null) {
            // Created with Toast.LENGTH_LONG, and every later show keeps that duration.
            mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        } else if (mToast != null && msg != null) {
            mToast.setText(msg);
        }
        if (mToast != null) {
            mToast.show();
        }
    }
}
