/*
 * Click callback that reports only the clicked item's int position.
 */
package com.example.qlibrary.interfaces;

/**
 * 点击item获取position
 */

public interface OnClickItemListener {
    void onClick(int position);
}
