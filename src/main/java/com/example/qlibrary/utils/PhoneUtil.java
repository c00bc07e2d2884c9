/*
 * Reads the device model and OS release strings from Build and offers two digit-only checks on
 * phone text.
 */
package com.example.qlibrary.utils;

import android.os.Build;
import android.text.TextUtils;

public class PhoneUtil {

    /**
     * 获得当前手机型号
     */
    public static String getPhoneType() {
        return Build.MODEL;
    }

    /**
     * 获取手机系统版本
     */
    public static String getPhoneSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static boolean isPhoneNumber(String phoneStr) {
        if (!TextUtils.isEmpty(phoneStr)) {
            // isPhoneNumber accepts only exactly 11 characters, all digits; for example
            // "12345678901" passes, while a 10-digit string or "1234567890a" fails.
            if(phoneStr.length()==11){
                return TextUtils.isDigitsOnly(phoneStr);
            }
            return false;
        } else {
            return false;
        }
    }


    public static boolean isPhone(String phoneStr) {
        if (!TextUtils.isEmpty(phoneStr)) {
                // Unlike isPhoneNumber, digits of any length pass here, while null or empty text
                // fails.
                return TextUtils.isDigitsOnly(phoneStr);
        } else {
            return false;
        }
    }
}
