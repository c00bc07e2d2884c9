/*
 * Tests the my-vitality and activity-force screens against canned JSON replies, taking the server,
 * waits, clicks and string lookup from MiscTestBase. The first test waits for the vitality number
 * and then opens the explanation popup, filled from a second reply. The second loads the activity
 * page and calls its JavaScript bridge on a separate thread. It then picks the first share entry
 * and finally jumps to feedback. Replies are registered before the screen or pick that sends each
 * request.
 */
package com.pelrefen.adclub.misc;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.message.FeedBackActivity;
import com.pelrefen.adclub.activity.vitality.ExerciseActivity;
import com.pelrefen.adclub.activity.vitality.VitalityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My vitality with its explanation, and the activity-force page with its share and the jump to
 * feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class VitalityTest extends MiscTestBase {

    @Test
    public void showsMyVitalityAndItsExplanation() throws Exception {
        // Level 3, vitality 45 and a drop count of 1; userimg is null, and the screen still has to
        // load.
        server.reply("api.php/Home/Vitality/myvitality", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"userimg\":null,"
                + "\"level\":\"3\",\"myvitality\":\"45\",\"vitality_one\":\"5\",\"vitality_two\":\"2\","
                + "\"vitality_three\":\"8\",\"dropnum\":\"1\"}}");
        // After JSON decoding, the explain value holds a backslash followed by n, not a line
        // break.
        server.reply("api.php/Home/Vitality/index", "{\"type\":\"1\",\"msg\":\"\",\"result\":"
                + "{\"title\":\"About vitality\",\"explain\":\"Line one\\\\nLine two\"}}");
        VitalityActivity vitality = Robolectric.buildActivity(VitalityActivity.class).setup().get();
        final TextView number = (TextView) vitality.findViewById(R.id.vitality_num);
        // The number shows as 45 followed directly by the unit string.
        await(() -> number.getText().toString().equals("45" + str(R.string.current_vitality_unit)));
        // For level 3 the grade4 view is expected to be visible.
        assertEquals(View.VISIBLE, vitality.findViewById(R.id.grade4).getVisibility());
        // The remark puts dropnum 1 between the two remark strings.
        assertEquals(str(R.string.vitality_remark1) + "1" + str(R.string.vitality_remark2),
                ((TextView) vitality.findViewById(R.id.remark)).getText().toString());

        click(vitality, R.id.explain);
        // Waits for the popup because it appears only after the main looper has run.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("About vitality", ((TextView) popup.getContentView().findViewById(R.id.title)).getText().toString());
        // The escaped backslash-n from the reply appears as a real line break, so the screen turns
        // those two characters into one.
        assertEquals("Line one\nLine two",
                ((TextView) popup.getContentView().findViewById(R.id.explain_content)).getText().toString());
    }

    @Test
    public void opensTheActivityPageSharesItAndJumpsToFeedback() throws Exception {
        server.reply("api.php/Home/Activityforce/index", "{\"type\":\"1\",\"msg\":\"\",\"result\":"
                + "{\"url\":\"http://127.0.0.1:18089/force/\",\"sessionid\":\"s1\"}}");
        // The page also asks for this token after loading, and the test waits for that request.
        server.reply("api.php/Home/Easemob/getUserToken", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"token\":\"h1\"}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        final WebView web = (WebView) exercise.findViewById(R.id.webview);
        // The page url gets sessionid/ and s1 appended after its trailing slash.
        await(() -> "http://127.0.0.1:18089/force/sessionid/s1".equals(shadowOf(web).getLastLoadedUrl()));
        awaitRequest("api.php/Home/Easemob/getUserToken");

        // The page calls its "action" bridge, on the WebView's bridge thread.
        Object action = shadowOf(web).getJavascriptInterface("action");
        // Looked up by reflection on the bridge object: share takes four strings.
        Method share = action.getClass().getMethod("share", String.class, String.class, String.class, String.class);
        // Called on its own thread as a WebView bridge would be, with a link, the title Join, a
        // text and an empty fourth string.
        TestServer.onBridgeThread(() -> share.invoke(action, "http://127.0.0.1:18089/force/share", "Join", "Come along", ""));
        // Registered after the bridge call but before the pick, since the share request is awaited
        // only after the pick.
        server.reply("api.php/Home/Activityforce/share", "{\"type\":\"1\",\"msg\":\"\"}");
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(0);
        // The success toast is read right after the pick, before the share request is awaited.
        assertEquals(str(R.string.share_success), ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(exercise).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the text, a newline and then the link; the title is left out.
        assertEquals("Come along\nhttp://127.0.0.1:18089/force/share", send.getStringExtra(Intent.EXTRA_TEXT));
        awaitRequest("api.php/Home/Activityforce/share");
        assertEquals("t1", server.last("api.php/Home/Activityforce/share").fields.get("token"));

        // jumpCustomer is invoked on the test thread, not through onBridgeThread, and must lead to
        // FeedBackActivity.
        action.getClass().getMethod("jumpCustomer").invoke(action);
        next(exercise, FeedBackActivity.class);
    }
}
