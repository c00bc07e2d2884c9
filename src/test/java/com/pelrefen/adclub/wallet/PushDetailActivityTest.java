/*
 * Checks buying a push. The detail screen loads the push named by its "pushId" extra and shows its
 * price, seller and seed count. The trade button asks for confirmation in a popup before the
 * screen sends the deal request and finishes.
 */
package com.pelrefen.adclub.wallet;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.wallet.PushDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying a push, reached from a push market row with its "pushId".
 */
@RunWith(RobolectricTestRunner.class)
public class PushDetailActivityTest {
    private static final String DETAIL = "api.php/home/crowdfunding/pushDetail";
    private static final String DEAL = "api.php/home/crowdfunding/pushDeal";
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
    public void aPushIsBoughtAfterTheConfirmation() throws Exception {
        server.reply(DETAIL, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"push_currency\":\"BTC\",\"push_order\":\"P20180601\","
                + "\"push_user\":\"bob\",\"push_price\":\"1.500\",\"push_count\":\"20\",\"push_time\":\"2018-06-01 10:00\","
                + "\"push_seed\":\"10\",\"push_status\":\"1\"}}");
        PushDetailActivity activity = Robolectric.buildActivity(PushDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushDetailActivity.class).putExtra("pushId", "7"))
                .setup().visible().get();
        TextView price = (TextView) activity.findViewById(R.id.buy_price);
        // The price is shown with " CNY" appended. Waiting for that text means the detail reply
        // has been bound, so the request's push_id can be checked next.
        TestServer.await(() -> "1.500 CNY".equals(price.getText().toString()));
        assertEquals("7", server.last(DETAIL).fields.get("push_id"));
        assertEquals("bob", ((TextView) activity.findViewById(R.id.buyer)).getText().toString());
        // The seed count is followed by a space and the pcs string.
        assertEquals("10 " + activity.getString(R.string.pcs), ((TextView) activity.findViewById(R.id.buy_seeds)).getText().toString());

        // The deal reply is queued before the trade tap, since the request goes out when the
        // popup's confirm view is clicked.
        server.reply(DEAL, "{\"type\":\"1\",\"msg\":\"\"}");
        activity.findViewById(R.id.trade).performClick();
        // The confirmation is a PopupWindow, not a dialog, so it is read through the application
        // shadow and its views are looked up in its content view.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(activity.getString(R.string.confirm_trade),
                ((TextView) confirm.getContentView().findViewById(R.id.user_popup_msg)).getText().toString());
        assertEquals(activity.getString(R.string.user_popup_cancel),
                ((TextView) confirm.getContentView().findViewById(R.id.user_popup_cancel)).getText().toString());
        assertEquals(activity.getString(R.string.user_popup_confirm),
                ((TextView) confirm.getContentView().findViewById(R.id.user_popup_confirm)).getText().toString());
        confirm.getContentView().findViewById(R.id.user_popup_confirm).performClick();
        // The screen finishing after the deal reply marks the purchase as done; the request
        // carries the same push id, and a trade_success toast follows.
        TestServer.await(activity::isFinishing);
        assertEquals("7", server.last(DEAL).fields.get("push_id"));
        assertEquals(activity.getString(R.string.trade_success), ShadowToast.getTextOfLatestToast());
    }
}
