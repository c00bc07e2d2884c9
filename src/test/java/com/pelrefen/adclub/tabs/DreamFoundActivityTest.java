/*
 * Opens DreamFoundActivity with a pool amount handed on in the intent and checks what the
 * dreamfund reply does to the screen. A success replaces the handed-on amount with the server's
 * fund and fills in the received amount. A refusal shows the server's msg as a toast and leaves
 * the handed-on amount in place.
 */
package com.pelrefen.adclub.tabs;

import android.content.Intent;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.home.DreamFoundActivity;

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
 * The dream fund pool, opened from the home page's fund row with the pool's amount in the String
 * extra "user_dream".
 */
@RunWith(RobolectricTestRunner.class)
public class DreamFoundActivityTest {
    private static final String PATH = "api.php/home/index/dreamfund";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent fromHome() {
        // "120.00" differs from the reply's "150.00", so each test can tell which source filled
        // the fund view.
        return new Intent().putExtra("user_dream", "120.00");
    }

    @Test
    public void showsThePoolAndWhatWasReceived() throws Exception {
        server.reply(PATH, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"fund\":\"150.00\",\"getfund\":\"30.00\"}}");
        DreamFoundActivity activity = Robolectric.buildActivity(DreamFoundActivity.class, fromHome()).setup().get();
        final TextView fund = (TextView) activity.findViewById(R.id.dream_found_fund);
        // Poll until the handed-on amount has been replaced by the reply's fund, since the request
        // is asynchronous.
        TestServer.await(() -> "150.00".equals(fund.getText().toString()));

        assertEquals("30.00", ((TextView) activity.findViewById(R.id.dream_found_get_fund)).getText().toString());
    }

    @Test
    public void aRefusalIsShownAndTheHandedOnPoolStays() throws Exception {
        server.reply(PATH, "{\"type\":\"0\",\"msg\":\"no fund pool yet\"}");
        DreamFoundActivity activity = Robolectric.buildActivity(DreamFoundActivity.class, fromHome()).setup().get();
        // The refusal produces no view change to wait on, so the test waits for the toast instead.
        TestServer.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("no fund pool yet", ShadowToast.getTextOfLatestToast());
        // The extra is shown before the reply arrives, and a refusal does not overwrite it.
        assertEquals("120.00", ((TextView) activity.findViewById(R.id.dream_found_fund)).getText().toString());
    }
}
