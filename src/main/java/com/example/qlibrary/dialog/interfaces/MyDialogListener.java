/*
 * Dialog button callbacks: onFirst and onSecond must be implemented, while onThird, onCommit and
 * onCancle default to empty bodies.
 */
package com.example.qlibrary.dialog.interfaces;

import android.content.DialogInterface;

public abstract class MyDialogListener {
    public abstract void onFirst(DialogInterface dialog);
    public abstract void onSecond(DialogInterface dialog);
    public void onThird(DialogInterface dialog){}
    public void onCommit(DialogInterface dialog){}
    public  void onCancle(){}
}
