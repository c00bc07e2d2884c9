/*
 * Abstract contract for adapters supplying an item count, items by position, and item views.
 */
package com.pelrefen.adclub.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseAutoAdapter {
    public abstract int getCounts();

    public abstract Object getItem(int position);

    public abstract View getItemView(int position, ViewGroup parent);
}
