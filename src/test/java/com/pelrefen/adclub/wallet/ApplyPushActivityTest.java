/*
 * Checks ApplyPushActivity end to end. Each test opens the form, waits for the bag info and picks
 * a coin through ChooseCoinActivity, whose result is fed back by hand with receiveResult. The
 * total shown is price times count with six decimals, followed by R.string.pcs. Commit first
 * checks the count, then asks for the pay password through WalletScreens, then shows a
 * confirmation dialog. Only after that does it post launchPush with the coin id, count, price and
 * password.
 */
package com.pelrefen.adclub.wallet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.wallet.ApplyPushActivity;
import com.pelrefen.adclub.activity.wallet.ChooseCoinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launching a push, reached from the push market's button (no extras): the coin is picked from
 * the coin list, then the pay password and a confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyPushActivityTest {
    private static final String BAG = "api.php/home/crowdfunding/getBagInfo";
    private static final String COINS = "api.php/home/crowdfunding/currencyList";
    private static final String LAUNCH = "api.php/home/crowdfunding/launchPush";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // dreambag "100" is what openWithACoin waits to see as "100 " plus R.string.pcs.
        server.reply(BAG, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"dreambag\":\"100\",\"seedprice\":\"3\"}}");
        server.reply(COINS, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"currencylist\":["
                + "{\"currency_id\":\"2\",\"currency\":\"BTC\"},{\"currency_id\":\"3\",\"currency\":\"ETH\"}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the form and picks ETH through the coin list. */
    private ApplyPushActivity openWithACoin() throws Exception {
        ApplyPushActivity activity = Robolectric.buildActivity(ApplyPushActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyPushActivity.class)).setup().get();
        TextView bag = (TextView) activity.findViewById(R.id.dream_bag_seeds);
        // The bag line fills when the getBagInfo reply arrives. Waiting on it means the form is
        // filled before the coin is picked.
        TestServer.await(() -> ("100 " + activity.getString(R.string.pcs)).equals(bag.getText().toString()));

        activity.findViewById(R.id.choose_coin).performClick();
        // The coin list is started for a result. The captured intent is used both to build the
        // list screen and to deliver its result back.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        ChooseCoinActivity choose = Robolectric.buildActivity(ChooseCoinActivity.class, pick.intent).setup().visible().get();
        ListView coins = (ListView) choose.findViewById(R.id.list_view);
        TestServer.await(() -> coins.getCount() == 2);
        // No coin is chosen yet, so both rows' check marks are INVISIBLE.
        assertEquals(View.INVISIBLE, WalletScreens.row(coins, 0).findViewById(R.id.iv_choosen).getVisibility());
        assertEquals(View.INVISIBLE, WalletScreens.row(coins, 1).findViewById(R.id.iv_choosen).getVisibility());
        WalletScreens.row(coins, 1).findViewById(R.id.root).performClick();
        // Clicking ETH's row ends the list with result code 1001.
        assertEquals(1001, shadowOf(choose).getResultCode());
        // Robolectric does not pass a result back on its own, so the list's result code and intent
        // are handed to the form with receiveResult.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The form now names ETH. Its currency_id "3" from the coin list is what the launch
        // request must carry.
        assertEquals("ETH", ((TextView) activity.findViewById(R.id.coin_name)).getText().toString());
        return activity;
    }

    @Test
    public void aPushIsLaunchedAfterThePayPasswordAndTheConfirmation() throws Exception {
        ApplyPushActivity activity = openWithACoin();
        ((EditText) activity.findViewById(R.id.price)).setText("1.5");
        ((EditText) activity.findViewById(R.id.number)).setText("20");
        // 1.5 × 20 = 30, shown with six decimals as "30.000000" followed by R.string.pcs.
        assertEquals("30.000000 " + activity.getString(R.string.pcs), ((TextView) activity.findViewById(R.id.total)).getText().toString());
        activity.findViewById(R.id.commit).performClick();

        // The pay password is asked for before the confirmation dialog appears.
        WalletScreens.enterPayPassword("123456");
        // Registered before the confirmation is pressed, because the launch request is sent only
        // after that press.
        server.reply(LAUNCH, "{\"type\":\"1\",\"msg\":\"\"}");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.commit_hint), shadowOf(confirm).getMessage().toString());
        WalletScreens.press(confirm, DialogInterface.BUTTON_POSITIVE);
        // The activity finishes once the launch reply with type "1" is handled.
        TestServer.await(activity::isFinishing);

        StandInServer.Request sent = server.last(LAUNCH);
        // currency_id "3" is ETH's id from the coin list reply.
        assertEquals("3", sent.fields.get("currency_id"));
        assertEquals("20", sent.fields.get("count"));
        assertEquals("1.5", sent.fields.get("price"));
        assertEquals("123456", sent.fields.get("password"));
        assertEquals(activity.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCountThatIsNotInTensIsRefused() throws Exception {
        ApplyPushActivity activity = openWithACoin();
        ((EditText) activity.findViewById(R.id.price)).setText("1.5");
        ((EditText) activity.findViewById(R.id.number)).setText("15");
        // 15 is not a multiple of ten, so commit toasts R.string.number_wrong and launchPush is
        // never requested.
        activity.findViewById(R.id.commit).performClick();
        assertEquals(activity.getString(R.string.number_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(server.last(LAUNCH));
    }

    @Test
    public void aLargeTotalKeepsAllItsDigits() throws Exception {
        ApplyPushActivity activity = openWithACoin();
        ((EditText) activity.findViewById(R.id.price)).setText("123456.78");
        ((EditText) activity.findViewById(R.id.number)).setText("10");
        // 123456.78 × 10 = 1234567.8, printed in full with six decimals, with no digit lost and no
        // exponent form.
        assertEquals("1234567.800000 " + activity.getString(R.string.pcs), ((TextView) activity.findViewById(R.id.total)).getText().toString());
    }
}
