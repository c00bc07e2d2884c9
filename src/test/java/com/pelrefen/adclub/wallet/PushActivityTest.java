/*
 * Checks the push market. Its list of pushes can be filtered by a coin picked from a drop-down,
 * which is filled from the coin list endpoint, and sorted through a second drop-down. Its rows and
 * title buttons open the detail, my-pushes and launch screens. The coin list reply is queued in
 * setUp because the screen requests it on opening, together with the first page of pushes, and the
 * first wait covers both.
 */
package com.pelrefen.adclub.wallet;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.wallet.ApplyPushActivity;
import com.pelrefen.adclub.activity.wallet.MyPushActivity;
import com.pelrefen.adclub.activity.wallet.PushActivity;
import com.pelrefen.adclub.activity.wallet.PushDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push market, reached from the wallet's title bar (no extras): filtered by coin, sorted, and
 * the ways on to a push, to my pushes and to launching one.
 */
@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {
    private static final String COINS = "api.php/home/crowdfunding/currencyList";
    private static final String PUSHES = "api.php/home/crowdfunding/pushList";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        server.reply(COINS, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"currencylist\":["
                + "{\"currency_id\":\"2\",\"currency\":\"BTC\"},{\"currency_id\":\"3\",\"currency\":\"ETH\"}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a one-push page with the given id and coin, always from user "bob", so a test can
     * tell which reply is showing from the coin name alone.
     */
    private static String pushes(String id, String coin) {
        return "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"push_list\":[{\"push_id\":\"" + id + "\",\"currency_image\":\"\","
                + "\"push_currency\":\"" + coin + "\",\"push_user\":\"bob\",\"push_price\":\"1.500\",\"push_count\":\"20\"}]}}";
    }

    /** Opens the filter's drop-down and taps the row at the position. */
    private static void choose(PushActivity activity, int layoutId, int position) {
        activity.findViewById(layoutId).performClick();
        // The drop-down is a PopupWindow, found as the latest one the application shadow recorded
        // after the click; its rows are tapped on their layout_container view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.listView);
        WalletScreens.row(list, position).findViewById(R.id.layout_container).performClick();
    }

    @Test
    public void theMarketIsFilteredByCoinAndSorted() throws Exception {
        server.reply(PUSHES, pushes("7", "BTC"));
        PushActivity activity = Robolectric.buildActivity(PushActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushActivity.class)).setup().visible().get();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        TestServer.await(() -> list.getCount() == 1 && server.last(COINS) != null);
        assertEquals("bob", ((TextView) WalletScreens.row(list, 0).findViewById(R.id.user_name)).getText().toString());

        // The ETH page is queued before choosing, so the request sent by the pick receives it.
        server.reply(PUSHES, pushes("9", "ETH"));
        // Position 1 is the second coin in the setUp reply, ETH with id "3", which the next
        // request sends as currency_id with page "1".
        choose(activity, R.id.choose_coin_layout, 1);
        // Picking a coin empties the list at once; the new page comes with the reply.
        TestServer.await(() -> list.getCount() == 1
                && "ETH".equals(((TextView) WalletScreens.row(list, 0).findViewById(R.id.coin_name)).getText().toString()));
        assertEquals("ETH", ((TextView) activity.findViewById(R.id.coin_type_tv)).getText().toString());
        assertEquals("3", server.last(PUSHES).fields.get("currency_id"));
        assertEquals("1", server.last(PUSHES).fields.get("page"));

        // The second sort option sends order "2" and keeps currency_id "3". The ETH reply is still
        // queued, so the list comes back with one row.
        choose(activity, R.id.smart_sort_layout, 1);
        TestServer.await(() -> "2".equals(server.last(PUSHES).fields.get("order")));
        assertEquals("3", server.last(PUSHES).fields.get("currency_id"));
        assertEquals(activity.getString(R.string.smart_sort2), ((TextView) activity.findViewById(R.id.sort_type_tv)).getText().toString());
        TestServer.await(() -> list.getCount() == 1);

        // The tapped row is the ETH push, so the detail screen receives "9" as its push id.
        WalletScreens.row(list, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PushDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("pushId"));
        // The my-pushes and launch buttons are checked only for which screen they start, not for
        // extras.
        activity.findViewById(R.id.my_push).performClick();
        assertEquals(MyPushActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.apply_push).performClick();
        assertEquals(ApplyPushActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
