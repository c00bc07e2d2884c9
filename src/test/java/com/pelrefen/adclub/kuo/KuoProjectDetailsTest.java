/*
 * Robolectric tests for one Kuo project's detail screen and the notice page it opens. setUp stubs
 * the project notice reply and opens the screen with id "7". It checks that the id is sent as
 * kuoid and waits for the title "Alpha". That leaves every test with a loaded screen holding one
 * unbound account, an empty iOS link and an Android link. The last test follows the notice button
 * into the share page and builds that page from the intent the first screen started.
 */
package com.pelrefen.adclub.kuo;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.kuo.KuoListDetailsActivity;
import com.pelrefen.adclub.activity.kuo.WebViewShareActivity;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * A Kuo project: its notice, binding my account, the download links and the shared notice page.
 */
@RunWith(RobolectricTestRunner.class)
public class KuoProjectDetailsTest {
    /**
     * Started fresh for every test, so each test has to register its own replies.
     */
    private StandInServer server;
    /**
     * Opened and loaded by setUp, so tests begin from a screen with the notice already shown.
     */
    private KuoListDetailsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        server.reply("api.php/home/challange/kuonotice", Kuo.ok("{\"title\":\"Alpha\",\"notice\":\"Opening soon\","
                + "\"ioslink\":\"\",\"androidlink\":\"https://alpha.example/app\","
                + "\"bindaccount\":[{\"bindstatus\":\"0\",\"nickname\":\"ann\",\"userid\":\"u5\"}]}"));
        activity = Robolectric.buildActivity(KuoListDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KuoListDetailsActivity.class).putExtra("id", "7")).setup().get();
        assertEquals("7", Kuo.sent(server, "api.php/home/challange/kuonotice").fields.get("kuoid"));
        TestServer.await(() -> "Alpha".equals(Kuo.text(activity.findViewById(R.id.kuo_list_title), R.id.kuo_list_title)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theNoticeShowsAndMyAccountIsBound() throws Exception {
        // The notice text is shown with the view-more string appended.
        assertEquals("Opening soon" + Kuo.string(R.string.kuo_list_details_view_more),
                Kuo.text(activity.findViewById(R.id.kuo_list_details_project_content), R.id.kuo_list_details_project_content));
        ListView accounts = (ListView) activity.findViewById(R.id.bind_account_list_view);
        assertEquals("ann", Kuo.text(Kuo.row(accounts, 0), R.id.item_bind_account_name));

        server.reply("api.php/home/challange/bind", Kuo.ok("{}"));
        // bindstatus "0" leaves the bind button active. Clicking it should send both the project
        // id and the account's userid.
        Kuo.row(accounts, 0).findViewById(R.id.item_bind_account_bind_btn).performClick();
        StandInServer.Request bind = Kuo.sent(server, "api.php/home/challange/bind");
        assertEquals("7", bind.fields.get("kuoid"));
        assertEquals("u5", bind.fields.get("userid"));
    }

    @Test
    public void theDownloadLinksOpenTheBrowserWhenThereIsOne() throws Exception {
        // The reply gives no iOS link, so a toast is expected and no screen is started.
        activity.findViewById(R.id.kuo_list_details_ios_download).performClick();
        assertEquals("暂无链接", ShadowToast.getTextOfLatestToast());

        // The Android link is expected to open as an ACTION_VIEW intent whose data is the link
        // itself.
        activity.findViewById(R.id.kuo_list_details_android_download).performClick();
        Intent browser = Kuo.next(activity);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://alpha.example/app", browser.getDataString());
    }

    @Test
    public void theNoticePageOpensAndItsLinkIsShared() throws Exception {
        activity.findViewById(R.id.kuo_list_details_notice_btn).performClick();
        Intent next = Kuo.next(activity);
        assertEquals(WebViewShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Opening soon", next.getStringExtra("mContent"));

        WebViewShareActivity page = Robolectric.buildActivity(WebViewShareActivity.class, next).setup().get();
        assertEquals("Alpha", Kuo.text(page.findViewById(R.id.web_view_share_title), R.id.web_view_share_title));
        // The page is expected to load the base_url resource followed by the kuodetail path with
        // this project's kuoid 7.
        String url = RuntimeEnvironment.getApplication().getString(R.string.base_url) + "api.php/home/taskdetail/kuodetail/kuoid/7";
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view_share_webview)).getLastLoadedUrl());

        page.findViewById(R.id.web_view_share_btn).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The last item of the share dialog is expected to copy the link, toast copy_link_tip and
        // put the URL on the clipboard.
        shadowOf(board).clickOnItem(board.getListView().getAdapter().getCount() - 1);
        assertEquals(Kuo.string(R.string.copy_link_tip), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
