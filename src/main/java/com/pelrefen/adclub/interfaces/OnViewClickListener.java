/*
 * Callback for a control inside a row. LivingFragment and LiveActivity look up their lists by the
 * position it passes.
 */
package com.pelrefen.adclub.interfaces;

/**
 * 条目中控件的点击
 */
public interface OnViewClickListener {
    void onView(int position);
}
