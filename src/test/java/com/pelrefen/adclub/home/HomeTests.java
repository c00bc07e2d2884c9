/*
 * Shared helpers for the Robolectric home and kuo tests, all acting on the main looper and the
 * shadowed UI. signIn must run before an activity is built, so its requests carry TOKEN. click,
 * enterPassword, confirmAlert and drag each end with idle(), so dialogs, toasts and started
 * intents posted by the screen exist before the caller asserts on them. enterPassword and
 * confirmAlert act on whichever dialog was shown last, so they must follow the step that opened
 * it.
 */
package com.pelrefen.adclub.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.qlibrary.utils.SPUtils;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the home tests share: a signed-in token, the pay-password dialog, the two-button alerts,
 * toasts, and a finger's drag on a pull-to-refresh list.
 */
public final class HomeTests {
    /**
     * Stored by signIn; tests compare the "token" field the server receives against this value.
     */
    public static final String TOKEN = "t1";

    private HomeTests() {
    }

    /**
     * Writes the token into the "user_info" preferences under "token", where the screens read the
     * signed-in user.
     */
    public static void signIn() {
        SPUtils.putStringValue(RuntimeEnvironment.getApplication(), "user_info", "token", TOKEN);
    }

    /**
     * Runs every task queued on the paused main looper, including posted callbacks and delayed
     * work that is already due.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The idle after the click lets dialogs, toasts or requests started by the listener settle
     * before the next step.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types into the six-box pay password of the latest dialog and presses its confirm button. */
    public static void enterPassword(String password) {
        // Assumes the latest dialog is the pay-password one; any dialog shown after it would be
        // used instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup box = (ViewGroup) dialog.findViewById(R.id.password_editText);
        // The six boxes are filled by setting the whole string on the first EditText found; if
        // none exists this throws a NullPointerException.
        firstEditText(box).setText(password);
        dialog.findViewById(R.id.notify_alert_confirm).performClick();
        idle();
    }

    /**
     * Depth-first in child order: it returns the first EditText at any depth, or null when the
     * subtree holds none.
     */
    private static EditText firstEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = firstEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the second (confirm) button of the latest two-button alert. */
    public static void confirmAlert() {
        // The cast throws if the latest dialog is not an AlertDialog, for example a pay-password
        // or progress dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A finger's drag from the middle of the view, down (refresh) or up (load more). */
    public static void drag(View view, boolean down) {
        long t = SystemClock.uptimeMillis();
        // Down drags run from y 50 to 400 and up drags from 400 to 50; mid is a short first step
        // of 10 px, so a down drag visits 50, 60, 400 and lifts at 400.
        float start = down ? 50 : 400;
        float end = down ? 400 : 50;
        float mid = down ? 60 : 390;
        // All four events share downTime t and are spaced 10 ms apart, from t to t + 30; x stays
        // at 100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, start, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, mid, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, end, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, end, 0));
        idle();
    }

    /**
     * Takes the oldest started intent not yet taken from the activity's queue, or null if nothing
     * was started.
     */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
