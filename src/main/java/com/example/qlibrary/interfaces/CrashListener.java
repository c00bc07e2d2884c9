/*
 * Callback that receives a crash log as text through one method.
 */
package com.example.qlibrary.interfaces;

/**
 * 错误日志监听器
 */

public interface CrashListener {
    void onCrashListener(String text);
}
