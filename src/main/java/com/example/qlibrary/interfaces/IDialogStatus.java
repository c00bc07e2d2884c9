/*
 * Paired callbacks that a caller invokes to show or hide a dialog.
 */
package com.example.qlibrary.interfaces;

/**
 * dialog显示和隐藏的监听   (主要用于进度条)
 */
public interface IDialogStatus {
    void showDialog();
    void hideDialog();
}
