/*
 * Single-method click callback that hands back the view that was clicked.
 */
package com.pelrefen.adclub.interfaces;

import android.view.View;

/**
 * Called when a view in a popup, such as its confirm button, is clicked.
 */
public interface ViewClickListener {
    void click(View view);
}
