/*
 * Robolectric tests for the C console screen. The open helper stubs the console login reply with a
 * chosen deposit state, seed count and open-order flag, then opens the activity. It checks that
 * the console logs in with logintype "0" and waits until the deposit reads "500.00CB". Each test
 * then clicks a console button and checks which dialog, toast, request or next screen follows. The
 * submitdeposit value decides what the deposit button does: "0" pays the deposit, "1" closes the
 * account, and "2" means a closing under review that blocks every action.
 */
package com.pelrefen.adclub.kuo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.kuo.ExchangeCActivity;
import com.pelrefen.adclub.activity.kuo.IamCActivity;
import com.pelrefen.adclub.activity.kuo.TransactionRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The C console: its deposit, the recharge and withdraw channels, closing the account and its links.
 */
@RunWith(RobolectricTestRunner.class)
public class IamCTest {
    /**
     * Started fresh for every test, so each test has to register its own replies.
     */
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
     * A test may call this twice. It re-stubs mrclogin and builds a new activity, so the second
     * call sees the new values.
     */
    private IamCActivity open(String submitDeposit, String dreamBagSeeds, String hasTradeOrder) throws Exception {
        // Every value outside the three parameters is fixed: 500 seeds are needed for the deposit,
        // recharge is off ("0") and cash is on ("1").
        server.reply("api.php/home/challange/mrclogin", Kuo.ok("{\"deposit\":\"500.00\",\"submitdeposit\":\"" + submitDeposit + "\","
                + "\"currentc\":\"12.00\",\"cexplainshow\":\"0\",\"rechargestatus\":\"0\",\"cashstatus\":\"1\","
                + "\"depositseed\":\"500\",\"dreambagseeds\":\"" + dreamBagSeeds + "\",\"hastradeorder\":\"" + hasTradeOrder + "\"}"));
        IamCActivity activity = Robolectric.buildActivity(IamCActivity.class).setup().get();
        // logintype "0" is the console's own login. The tab's pay-password login sends "1"
        // instead.
        assertEquals("0", Kuo.sent(server, "api.php/home/challange/mrclogin").fields.get("logintype"));
        TestServer.await(() -> "500.00CB".equals(Kuo.text(activity.findViewById(R.id.deposit), R.id.deposit)));
        return activity;
    }

    /**
     * The console reports through plain AlertDialogs, so the latest one is the dialog the last
     * click opened.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theDepositIsPaidWhenTheDreamBagHasTheSeeds() throws Exception {
        // 100 dream-bag seeds is below the 500 needed, so paying must stop at the not-enough
        // dialog.
        IamCActivity activity = open("0", "100", "0");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trade_order).getVisibility());
        activity.findViewById(R.id.submit_deposit).performClick();
        assertEquals(Kuo.string(R.string.seed_not_enough), shadowOf(dialog()).getMessage().toString());
        dialog().dismiss();

        // 800 seeds is enough, so the click asks for confirmation instead.
        activity = open("0", "800", "0");
        activity.findViewById(R.id.submit_deposit).performClick();
        // The reply has to be in place before the positive button sends submitdeposit.
        server.reply("api.php/home/challange/submitdeposit", Kuo.ok("{}"));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Kuo.sent(server, "api.php/home/challange/submitdeposit");
        Kuo.awaitPopup();
    }

    @Test
    public void theChannelsAreSwitched() throws Exception {
        // With recharge off, its button opens it. The refilltoggle request should carry refill "1"
        // and toast success.
        IamCActivity activity = open("1", "0", "0");
        server.reply("api.php/home/challange/refilltoggle", Kuo.ok("{}"));
        activity.findViewById(R.id.recharge_open).performClick();
        assertEquals("1", Kuo.sent(server, "api.php/home/challange/refilltoggle").fields.get("refill"));
        Kuo.awaitToast(Kuo.string(R.string.open_recharge_success));

        server.reply("api.php/home/challange/reflecttoggle", Kuo.ok("{}"));
        // With cash on, its button closes it. The reflecttoggle request also names its field
        // refill, with "0".
        activity.findViewById(R.id.cash_open).performClick();
        assertEquals("0", Kuo.sent(server, "api.php/home/challange/reflecttoggle").fields.get("refill"));
        Kuo.awaitToast(Kuo.string(R.string.close_cash_success));
    }

    @Test
    public void theAccountClosesOnlyWithoutOpenOrders() throws Exception {
        // submitdeposit "1" turns the deposit button into close-account. hastradeorder "1" must
        // block the closing with a dialog.
        IamCActivity activity = open("1", "0", "1");
        assertEquals(Kuo.string(R.string.close_account), Kuo.text(activity.findViewById(R.id.submit_deposit), R.id.submit_deposit));
        activity.findViewById(R.id.submit_deposit).performClick();
        assertEquals(Kuo.string(R.string.close_account_has_order), shadowOf(dialog()).getMessage().toString());
        dialog().dismiss();

        // With no open orders, the closing only needs confirmation, which sends clogdown and then
        // shows a pop-up.
        activity = open("1", "0", "0");
        activity.findViewById(R.id.submit_deposit).performClick();
        assertEquals(Kuo.string(R.string.close_account_tx), shadowOf(dialog()).getMessage().toString());
        server.reply("api.php/home/challange/clogdown", Kuo.ok("{}"));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Kuo.sent(server, "api.php/home/challange/clogdown");
        Kuo.awaitPopup();
    }

    @Test
    public void aClosingUnderReviewStopsEveryAction() throws Exception {
        // Even the exchange button is expected to show the under-review dialog and start no
        // screen.
        IamCActivity activity = open("2", "0", "0");
        activity.findViewById(R.id.exchange_c).performClick();
        assertEquals(Kuo.string(R.string.close_account_reviewing_dialog), shadowOf(dialog()).getMessage().toString());
        assertEquals(null, Kuo.next(activity));
    }

    @Test
    public void theConsoleLeadsToExchangeAndOrders() throws Exception {
        // A settled deposit ("1") and no open orders leave the links to exchange and to the orders
        // free.
        IamCActivity activity = open("1", "0", "0");
        activity.findViewById(R.id.exchange_c).performClick();
        assertEquals(ExchangeCActivity.class.getName(), Kuo.next(activity).getComponent().getClassName());
        activity.findViewById(R.id.trade_order).performClick();
        assertEquals(TransactionRecordActivity.class.getName(), Kuo.next(activity).getComponent().getClassName());
    }
}
