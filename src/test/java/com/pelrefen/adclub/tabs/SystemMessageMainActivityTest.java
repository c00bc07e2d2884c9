/*
 * Drives SystemMessageMainActivity against the local test server. Every test first registers an
 * unread-summary reply, builds the activity with an empty intent, and then checks either the
 * summary rows or what clicking the system row loads. The summary gives a system unread count of
 * "3" and an order unread count of "0". The first test reads these back as one visible badge and
 * one hidden badge. The list reply set in each test decides whether the list fills or a toast
 * carries the server's msg.
 */
package com.pelrefen.adclub.tabs;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.message.SystemMessageMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/**
 * The messages, opened from the home pages' message icons (no extras).
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageMainActivityTest {
    /**
     * Request paths the activity calls. Replies are keyed by them, and server.last(UNREAD) tells
     * whether the summary request has reached the server yet.
     */
    private static final String UNREAD = "api.php/home/message/unread";
    private static final String LIST = "api.php/home/message/systemlist";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Registered before any activity is built, so the summary request made while the activity
        // starts finds this reply.
        server.reply(UNREAD, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"systemunresd\":\"3\","
                + "\"systemlatestmess\":\"Welcome\",\"systemlatestmesstime\":\"2018-05-01\",\"orderunread\":\"0\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUnreadCountsAndOpensTheSystemMessages() throws Exception {
        server.reply(LIST, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"data\":["
                + "{\"title\":\"Welcome\",\"content\":\"Welcome to the club\",\"time\":\"2018-05-01\"},"
                + "{\"title\":\"Update\",\"content\":\"A new version\",\"time\":\"2018-04-20\"}]}}");
        SystemMessageMainActivity activity = Robolectric.buildActivity(SystemMessageMainActivity.class, new Intent()).setup().get();
        final View system = activity.findViewById(R.id.system_message_system);
        // The counts arrive after the request completes, so the test waits for the badge text
        // before asserting on the rest of the row.
        TestServer.await(() -> "3".equals(text(system, R.id.system_message_row_unread)));
        assertEquals(View.VISIBLE, system.findViewById(R.id.system_message_row_unread).getVisibility());
        // The latest line joins the latest message and its time with two spaces: "Welcome" and
        // "2018-05-01" give "Welcome  2018-05-01".
        assertEquals("Welcome  2018-05-01", text(system, R.id.system_message_row_latest));
        View order = activity.findViewById(R.id.system_message_order);
        // An order count of "0" leaves the order row's badge GONE instead of showing a zero.
        assertEquals(View.GONE, order.findViewById(R.id.system_message_row_unread).getVisibility());

        system.performClick();
        final ListView list = (ListView) activity.findViewById(R.id.system_message_list);
        // Clicking the system row requests the list. The two entries in the reply give an adapter
        // count of 2.
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        // getView with a null convertView inflates a fresh row, so its texts come straight from
        // the item at that position.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Welcome to the club", text(first, R.id.system_message_item_content));
        assertEquals("Update", text(list.getAdapter().getView(1, null, list), R.id.system_message_item_title));
    }

    @Test
    public void aRefusedListIsShown() throws Exception {
        server.reply(LIST, "{\"type\":\"0\",\"msg\":\"no messages for you\"}");
        SystemMessageMainActivity activity = Robolectric.buildActivity(SystemMessageMainActivity.class, new Intent()).setup().get();
        // Waits for the summary request, so the click below happens after the activity's first
        // request has reached the server.
        TestServer.await(() -> server.last(UNREAD) != null);
        activity.findViewById(R.id.system_message_system).performClick();
        // A reply with type "0" is shown as a toast of its msg.
        TestServer.await(() -> "no messages for you".equals(ShadowToast.getTextOfLatestToast()));

        // After the refusal the list stays empty.
        assertEquals(0, ((ListView) activity.findViewById(R.id.system_message_list)).getAdapter().getCount());
    }
}
