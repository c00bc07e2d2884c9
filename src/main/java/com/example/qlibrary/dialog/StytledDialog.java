/*
 * Builds and shows AlertDialogs from plain texts and routes every button to a MyDialogListener.
 * Both public methods funnel into show, which adds only the parts whose text is non-empty. It
 * wires the negative, positive and neutral buttons to onFirst, onSecond and onThird, reports
 * cancelling through onCancle, and shows the dialog before returning it. showIosAlert also colours
 * the title, and it can centre the message once the dialog is shown.
 */
package com.example.qlibrary.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.TextView;

import com.example.qlibrary.dialog.interfaces.MyDialogListener;

/**
 * Alert dialogs whose buttons report to a MyDialogListener: the first button calls onFirst, the
 * second onSecond and the third onThird; each button closes the dialog after its callback. Empty
 * texts leave out the title, the message or a button.
 */
public class StytledDialog {

    /**
     * @param center            centres the message, as an iOS alert does
     * @param titleColor        colour value (not a resource id) of the title
     * @param outsideCancelable whether a touch outside the dialog closes it
     * @param cancelable        whether the back key closes it
     */
    public static Dialog showIosAlert(boolean center, int titleColor, Context context, String title, String msg,
                                      String firstTxt, String secondTxt, String thirdTxt,
                                      boolean outsideCancelable, boolean cancelable,
                                      MyDialogListener listener) {
        // Stays null for an empty title, and show then sets no title.
        SpannableString coloured = null;
        if (!TextUtils.isEmpty(title)) {
            coloured = new SpannableString(title);
            // The span covers the whole title, from 0 to its length.
            coloured.setSpan(new ForegroundColorSpan(titleColor), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        AlertDialog dialog = show(context, coloured, msg, firstTxt, secondTxt, thirdTxt, outsideCancelable,
                cancelable, listener);
        // Looked up only after show has displayed the dialog, since an AlertDialog creates its
        // content views when it is first shown.
        TextView msgView = (TextView) dialog.findViewById(android.R.id.message);
        // Null when no message was set, so an empty msg skips the centring.
        if (msgView != null && center) {
            msgView.setGravity(Gravity.CENTER);
        }
        return dialog;
    }

    /**
     * A title, a message and two buttons: cancel (onFirst) and confirm (onSecond).
     */
    public static Dialog showTwoBtnDialog(Context context, String title, String msg, String cancelTxt,
                                          String confirmTxt, boolean outsideCancelable, boolean cancelable,
                                          MyDialogListener listener) {
        // An empty third text leaves out the neutral button; for example cancelTxt "No" and
        // confirmTxt "Yes" give a No button that calls onFirst and a Yes button that calls
        // onSecond.
        return show(context, title, msg, cancelTxt, confirmTxt, "", outsideCancelable, cancelable, listener);
    }

    /**
     * listener must not be null whenever a button is shown or the dialog can be cancelled, since
     * every callback calls it without a check.
     */
    private static AlertDialog show(Context context, CharSequence title, String msg,
                                    String firstTxt, String secondTxt, String thirdTxt,
                                    boolean outsideCancelable, boolean cancelable,
                                    final MyDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        if (!TextUtils.isEmpty(firstTxt)) {
            builder.setNegativeButton(firstTxt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onFirst(dialog);
                }
            });
        }
        if (!TextUtils.isEmpty(secondTxt)) {
            builder.setPositiveButton(secondTxt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onSecond(dialog);
                }
            });
        }
        if (!TextUtils.isEmpty(thirdTxt)) {
            builder.setNeutralButton(thirdTxt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onThird(dialog);
                }
            });
        }
        // A false value stops the back key from cancelling; it does not stop the buttons from
        // closing the dialog.
        builder.setCancelable(cancelable);
        // onCancle fires only when the dialog is cancelled, by the back key or an outside touch,
        // and not when a button dismisses it.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancle();
            }
        });
        AlertDialog dialog = builder.create();
        // With outsideCancelable true, Dialog also turns cancelling on, so the back key then
        // closes the dialog even when cancelable is false.
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        // Shown here, so callers always get a dialog that is already on screen.
        dialog.show();
        return dialog;
    }
}
