/*
 * Robolectric tests for exchanging dream-bag seeds for C coins and for the exchange record list.
 * Each test stubs the exchange home reply with 300 seeds, rate 2 and a 10 percent reward, then
 * waits for "300" to appear. The main test shows the order of checks on commit: an empty seed
 * count gives tip1, a missing password gives tip2, and a complete form opens a confirm pop-up.
 * Only confirming that pop-up sends the exchange request. The other tests check the live amount
 * shown while the seed count is typed.
 */
package com.pelrefen.adclub.kuo;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.kuo.ExchangeCActivity;
import com.pelrefen.adclub.activity.kuo.ExchangeRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Exchanging dream-bag seeds for C coins, and the exchange records.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCTest {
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

    @Test
    public void seedsAreExchangedForCCoins() throws Exception {
        // ccoinrate 2 and ccoinreward 10 drive every amount these tests expect. For example, 1
        // seed gives 1 × 2 = 2, plus 10 percent, shown as "2.2".
        server.reply("api.php/home/challange/exchangeccoinhome", Kuo.ok("{\"dreambagseed\":\"300\",\"seedcounttips\":\"At least 10\","
                + "\"ccoinreward\":\"10\",\"ccoinrate\":\"2\"}"));
        ExchangeCActivity activity = Robolectric.buildActivity(ExchangeCActivity.class).setup().get();
        TestServer.await(() -> "300".equals(Kuo.text(activity.findViewById(R.id.exchange_c_seed_number_tv), R.id.exchange_c_seed_number_tv)));

        // Committing with no seed count yet is expected to raise the first tip toast.
        activity.findViewById(R.id.exchange_c_commit).performClick();
        assertEquals(Kuo.string(R.string.exchange_c_tip1), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.exchange_c_ex_seed_number_et)).setText("50");
        // 50 seeds × rate 2 = 100, plus the 10 percent reward, gives 110. It is shown with one
        // decimal place.
        assertEquals("110.0", Kuo.text(activity.findViewById(R.id.exchange_c_number_tv), R.id.exchange_c_number_tv));
        activity.findViewById(R.id.exchange_c_commit).performClick();
        // With seeds entered but no password, the second tip is expected.
        assertEquals(Kuo.string(R.string.exchange_c_tip2), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.exchange_c_pwd_et)).setText("654321");
        activity.findViewById(R.id.exchange_c_commit).performClick();
        Kuo.awaitPopup();
        String question = ((TextView) Kuo.popup().getContentView().findViewById(R.id.dialog_content)).getText().toString();
        // The confirm text has to repeat both the seed count and the computed coin amount.
        assertTrue(question, question.contains("50") && question.contains("110.0"));
        // The reply is registered before confirming, so it is in place when the exchange request
        // is sent.
        server.reply("api.php/home/challange/exchangeccoin", Kuo.ok("{}"));
        Kuo.popup().getContentView().findViewById(R.id.seed_record_confirm).performClick();
        // Kuo.sent waits for the request, because it goes out only after the confirm click.
        StandInServer.Request exchange = Kuo.sent(server, "api.php/home/challange/exchangeccoin");
        assertEquals("50", exchange.fields.get("seedcount"));
        assertEquals("654321", exchange.fields.get("password"));
        Kuo.awaitToast(Kuo.string(R.string.exchange_c_success));
    }

    @Test
    public void aLoneDotShowsThePlaceholderAmount() throws Exception {
        server.reply("api.php/home/challange/exchangeccoinhome", Kuo.ok("{\"dreambagseed\":\"300\",\"seedcounttips\":\"At least 10\","
                + "\"ccoinreward\":\"10\",\"ccoinrate\":\"2\"}"));
        ExchangeCActivity activity = Robolectric.buildActivity(ExchangeCActivity.class).setup().get();
        TestServer.await(() -> "300".equals(Kuo.text(activity.findViewById(R.id.exchange_c_seed_number_tv), R.id.exchange_c_seed_number_tv)));
        ((EditText) activity.findViewById(R.id.exchange_c_ex_seed_number_et)).setText(".");
        // A lone "." is not a number, so the amount view is expected to fall back to the hint
        // string rather than show a value.
        assertEquals(Kuo.string(R.string.exchange_c_hint2), Kuo.text(activity.findViewById(R.id.exchange_c_number_tv), R.id.exchange_c_number_tv));
    }

    @Test
    public void replacingTheOnlyDigitUpdatesTheAmount() throws Exception {
        server.reply("api.php/home/challange/exchangeccoinhome", Kuo.ok("{\"dreambagseed\":\"300\",\"seedcounttips\":\"At least 10\","
                + "\"ccoinreward\":\"10\",\"ccoinrate\":\"2\"}"));
        ExchangeCActivity activity = Robolectric.buildActivity(ExchangeCActivity.class).setup().get();
        TestServer.await(() -> "300".equals(Kuo.text(activity.findViewById(R.id.exchange_c_seed_number_tv), R.id.exchange_c_seed_number_tv)));
        EditText seeds = (EditText) activity.findViewById(R.id.exchange_c_ex_seed_number_et);
        seeds.setText("1");
        assertEquals("2.2", Kuo.text(activity.findViewById(R.id.exchange_c_number_tv), R.id.exchange_c_number_tv));
        // Selecting the "1" and typing "2" over it: one character removed, one inserted.
        seeds.getText().replace(0, 1, "2");
        // 2 seeds at rate 2 give 4, plus the 10% reward.
        assertEquals("4.4", Kuo.text(activity.findViewById(R.id.exchange_c_number_tv), R.id.exchange_c_number_tv));
    }

    @Test
    public void theExchangeRecordsAreListed() throws Exception {
        server.reply("api.php/home/challange/cexchangerecord", Kuo.ok("{\"ex_list\":[{\"ex_time\":\"2024-05-01\","
                + "\"ex_seed_num\":\"50\",\"ex_c_number\":\"110\"}]}"));
        ExchangeRecordActivity activity = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.exchange_record_refresh_list_view);
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        // The record list is expected to ask the server with ordertype "1".
        assertEquals("1", server.last("api.php/home/challange/cexchangerecord").fields.get("ordertype"));
        assertEquals("110", Kuo.text(Kuo.row(list, 0), R.id.item_exchange_record_c_number));
    }
}
