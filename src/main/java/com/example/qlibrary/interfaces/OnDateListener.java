/*
 * Callback that delivers one java.util.Date through onDateListener.
 */
package com.example.qlibrary.interfaces;

import java.util.Date;

public interface OnDateListener {
    void onDateListener(Date date);
}
