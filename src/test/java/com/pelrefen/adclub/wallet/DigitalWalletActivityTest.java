/*
 * Checks the wallet's coin balance list, which loads further pages from the wallet endpoint on
 * pull-up, and where each of a row's buttons and the title bar's push entry lead. open queues the
 * given reply and starts the activity with an intent that has no extras, as the home tab does. It
 * then waits for the given row count, after which each test reads requests from server.last and
 * started intents from the activity's shadow.
 */
package com.pelrefen.adclub.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.wallet.AddressManagerActivity;
import com.pelrefen.adclub.activity.wallet.BillActivity;
import com.pelrefen.adclub.activity.wallet.DigitalWalletActivity;
import com.pelrefen.adclub.activity.wallet.PushActivity;
import com.pelrefen.adclub.activity.wallet.RechargeCoinActivity;
import com.pelrefen.adclub.activity.wallet.WithdrawCoinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The coin balances, as the home tab starts the wallet (no extras), and the ways on from a coin's
 * row and from the title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalWalletActivityTest {
    private static final String WALLET = "api.php/home/crowdfunding/digitalWallet";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds rows first through first+rows-1, where row i has currency_id i, currency and coinunit
     * "Ci", and balance "i.5". For example, page(11, 2) gives ids 11 and 12, so the twelfth row
     * overall shows 12.5.
     */
    private static String page(int first, int rows) {
        StringBuilder list = new StringBuilder();
        for (int i = first; i < first + rows; i++) {
            list.append(list.length() == 0 ? "" : ",").append("{\"image\":\"\",\"currency_id\":\"").append(i)
                    .append("\",\"currency\":\"C").append(i).append("\",\"coinunit\":\"C").append(i)
                    .append("\",\"balance\":\"").append(i).append(".5\",\"currency_image\":\"\"}");
        }
        return "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"digitallist\":[" + list + "]}}";
    }

    /**
     * Waiting for the exact row count means the page has been parsed and bound to the list before
     * any check reads a row.
     */
    private DigitalWalletActivity open(String reply, int rows) throws Exception {
        server.reply(WALLET, reply);
        DigitalWalletActivity activity = Robolectric.buildActivity(DigitalWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DigitalWalletActivity.class)).setup().visible().get();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        TestServer.await(() -> list.getCount() == rows);
        return activity;
    }

    @Test
    public void theBalancesLoadTheNextPageOnPullUp() throws Exception {
        DigitalWalletActivity activity = open(page(1, 10), 10);
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        assertEquals("1", server.last(WALLET).fields.get("page"));
        View row = WalletScreens.row(list, 0);
        // The name line joins the currency, the coin_asset string, the coin unit and a closing
        // parenthesis, so row 0 reads C1, then that string, then "C1)".
        assertEquals("C1" + activity.getString(R.string.coin_asset) + "C1)", ((TextView) row.findViewById(R.id.coin_name)).getText().toString());
        assertEquals("1.5", ((TextView) row.findViewById(R.id.coin_num)).getText().toString());

        // The second reply is queued before the pull so the page "2" request receives it; 10 rows
        // plus 2 gives the 12 that the test waits for.
        server.reply(WALLET, page(11, 2));
        WalletScreens.pullUpAtTheEnd(activity.findViewById(R.id.refresh_layout), list);
        TestServer.await(() -> list.getCount() == 12);
        assertEquals("2", server.last(WALLET).fields.get("page"));
        assertEquals("12.5", ((TextView) WalletScreens.row(list, 11).findViewById(R.id.coin_num)).getText().toString());
    }

    @Test
    public void aCoinsButtonsOpenItsScreens() throws Exception {
        // A one-row page starting at 2 gives a row with id "2" and name "C2", the values each
        // button must carry in its extras.
        DigitalWalletActivity activity = open(page(2, 1), 1);
        ShadowActivity shadow = shadowOf(activity);
        View row = WalletScreens.row((ListView) activity.findViewById(R.id.list_view), 0);

        row.findViewById(R.id.recharge).performClick();
        // getNextStartedActivity hands out started intents in order, so each click is followed by
        // reading its own intent before the next click.
        Intent next = shadow.getNextStartedActivity();
        assertEquals(RechargeCoinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("coinId"));
        assertEquals("C2", next.getStringExtra("coin"));

        row.findViewById(R.id.withdraw).performClick();
        next = shadow.getNextStartedActivity();
        assertEquals(WithdrawCoinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("coinId"));

        // The bill and addresses buttons both pass the coin id under "billId", not "coinId".
        row.findViewById(R.id.bill).performClick();
        next = shadow.getNextStartedActivity();
        assertEquals(BillActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("billId"));

        row.findViewById(R.id.attorn_coin).performClick();
        next = shadow.getNextStartedActivity();
        assertEquals(AddressManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("billId"));

        activity.findViewById(R.id.enter_push).performClick();
        assertEquals(PushActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
