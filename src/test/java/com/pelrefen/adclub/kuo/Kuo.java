/*
 * Static helpers shared by the Kuo screen tests. The ok and fail methods wrap a reply body in the
 * envelope the app reads. The sent and awaitToast methods wait on TestServer.await for a request
 * or a toast to appear. The remaining helpers reach the latest dialog, pop-up, list row or started
 * intent through Robolectric shadows.
 */
package com.pelrefen.adclub.kuo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers for the Kuo screens: replies in the server's envelope, waiting for a request,
 * the pay password dialog, the latest pop-up and list rows.
 */
class Kuo {

    /**
     * Success envelope: type "1", msg "ok", with the given JSON placed unquoted as result.
     */
    static String ok(String result) {
        return "{\"type\":\"1\",\"msg\":\"ok\",\"result\":" + result + "}";
    }

    /**
     * Failure envelope: type "0" with the message and no result. The message is inserted without
     * escaping.
     */
    static String fail(String msg) {
        return "{\"type\":\"0\",\"msg\":\"" + msg + "\"}";
    }

    /** Waits until the server has had a request on path. */
    static StandInServer.Request sent(final StandInServer server, final String path) throws Exception {
        TestServer.await(() -> server.last(path) != null);
        // Returns the newest request on the path, so earlier requests to it are not visible here.
        return server.last(path);
    }

    static void awaitToast(final String text) throws Exception {
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Types the digits into the open pay password dialog and presses its confirm button. */
    static void payPassword(String digits) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The password box is a ViewGroup whose last child is the EditText that takes the digits.
        ViewGroup box = (ViewGroup) dialog.findViewById(R.id.password_editText);
        ((EditText) box.getChildAt(box.getChildCount() - 1)).setText(digits);
        dialog.findViewById(R.id.notify_alert_confirm).performClick();
    }

    static PopupWindow popup() {
        // The latest pop-up shown anywhere in the application, not only by one activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void awaitPopup() throws Exception {
        TestServer.await(() -> popup() != null && popup().isShowing());
    }

    /** The view of a list row, laid out by the list's adapter. */
    static View row(ListView list, int position) {
        // Passing a null convertView makes the adapter build and bind a fresh row, not the row on
        // screen. Clicks on a child of it run that row's own listeners.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Intent next(Activity activity) {
        // Consumes the intent, so a second call returns the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits until the activity has started another screen and hands on its intent. */
    static Intent started(final Activity activity) throws Exception {
        // Peeks so the wait does not consume the intent, then takes it with next.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity);
    }

    static void clickRow(ListView list, int position) {
        // The row's position is passed as both the position and the id.
        list.performItemClick(row(list, position), position, position);
    }
}
