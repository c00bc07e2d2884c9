/*
 * Argument-free click callback, a separate type from Android's View.OnClickListener.
 */
package com.example.qlibrary.interfaces;

/**
 * 通用点击监听
 */
public interface OnClickListener {
    void onClick();
}
