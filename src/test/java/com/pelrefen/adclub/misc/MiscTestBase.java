/*
 * Shared setup and helpers for the misc Robolectric tests. Before each test a fresh StandInServer
 * is started through TestServer and a token is stored under user_info, so the screens send that
 * token with their requests; after each test the server is stopped. The helpers act as the user by
 * typing, clicking and following started intents. They read the latest dialog, toast and list rows
 * through Robolectric's shadows, and they poll asynchronous results with TestServer.await.
 */
package com.pelrefen.adclub.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.example.qlibrary.utils.SPUtils;
import com.pelrefen.adclub.TestServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server around each test, a stored token, and small helpers to act as the user.
 */
public abstract class MiscTestBase {
    /**
     * Set anew by startServer before every test; subclasses register replies on it and read back
     * the recorded requests.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // ReferendumTest checks that this stored token is what a screen sends as its token field.
        SPUtils.putStringValue(RuntimeEnvironment.getApplication(), "user_info", "token", "t1");
    }

    @After
    public void stopServer() {
        // server stays null when TestServer.start threw, so this check keeps the stop from adding
        // a NullPointerException to that failure.
        if (server != null) {
            server.stop();
        }
    }

    protected static String str(int id, Object... args) {
        // Formats the resource with the given args, so UI text can be compared with what the app
        // itself would build.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    protected static void await(Callable<Boolean> condition) throws Exception {
        TestServer.await(condition);
    }

    /** Waits for a toast with this text. */
    protected static void awaitToast(final String text) throws Exception {
        // ShadowToast reports only the latest toast, so a matching toast that is followed by
        // another one before the poll is never seen.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the server has had a request to the path. */
    protected void awaitRequest(final String path) throws Exception {
        // last gives null until a request to that path has arrived, which makes it a ready
        // condition to poll.
        await(() -> server.last(path) != null);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The next screen the activity started, checked to be of the class. */
    protected static Intent next(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no screen started", intent);
        // The class names are compared, so a screen of the wrong class fails here with both names
        // in the message.
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static View dialogView(int id) {
        // Only the most recent dialog is searched, so a call made after a newer dialog appears
        // finds the view in that newer one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(id);
    }

    /** Types into the PayPwdEditText of the latest dialog (its own EditText is its last child). */
    protected static void typePayPassword(int id, String password) {
        // For a widget with n children, the EditText is at index n - 1; a view that is not a
        // ViewGroup fails the cast.
        ViewGroup pwd = (ViewGroup) dialogView(id);
        ((EditText) pwd.getChildAt(pwd.getChildCount() - 1)).setText(password);
    }

    /** Lays out the list's rows and returns the row at the position. */
    protected static View row(ListView list, int position) {
        // Robolectric creates no child views for a ListView until it is laid out; populateItems
        // builds them, so getChildAt can return the row.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }
}
