package com.pelrefen.adclub.wallet;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.wallet.ChooseCoinAddressActivity;
import com.pelrefen.adclub.activity.wallet.WithdrawCoinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Withdrawing a coin, reached from the wallet row's withdraw button with "coinId" and "coin"; the
 * address can be picked from the saved ones.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawCoinActivityTest {
    private static final String INFO = "api.php/home/index/cb_withdraw_money";
    private static final String CHECK = "api.php/home/task/checksecpwd";
    private static final String WITHDRAW = "api.php/home/index/cb_withdraw_money_cl";
    private static final String LIST = "api.php/home/index/address_management_list";
    private static final String ADDRESS = "1BoatSLRHtKNngkdXEeobR76b53LETtpyT";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        server.reply(INFO, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"count\":\"5.5\",\"digit\":\"42\",\"mindigit\":\"26\",\"coinid\":\"2\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private WithdrawCoinActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawCoinActivity.class)
                .putExtra("coinId", "2").putExtra("coin", "BTC");
        WithdrawCoinActivity activity = Robolectric.buildActivity(WithdrawCoinActivity.class, intent).setup().get();
        TextView usable = (TextView) activity.findViewById(R.id.usable);
        TestServer.await(() -> "5.5BTC".equals(usable.getText().toString()));
        assertEquals("2", server.last(INFO).fields.get("currency_id"));
        return activity;
    }

    @Test
    public void aWithdrawalGoesOutAfterThePayPassword() throws Exception {
        WithdrawCoinActivity activity = open();
        ((EditText) activity.findViewById(R.id.address)).setText(ADDRESS);
        ((EditText) activity.findViewById(R.id.number)).setText("2");
        activity.findViewById(R.id.confirm).performClick();

        server.reply(CHECK, "{\"type\":\"1\",\"msg\":\"\"}");
        server.reply(WITHDRAW, "{\"type\":\"1\",\"msg\":\"\"}");
        WalletScreens.enterPayPassword("123456");
        TestServer.await(activity::isFinishing);

        assertEquals("123456", server.last(CHECK).fields.get("password"));
        StandInServer.Request sent = server.last(WITHDRAW);
        assertEquals(ADDRESS, sent.fields.get("address"));
        assertEquals("2", sent.fields.get("amount"));
        assertEquals("2", sent.fields.get("currency_id"));
        assertEquals("123456", sent.fields.get("paypwd"));
        assertEquals(activity.getString(R.string.withdraw_coin_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSavedAddressCanBePicked() throws Exception {
        WithdrawCoinActivity activity = open();
        activity.findViewById(R.id.choose_coin_address_img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChooseCoinAddressActivity.class.getName(), pick.intent.getComponent().getClassName());

        server.reply(LIST, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"digit\":\"42\",\"mindigit\":\"26\",\"data\":["
                + "{\"address\":\"" + ADDRESS + "\",\"date_id\":\"31\",\"label\":\"Main\"},"
                + "{\"address\":\"3J98t1WpEZ73CNmQviecrnyiWrnqRhWNLy\",\"date_id\":\"32\",\"label\":\"Spare\"}]}}");
        ChooseCoinAddressActivity choose = Robolectric.buildActivity(ChooseCoinAddressActivity.class, pick.intent)
                .setup().visible().get();
        ListView list = (ListView) choose.findViewById(R.id.list_view);
        TestServer.await(() -> list.getCount() == 2);
        assertEquals("2", server.last(LIST).fields.get("currency_id"));
        assertEquals("Main", ((TextView) WalletScreens.row(list, 0).findViewById(R.id.label)).getText().toString());
        WalletScreens.row(list, 0).performClick();

        assertTrue(choose.isFinishing());
        assertEquals(222, shadowOf(choose).getResultCode());
        shadowOf(activity).receiveResult(pick.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals(ADDRESS, ((EditText) activity.findViewById(R.id.address)).getText().toString());
    }

    @Test
    public void tooShortAnAddressIsRefused() throws Exception {
        WithdrawCoinActivity activity = open();
        ((EditText) activity.findViewById(R.id.address)).setText("1Boat");
        ((EditText) activity.findViewById(R.id.number)).setText("2");
        activity.findViewById(R.id.confirm).performClick();
        assertEquals(activity.getString(R.string.input_right_coin_address2) + 26, ShadowToast.getTextOfLatestToast());
        assertNull(server.last(CHECK));
    }

    @Test
    public void aLoneDotIsRefusedAsAnAmount() throws Exception {
        WithdrawCoinActivity activity = open();
        ((EditText) activity.findViewById(R.id.address)).setText(ADDRESS);
        ((EditText) activity.findViewById(R.id.number)).setText(".");
        activity.findViewById(R.id.confirm).performClick();
        assertEquals(activity.getString(R.string.input_withdraw_coin_number), ShadowToast.getTextOfLatestToast());
        assertNull(server.last(CHECK));
    }
}
