/*
 * Callback contract that reports progress as a current value against a maximum.
 */
package com.pelrefen.adclub.customview;

interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
