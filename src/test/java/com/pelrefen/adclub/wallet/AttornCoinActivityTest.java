/*
 * Checks AttornCoinActivity, the coin transfer screen. open starts it with billId "2" and coinName
 * "BTC", waits for the usable amount from digitalwallettransfer and checks that request sent the
 * coin id. Commit validates the amount, shows a confirmation naming the amount, coin and receiver,
 * then asks for the pay password. The password goes to checksecpwd before
 * digitalwallettransferdeal is sent. The tests cover that path, an amount over the usable 8, a
 * lone dot, and tapping commit again after the password dialog is cancelled.
 */
package com.pelrefen.adclub.wallet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.wallet.AttornCoinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Transferring coin to another user. Nothing in the code starts this screen, so it starts as its
 * manifest entry allows, with the extras it reads: "billId" (the coin id) and "coinName".
 */
@RunWith(RobolectricTestRunner.class)
public class AttornCoinActivityTest {
    private static final String INFO = "api.php/Home/Crowdfunding/digitalwallettransfer";
    private static final String CHECK = "api.php/home/task/checksecpwd";
    private static final String DEAL = "api.php/Home/Crowdfunding/digitalwallettransferdeal";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // currency_count "8" is the usable amount every test starts with, and open waits to see it
        // as "8 BTC".
        server.reply(INFO, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"currency_count\":\"8\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AttornCoinActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttornCoinActivity.class)
                .putExtra("billId", "2").putExtra("coinName", "BTC");
        AttornCoinActivity activity = Robolectric.buildActivity(AttornCoinActivity.class, intent).setup().get();
        TextView usable = (TextView) activity.findViewById(R.id.usable_num);
        TestServer.await(() -> "8 BTC".equals(usable.getText().toString()));
        // The info request sends billId as push_currency_id.
        assertEquals("2", server.last(INFO).fields.get("push_currency_id"));
        return activity;
    }

    @Test
    public void coinIsTransferredAfterTheConfirmationAndThePayPassword() throws Exception {
        AttornCoinActivity activity = open();
        ((EditText) activity.findViewById(R.id.attorn_account)).setText("alice");
        ((EditText) activity.findViewById(R.id.attorn_num)).setText("3");
        activity.findViewById(R.id.commit).performClick();

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation joins three string resources around "3 BTC" and "alice", with a space
        // between amount and coin.
        assertEquals(activity.getString(R.string.attorn_coin_msg1) + "3 BTC" + activity.getString(R.string.attorn_coin_msg2)
                + "alice" + activity.getString(R.string.attorn_coin_msg3), shadowOf(confirm).getMessage().toString());
        WalletScreens.press(confirm, DialogInterface.BUTTON_POSITIVE);

        // Both replies are registered before the password is entered, since the check request and
        // then the deal request follow it.
        server.reply(CHECK, "{\"type\":\"1\",\"msg\":\"\"}");
        server.reply(DEAL, "{\"type\":\"1\",\"msg\":\"\"}");
        WalletScreens.enterPayPassword("654321");
        TestServer.await(activity::isFinishing);

        // The password goes to checksecpwd, while the deal request carries the coin id, the
        // receiver and the amount.
        assertEquals("654321", server.last(CHECK).fields.get("password"));
        StandInServer.Request sent = server.last(DEAL);
        assertEquals("2", sent.fields.get("push_currency_id"));
        assertEquals("alice", sent.fields.get("username"));
        assertEquals("3", sent.fields.get("currency_count"));
        assertEquals(activity.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreThanTheUsableCoinIsRefused() throws Exception {
        AttornCoinActivity activity = open();
        ((EditText) activity.findViewById(R.id.attorn_account)).setText("alice");
        ((EditText) activity.findViewById(R.id.attorn_num)).setText("9");
        // 9 exceeds the usable 8, so commit toasts R.string.usable_coin_less.
        activity.findViewById(R.id.commit).performClick();
        assertEquals(activity.getString(R.string.usable_coin_less), ShadowToast.getTextOfLatestToast());
        // No dialog opens but the loading one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A ProgressDialog is the only kind allowed among the shown dialogs, so any
            // confirmation dialog would fail here.
            assertTrue(dialog instanceof ProgressDialog);
        }
    }

    @Test
    public void aLoneDotIsRefusedAsAnAmount() throws Exception {
        AttornCoinActivity activity = open();
        ((EditText) activity.findViewById(R.id.attorn_account)).setText("alice");
        ((EditText) activity.findViewById(R.id.attorn_num)).setText(".");
        // A lone "." is refused with R.string.attorn_coin_input_hint before any confirmation is
        // shown.
        activity.findViewById(R.id.commit).performClick();
        assertEquals(activity.getString(R.string.attorn_coin_input_hint), ShadowToast.getTextOfLatestToast());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(dialog instanceof ProgressDialog);
        }
    }

    @Test
    public void cancellingThePayPasswordLetsCommitBeTappedAgain() throws Exception {
        AttornCoinActivity activity = open();
        ((EditText) activity.findViewById(R.id.attorn_account)).setText("alice");
        ((EditText) activity.findViewById(R.id.attorn_num)).setText("3");
        View commit = activity.findViewById(R.id.commit);
        commit.performClick();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        WalletScreens.press(first, DialogInterface.BUTTON_POSITIVE);

        // The back key cancels the pay password dialog.
        Dialog password = ShadowDialog.getLatestDialog();
        // The latest dialog after pressing the confirmation is the pay password dialog.
        assertTrue(password.isShowing());
        // cancel is what the back key does to a cancelable dialog, so this stands in for pressing
        // back.
        password.cancel();
        // WalletScreens.settle runs before the dialog's state is read.
        WalletScreens.settle();
        assertFalse(password.isShowing());

        // A finger tap, which a button that is not clickable ignores.
        long now = SystemClock.uptimeMillis();
        // The touch lands in the middle of the button's bounds.
        float x = commit.getWidth() / 2f;
        float y = commit.getHeight() / 2f;
        // performClick would call the listener even on a button that is not clickable. Real down
        // and up touch events are dispatched instead, so the tap lands only if cancelling made
        // commit clickable again.
        commit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event, so it counts as a tap, not a long press.
        commit.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        WalletScreens.settle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A new confirmation dialog with the same message shows that the second tap went through
        // the whole commit path again.
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        assertEquals(shadowOf(first).getMessage().toString(), shadowOf(again).getMessage().toString());
    }
}
