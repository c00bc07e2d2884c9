/*
 * Item-click callback carrying the item, its position and a caller-defined type.
 */
package com.pelrefen.adclub.interfaces;

/**
 * 条目点击, 带类型
 */
public interface OnItemListener {
    void onItem(Object object, int position, int type);
}
