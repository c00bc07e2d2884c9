/*
 * Checks the my-pushes screen, whose three tabs each ask the my-push endpoint for one state, and
 * the detail screen that can revoke a push while it is on sale. detail builds the detail reply for
 * a given push_status, so the two detail tests differ only in that value. Status "1" shows a
 * revoke button that sends the revoke request and then finishes the screen. Status "2" shows the
 * completed label on a button that is no longer clickable.
 */
package com.pelrefen.adclub.wallet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.wallet.MyPushActivity;
import com.pelrefen.adclub.activity.wallet.MyPushDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * My pushes by state, reached from the push market's "my pushes" button (no extras), and revoking
 * one from its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPushTest {
    private static final String MY_PUSH = "api.php/home/crowdfunding/myPush";
    private static final String DETAIL = "api.php/home/crowdfunding/pushDetail";
    private static final String REVOKE = "api.php/home/crowdfunding/revokePush";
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
     * Only push_status varies; every other field is fixed, and the "BTC" push_currency is what the
     * revoke test waits for to know the reply has been shown.
     */
    private static String detail(String status) {
        return "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"push_currency\":\"BTC\",\"push_order\":\"P20180601\","
                + "\"push_user\":\"me\",\"push_price\":\"1.500\",\"push_count\":\"20\",\"push_time\":\"2018-06-01 10:00\","
                + "\"push_seed\":\"10\",\"push_status\":\"" + status + "\"}}";
    }

    @Test
    public void myPushesAreListedByStateAndOneOpens() throws Exception {
        // This one-row list answers every my-push request whichever tab sends it, since reply is
        // keyed by path alone.
        server.reply(MY_PUSH, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"push_list\":["
                + "{\"push_id\":\"7\",\"currency_image\":\"\",\"nick\":\"me\",\"push_count\":\"20\",\"push_currency\":\"BTC\",\"push_price\":\"1.500\"}]}}");
        MyPushActivity activity = Robolectric.buildActivity(MyPushActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPushActivity.class)).setup().visible().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.my_push_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.my_push_pushing), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.push_cancel), tabs.getTabAt(2).getText().toString());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.my_push_view_pager);
        // The first tab's page is child 0 of the pager; its list shows the pushing state that
        // loads when the screen opens.
        ListView pushing = (ListView) pager.getChildAt(0).findViewById(R.id.list_view);
        TestServer.await(() -> pushing.getCount() == 1);
        assertEquals("BTC", ((TextView) WalletScreens.row(pushing, 0).findViewById(R.id.coin_name)).getText().toString());

        // Selecting the third tab, at index 2, makes the screen send a request whose type field is
        // "3".
        tabs.getTabAt(2).select();
        WalletScreens.settle();
        TestServer.await(() -> "3".equals(server.last(MY_PUSH).fields.get("type")));

        // The row held from the first tab opens the detail screen with that row's push_id as
        // "pushId".
        WalletScreens.row(pushing, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPushDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("pushId"));
    }

    @Test
    public void aPushOnSaleIsRevoked() throws Exception {
        server.reply(DETAIL, detail("1"));
        MyPushDetailActivity activity = Robolectric.buildActivity(MyPushDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPushDetailActivity.class).putExtra("pushId", "7"))
                .setup().get();
        // Here the trade view is the revoke button; its label is checked only after the wait on
        // coin_name shows the detail has loaded.
        TextView revoke = (TextView) activity.findViewById(R.id.trade);
        TestServer.await(() -> "BTC".equals(((TextView) activity.findViewById(R.id.coin_name)).getText().toString()));
        assertEquals(activity.getString(R.string.revoke_btn), revoke.getText().toString());

        server.reply(REVOKE, "{\"type\":\"1\",\"msg\":\"\"}");
        revoke.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog sends the revoke request with the push id taken from the extra.
        // The screen then finishes and shows the revoke_success toast.
        WalletScreens.press(confirm, DialogInterface.BUTTON_POSITIVE);
        TestServer.await(activity::isFinishing);
        assertEquals("7", server.last(REVOKE).fields.get("push_id"));
        assertEquals(activity.getString(R.string.revoke_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCompletedPushCannotBeRevoked() throws Exception {
        server.reply(DETAIL, detail("2"));
        MyPushDetailActivity activity = Robolectric.buildActivity(MyPushDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPushDetailActivity.class).putExtra("pushId", "8"))
                .setup().get();
        TextView revoke = (TextView) activity.findViewById(R.id.trade);
        // With status "2" the button shows push_complete and is not clickable, so no revoke can
        // start from it.
        TestServer.await(() -> activity.getString(R.string.push_complete).equals(revoke.getText().toString()));
        assertFalse(revoke.isClickable());
    }
}
