package com.pelrefen.adclub.wallet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.pelrefen.adclub.R;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the wallet tests do as a user would: drag a pull-to-refresh list, scroll a list to its end,
 * type the pay password into the password dialog.
 */
final class WalletScreens {

    private WalletScreens() {
    }

    /** Lets the main looper run layout and drawing. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger drag on the view from one height to another, in pixels. */
    static void drag(View view, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Scrolls the list to its last row and drags up there: the pull-up that loads the next page. */
    static void pullUpAtTheEnd(View layout, ListView list) {
        list.setSelection(list.getCount() - 1);
        settle();
        drag(layout, layout.getHeight() * 0.8f, layout.getHeight() * 0.1f);
    }

    /** The list's row for the position, scrolled to and shown on the screen. */
    static View row(ListView list, int position) {
        list.setSelection(position);
        settle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Presses a button of an alert; the alert hands the click on through the main looper. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        settle();
    }

    /** Types the password into the open pay-password dialog and presses its confirm button. */
    static void enterPayPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup box = (ViewGroup) dialog.findViewById(R.id.password_editText);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof EditText) {
                ((EditText) box.getChildAt(i)).setText(password);
            }
        }
        dialog.findViewById(R.id.notify_alert_confirm).performClick();
    }
}
