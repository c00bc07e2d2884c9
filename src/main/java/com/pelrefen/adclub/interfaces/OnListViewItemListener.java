/*
 * List item-click callback that passes the clicked item and its position.
 */
package com.pelrefen.adclub.interfaces;

/**
 * 列表条目点击
 */
public interface OnListViewItemListener {
    void onItem(Object object, int position);
}
