/*
 * Checks the Q&A detail screen, which fetches a page URL from qaInfo for the qid extra and loads
 * it into its WebView. The share button then opens a list board of eight entries, and the last
 * entry copies that same URL to the clipboard with a confirmation toast.
 */
package com.pelrefen.adclub.misc;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.us.IacDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Q&A page and its share board.
 */
@RunWith(RobolectricTestRunner.class)
public class IacDetailsTest extends MiscTestBase {

    @Test
    public void showsTheQuestionPageAndCopiesItsLink() throws Exception {
        // The reply's url is the one value expected later both as the WebView's last load and as
        // the clipboard text.
        server.reply("api.php/home/Us/qaInfo", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"url\":\"http://127.0.0.1:18089/qa/3\"}}");
        // Storage permissions are granted before setup, so any check the screen makes for them
        // finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The qid extra is posted back as qid to qaInfo, and with home set the title shows
        // always_problems.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IacDetailsActivity.class)
                .putExtra("qid", "3").putExtra("home", true);
        IacDetailsActivity qa = Robolectric.buildActivity(IacDetailsActivity.class, intent).setup().get();
        assertEquals(str(R.string.always_problems), ((TextView) qa.findViewById(R.id.details_title)).getText().toString());
        final WebView web = (WebView) qa.findViewById(R.id.us_iac_qa_webView);
        await(() -> "http://127.0.0.1:18089/qa/3".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("3", server.last("api.php/home/Us/qaInfo").fields.get("qid"));

        click(qa, R.id.us_iac_qa_details_share_btn);
        // The share board is the most recent AlertDialog Robolectric recorded; its list adapter
        // holds the board's entries.
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = board.getListView();
        // Seven platforms, then the copy-link button.
        assertEquals(8, items.getAdapter().getCount());
        // Position 7 is the eighth entry, the copy-link button after the seven platforms.
        shadowOf(board).clickOnItem(7);
        awaitToast(str(R.string.copy_link_tip));
        ClipboardManager clipboard = (ClipboardManager) qa.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the URL from the qaInfo reply.
        assertEquals("http://127.0.0.1:18089/qa/3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
