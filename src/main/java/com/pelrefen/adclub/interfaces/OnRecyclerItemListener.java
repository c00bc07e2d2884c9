/*
 * RecyclerView item-click callback that passes the clicked view, the item and its position.
 */
package com.pelrefen.adclub.interfaces;

import android.view.View;

/**
 * RecyclerView 条目点击
 */
public interface OnRecyclerItemListener {
    void onItem(View view, Object object, int position);
}
