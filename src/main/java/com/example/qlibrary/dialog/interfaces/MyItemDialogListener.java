/*
 * Item-list dialog callback requiring onItemClick with text and position; onBottomBtnClick does
 * nothing by default.
 */
package com.example.qlibrary.dialog.interfaces;

public abstract class MyItemDialogListener {
    public abstract void onItemClick(String text,int position);

    public void onBottomBtnClick(){}
}
