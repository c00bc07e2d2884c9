/*
 * Checks UsMainActivity, which reads the banner's jumpmodel, jumplist and jumpstr extras. With
 * ("3", "4", "6") it posts all three to pageInfo, loads the returned url in its WebView, titles
 * the page with R.string.us_main_advantages and hides the question view. With ("0", "5", "12") the
 * question view is shown, and clicking it opens IacDetailsActivity for the jumpstr value. A type
 * "0" reply ends in a toast of its msg.
 */
package com.pelrefen.adclub.tabs;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.us.IacDetailsActivity;
import com.pelrefen.adclub.activity.us.UsMainActivity;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * The "about us" pages, opened from the home page's foot banner with the String extras
 * "jumpmodel", "jumplist" and "jumpstr" (the banner's newsid).
 */
@RunWith(RobolectricTestRunner.class)
public class UsMainActivityTest {
    private static final String PATH = "api.php/home/Us/pageInfo";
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
     * Builds the intent the banner sends. The arguments go in the order model, list, newsid.
     */
    private static Intent fromBanner(String model, String list, String newsid) {
        return new Intent().putExtra("jumpmodel", model).putExtra("jumplist", list).putExtra("jumpstr", newsid);
    }

    @Test
    public void showsThePageTheBannerSelects() throws Exception {
        // The url only has to come back unchanged, because it is compared with the WebView's last
        // loaded url.
        server.reply(PATH, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"url\":\"http://127.0.0.1:18089/us/advantages.html\"}}");
        UsMainActivity activity = Robolectric.buildActivity(UsMainActivity.class, fromBanner("3", "4", "6")).setup().get();
        final WebView webView = (WebView) activity.findViewById(R.id.us_main_webView);
        // Loading happens after the reply arrives, so the test waits for the WebView to record a
        // url.
        TestServer.await(() -> shadowOf(webView).getLastLoadedUrl() != null);

        assertEquals("http://127.0.0.1:18089/us/advantages.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.us_main_advantages),
                ((TextView) activity.findViewById(R.id.us_main_title)).getText().toString());
        // The request's form fields carry the three extras exactly as they were given.
        StandInServer.Request request = server.last(PATH);
        assertEquals("3", request.fields.get("jumpmodel"));
        assertEquals("4", request.fields.get("jumplist"));
        assertEquals("6", request.fields.get("jumpstr"));
        assertEquals(View.GONE, activity.findViewById(R.id.us_main_question).getVisibility());
    }

    @Test
    public void theCommonQuestionOpensItsAnswer() {
        // No reply is registered and nothing is awaited before the visibility is asserted. The
        // question view's state therefore follows from the extras alone during setup.
        UsMainActivity activity = Robolectric.buildActivity(UsMainActivity.class, fromBanner("0", "5", "12")).setup().get();
        View question = activity.findViewById(R.id.us_main_question);
        assertEquals(View.VISIBLE, question.getVisibility());

        question.performClick();
        // The started intent must carry jumpstr "12" as "qid" and the boolean "home" set to true.
        // Reading "home" with a default of false makes a missing extra fail.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IacDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("qid"));
        assertTrue(next.getBooleanExtra("home", false));
    }

    @Test
    public void aPageTheServerRefusesIsShown() throws Exception {
        server.reply(PATH, "{\"type\":\"0\",\"msg\":\"no such page\"}");
        Robolectric.buildActivity(UsMainActivity.class, fromBanner("1", "0", "8")).setup();
        // The refusal is seen only as a toast, so the test waits for any toast to appear.
        TestServer.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("no such page", ShadowToast.getTextOfLatestToast());
    }
}
