/*
 * Exercises the crowd-funding screens under Robolectric with a server at the app's base URL, which
 * returns canned JSON per path and records each request. Tests register replies first and build an
 * activity with its id in the intent. They wait on the main looper until the reply shows, then
 * check views, dialogs, popups, toasts and sent fields. They also follow each started intent into
 * the screen it names. The detail test additionally drives the web page's share through its
 * JavaScript bridge on a separate thread.
 */
package com.pelrefen.adclub.kuo;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.kuo.CrowdFundingDetailActivity;
import com.pelrefen.adclub.activity.kuo.MyCrowdFundingActivity;
import com.pelrefen.adclub.activity.kuo.MySubscribeDetailActivity;
import com.pelrefen.adclub.activity.kuo.SubscribeActivity;
import com.pelrefen.adclub.activity.kuo.SubscribeDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The crowd-funding page with its share board, subscribing with the pay password, the
 * subscription records with my numbers, and my crowd fundings.
 */
@RunWith(RobolectricTestRunner.class)
public class CrowdFundingTest {
    /**
     * One server per test, made in setUp and stopped in tearDown.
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
     * Builds an explicit intent to the given screen with a single string extra; every call here
     * passes the id under subscribeId.
     */
    private static Intent withId(Class<?> screen, String key, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, id);
    }

    @Test
    public void theCrowdFundingPageLoadsSharesAndLeadsToSubscribing() throws Exception {
        // A detail with url, sessionid, introduction and a 2.50 bonus bag; with status 1 the
        // button is expected to read the subscribe title.
        server.reply("api.php/Home/Crowdfunding/crowdfundingdetail", Kuo.ok("{\"url\":\"http://127.0.0.1:18089/cf/31/\","
                + "\"sessionid\":\"s9\",\"title\":\"Candy one\",\"introduction\":\"Sweet\",\"bonusbag\":\"2.50\",\"status\":\"1\"}"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        CrowdFundingDetailActivity activity = Robolectric.buildActivity(CrowdFundingDetailActivity.class,
                withId(CrowdFundingDetailActivity.class, "subscribeId", "31")).setup().get();
        // The id from the intent goes out as crowdfunding_id on the detail request.
        assertEquals("31", Kuo.sent(server, "api.php/home/crowdfunding/crowdfundingdetail").fields.get("crowdfunding_id"));
        // The bonus bag 2.50 is shown with a space and CB appended.
        TestServer.await(() -> "2.50 CB".equals(Kuo.text(activity.findViewById(R.id.seeds), R.id.seeds)));
        // The WebView loads the url with sessionid/ and the session id s9 appended after its
        // trailing slash.
        assertEquals("http://127.0.0.1:18089/cf/31/sessionid/s9", shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(Kuo.string(R.string.subscribe_title), Kuo.text(activity.findViewById(R.id.btn), R.id.btn));

        // Registered before the board opens, because picking an entry sends the share request.
        server.reply("api.php/Home/Activityforce/share", Kuo.ok("{}"));
        activity.findViewById(R.id.share).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(0);
        // The success toast is read straight after the pick.
        assertEquals(Kuo.string(R.string.share_success), ShadowToast.getTextOfLatestToast());
        Intent send = Kuo.next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        // The board shares the introduction, a newline and the url without the session part.
        assertEquals("Sweet\nhttp://127.0.0.1:18089/cf/31/", send.getStringExtra(Intent.EXTRA_TEXT));
        Kuo.sent(server, "api.php/Home/Activityforce/share");
        // Sharing leads to a second detail request. The wait lets that reload finish and its
        // dialog close before the bridge share opens the next board, so the latest alert dialog
        // found below is the new one.
        TestServer.await(() -> server.requests().stream().filter(r -> r.path.endsWith("crowdfundingdetail")).count() == 2
                && !ShadowDialog.getLatestDialog().isShowing());
        // The page's own share runs on the WebView's bridge thread; the board opens on the main one.
        Object action = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview)).getJavascriptInterface("action");
        // This page's bridge share takes three strings, one fewer than the activity-force page's.
        // It is called by reflection on a thread of its own.
        TestServer.onBridgeThread(() -> action.getClass().getMethod("share", String.class, String.class,
                String.class).invoke(action, "http://127.0.0.1:18089/cf/31/friend", "Candy", "Try it"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        send = Kuo.next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        // Again the text, a newline and then the link; the title Candy is left out.
        assertEquals("Try it\nhttp://127.0.0.1:18089/cf/31/friend", send.getStringExtra(Intent.EXTRA_TEXT));

        // The subscribe button opens SubscribeActivity with the same id, 31.
        activity.findViewById(R.id.btn).performClick();
        Intent next = Kuo.next(activity);
        assertEquals(SubscribeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31", next.getStringExtra("subscribeId"));
    }

    @Test
    public void subscribingAsksForTheNumberAndThePayPassword() throws Exception {
        // Issue price 0.5 per KT with 900 left. The check and deal replies are registered up
        // front, since both go out during the one commit.
        server.reply("api.php/Home/Crowdfunding/subscribe", Kuo.ok("{\"title\":\"Candy one\",\"issueprice\":\"0.5\","
                + "\"unit\":\"KT\",\"surplus\":\"900\",\"planned_speed\":\"10\",\"mingrade\":\"1\",\"maxgrade\":\"5\"}"));
        server.reply("api.php/home/task/checksecpwd", Kuo.ok("{}"));
        server.reply("api.php/Home/Crowdfunding/subscribedeal", Kuo.ok("{}"));
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class,
                withId(SubscribeActivity.class, "subscribeId", "31")).setup().get();
        TestServer.await(() -> "Candy one".equals(Kuo.text(activity.findViewById(R.id.title), R.id.title)));
        // The surplus of 900 is shown with its unit.
        assertEquals("900 KT", Kuo.text(activity.findViewById(R.id.no_subscribe_number), R.id.no_subscribe_number));

        // A commit with no number typed only toasts the prompt.
        activity.findViewById(R.id.commit).performClick();
        assertEquals(Kuo.string(R.string.input_subscribe_number), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.subscribe_number)).setText("4");
        // The total follows the field as it changes: 4 at the 0.5 issue price shows as 2.000000
        // CB, with six decimals.
        assertEquals("2.000000 CB", Kuo.text(activity.findViewById(R.id.total), R.id.total));
        activity.findViewById(R.id.commit).performClick();
        // Entering the pay password sends it to checksecpwd, and the deal request carries the id
        // 31 and the typed number 4.
        Kuo.payPassword("123456");
        assertEquals("123456", Kuo.sent(server, "api.php/home/task/checksecpwd").fields.get("password"));
        StandInServer.Request deal = Kuo.sent(server, "api.php/home/crowdfunding/subscribedeal");
        assertEquals("31", deal.fields.get("crowdfunding_id"));
        assertEquals("4", deal.fields.get("number"));
        // After the deal a popup opens, and its back_check text is the kuo_subscribe_back_check
        // string.
        Kuo.awaitPopup();
        assertEquals(Kuo.string(R.string.kuo_subscribe_back_check),
                ((TextView) Kuo.popup().getContentView().findViewById(R.id.back_check)).getText().toString());
    }

    @Test
    public void aLoneDotCountsAsNoNumberToSubscribe() throws Exception {
        // This reply has no grades and no planned speed, and the title alone marks the load as
        // done.
        server.reply("api.php/Home/Crowdfunding/subscribe", Kuo.ok("{\"title\":\"Candy one\",\"issueprice\":\"0.5\","
                + "\"unit\":\"KT\",\"surplus\":\"900\"}"));
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class,
                withId(SubscribeActivity.class, "subscribeId", "31")).setup().get();
        TestServer.await(() -> "Candy one".equals(Kuo.text(activity.findViewById(R.id.title), R.id.title)));

        ((EditText) activity.findViewById(R.id.subscribe_number)).setText(".");
        // A lone dot gives 0.000 CB, three decimals where the number 4 gave six, and on commit it
        // counts as no number.
        assertEquals("0.000 CB", Kuo.text(activity.findViewById(R.id.total), R.id.total));
        activity.findViewById(R.id.commit).performClick();
        assertEquals(Kuo.string(R.string.input_subscribe_number), ShadowToast.getTextOfLatestToast());
        // No pay password dialog opens, only the loading one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(dialog instanceof ProgressDialog);
        }
    }

    @Test
    public void subscriptionRecordsLeadToMyNumbers() throws Exception {
        // My own name and sum are top-level fields, while list holds the other subscribers, so the
        // adapter counts one row.
        server.reply("api.php/home/Crowdfunding/subscribedetails", Kuo.ok("{\"nickname\":\"Me\",\"subscriptionsum\":\"12.000\","
                + "\"list\":[{\"nickname\":\"Ann\",\"subscriptionsum\":\"3.000\"}]}"));
        server.reply("api.php/home/Crowdfunding/qrcodelist", Kuo.ok("{\"list\":[{\"qrcode_id\":\"31\",\"qrcode_sn\":\"No. 0001\","
                + "\"qrcode_title\":\"Candy one\"}]}"));
        SubscribeDetailActivity activity = Robolectric.buildActivity(SubscribeDetailActivity.class,
                withId(SubscribeDetailActivity.class, "subscribeId", "31")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.kuo_project_refresh_list_view);
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("31", server.last("api.php/home/crowdfunding/subscribedetails").fields.get("crowdfunding_id"));
        // My sum 12.000 is shown as sent, with no unit.
        assertEquals("12.000", Kuo.text(activity.findViewById(R.id.my_subscribe_number), R.id.my_subscribe_number));
        assertEquals("Ann", Kuo.text(Kuo.row(list, 0), R.id.item_subscribe_name));

        // The detail button opens MySubscribeDetailActivity. The screen built from that intent
        // then sends crowdfunding_id 31, so the id travels in the intent.
        activity.findViewById(R.id.detail).performClick();
        Intent next = Kuo.next(activity);
        assertEquals(MySubscribeDetailActivity.class.getName(), next.getComponent().getClassName());
        MySubscribeDetailActivity mine = Robolectric.buildActivity(MySubscribeDetailActivity.class, next).setup().get();
        ListView numbers = (ListView) mine.findViewById(R.id.my_subscribe_refresh_list_view);
        TestServer.await(() -> numbers.getAdapter().getCount() == 1);
        assertEquals("31", server.last("api.php/home/crowdfunding/qrcodelist").fields.get("crowdfunding_id"));
        // Each row shows qrcode_sn as its serial number.
        assertEquals("No. 0001", Kuo.text(Kuo.row(numbers, 0), R.id.serial_number));
    }

    @Test
    public void myCrowdFundingsAreListedAndOpen() throws Exception {
        // One project with status 2, which the row is expected to show as the crowd_complete text.
        server.reply("api.php/home/Crowdfunding/myccrowdfundinglist", Kuo.ok("{\"list\":[{\"crowdfunding_id\":\"8\","
                + "\"status\":\"2\",\"title\":\"Mine\",\"planned_speed\":\"100\"}]}"));
        MyCrowdFundingActivity activity = Robolectric.buildActivity(MyCrowdFundingActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.kuo_project_refresh_list_view);
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        // The list request asks with kuotype 1.
        assertEquals("1", server.last("api.php/home/crowdfunding/myccrowdfundinglist").fields.get("kuotype"));
        assertEquals(Kuo.string(R.string.crowd_complete), Kuo.text(Kuo.row(list, 0), R.id.info));
        // Tapping the row opens the detail with the row's crowdfunding_id, 8, as subscribeId.
        Kuo.clickRow(list, 0);
        assertEquals("8", Kuo.next(activity).getStringExtra("subscribeId"));
    }
}
