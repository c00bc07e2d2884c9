/*
 * Covers launching a referendum, its image upload, and the history and details screens. A @Before
 * method registers a one-entry referendumlist reply, because ReferendumActivity loads that list
 * when it is built. Each test then adds the replies for its own screens. The image tests write a
 * real JPEG file and return it as the picker's result. They then find the upload among all the
 * recorded requests by its path, because it does not go to a registered API path.
 */
package com.pelrefen.adclub.misc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.referendum.LaunchActivity;
import com.pelrefen.adclub.activity.referendum.ReferendumActivity;
import com.pelrefen.adclub.activity.referendum.ReferendumDetailsActivity;
import com.pelrefen.adclub.activity.referendum.ReferendumHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Referendums: launching one with options and an image, and my referendums with a referendum's
 * details.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferendumTest extends MiscTestBase {

    @Before
    public void list() {
        server.reply("api.php/home/Referendum/referendumlist", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"list\":["
                + "{\"referendum_id\":\"1\",\"title\":\"New logo\",\"headimg\":\"\",\"begindate\":\"05-01\","
                + "\"enddate\":\"05-09\",\"state\":\"1\",\"status\":\"0\"}]}}");
    }

    private static void submit() {
        // Launching asks for confirmation in an AlertDialog, and pressing the latest one's
        // positive button confirms it.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void launchesAReferendumWithOptionsAndAnImage() throws Exception {
        // Ali/index supplies a SecurityToken for the image upload, and uploaddata answers with the
        // new referendum id 8.
        server.reply("api.php/home/Ali/index", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"SecurityToken\":\"st\"}}");
        server.reply("api.php/home/Referendum/uploaddata", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"referendumid\":\"8\"}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReferendumActivity referendums = Robolectric.buildActivity(ReferendumActivity.class).setup().get();
        click(referendums, R.id.referendum_launch_btn);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class,
                next(referendums, LaunchActivity.class)).setup().get();
        type(launch, R.id.referendum_launch_title, "New logo");
        type(launch, R.id.referendum_launch_content, "Which logo do we take?");
        ListView options = (ListView) launch.findViewById(R.id.referendum_launch_list_view);
        // The launch form starts with four option rows, of which only the first is filled for now.
        assertEquals(4, options.getAdapter().getCount());
        ((EditText) row(options, 0).findViewById(R.id.referendum_option_et)).setText("Blue");
        click(launch, R.id.referendum_launch_submit);
        // With one option filled, the confirmed submit is stopped by referendum_option_tip.
        submit();
        awaitToast(str(R.string.referendum_option_tip));

        // The image goes through the picker to the storage.
        File image = File.createTempFile("logo", ".jpg");
        // A 40 by 20 RGB JPEG in a temp file gives the picker a readable image.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", image);
        click(launch, R.id.referendum_launch_add_image);
        // add_image starts an ACTION_GET_CONTENT request for a result; the file's Uri is returned
        // with RESULT_OK, as if the user had picked it.
        ShadowActivity.IntentForResult pick = shadowOf(launch).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(launch).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The upload counts as done once a request to an oss/images path ending in .jpg has
        // reached the server.
        await(() -> upload() != null);
        // Before it uploads, the screen asks Ali/index for credentials, sending the token stored
        // in setup.
        assertEquals("t1", server.last("api.php/home/Ali/index").fields.get("token"));
        // The upload is read back from the storage and shown in the editor as an img tag.
        final String img = "<img src=\"" + str(R.string.oss_url) + upload().path.substring("oss/".length()) + "\" />";
        final EditText content = (EditText) launch.findViewById(R.id.referendum_launch_content);
        await(() -> content.getText().toString().contains(img));
        // The tag text is rendered by exactly one ImageSpan.
        assertEquals(1, content.getText().getSpans(0, content.length(), ImageSpan.class).length);
        // The dialog shown during the upload has been closed by the time the image is in the
        // editor.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((EditText) row(options, 1).findViewById(R.id.referendum_option_et)).setText("Red");
        click(launch, R.id.referendum_launch_submit);
        submit();
        awaitRequest("api.php/home/Referendum/uploaddata");
        StandInServer.Request sent = server.last("api.php/home/Referendum/uploaddata");
        assertEquals("New logo", sent.fields.get("title"));
        // Only the filled options are sent, as a JSON array in row order; the two empty rows are
        // left out.
        assertEquals("[\"Blue\",\"Red\"]", sent.fields.get("options"));
        // The posted content is a newline, the img tag, a blank line and then the typed text, so
        // the image comes before the text.
        assertEquals("\n" + img + "\n\nWhich logo do we take?", sent.fields.get("content"));
        // Success is reported in a dialog with alert_text rather than a toast, so the wait is for
        // that view to exist.
        await(() -> dialogView(R.id.alert_text) != null);
        assertEquals(str(R.string.referendum_upload_success_tip),
                ((TextView) dialogView(R.id.alert_text)).getText().toString());
    }

    @Test
    public void aFailedImageUploadClosesTheDialogWithTheUploadFailPrompt() throws Exception {
        // A reply of type 0 makes the credential request fail, so no image upload follows.
        server.reply("api.php/home/Ali/index", "{\"type\":\"0\",\"msg\":\"no token\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        File image = File.createTempFile("logo", ".jpg");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", image);
        click(launch, R.id.referendum_launch_add_image);
        ShadowActivity.IntentForResult pick = shadowOf(launch).getNextStartedActivityForResult();
        shadowOf(launch).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The upload dialog is already showing as soon as the picked image is delivered, before
        // the server has answered.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        awaitToast(str(R.string.upload_fail_and_again));
        // After the failure toast the dialog is dismissed and no image request was made.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(upload());
    }

    private StandInServer.Request upload() {
        // Returns the first recorded request whose path starts with oss/images/ and ends in .jpg,
        // or null when there is none.
        for (StandInServer.Request request : server.requests()) {
            if (request.path.startsWith("oss/images/") && request.path.endsWith(".jpg")) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void showsMyReferendumsAndOnesDetails() throws Exception {
        // My one referendum, id 4 with state 1 and status 0; that pair is shown as
        // train_data_pass_apply.
        server.reply("api.php/home/Referendum/myreferendumlist", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"list\":["
                + "{\"referendum_id\":\"4\",\"title\":\"Office hours\",\"headimg\":\"\",\"begindate\":\"05-01\","
                + "\"enddate\":\"05-09\",\"state\":\"1\",\"status\":\"0\"}]}}");
        // Two options with counts 12 and 3; each becomes one TextView child of
        // referendum_details_options.
        server.reply("api.php/home/Referendum/referendumdetail", "{\"type\":\"1\",\"msg\":\"\",\"result\":"
                + "{\"title\":\"Office hours\",\"content\":\"<p>Start later?</p>\",\"begindate\":\"05-01\","
                + "\"enddate\":\"05-09\",\"options\":[{\"content\":\"Yes\",\"count\":\"12\"},{\"content\":\"No\",\"count\":\"3\"}]}}");
        ReferendumActivity referendums = Robolectric.buildActivity(ReferendumActivity.class).setup().get();
        final ListView all = (ListView) referendums.findViewById(R.id.referendum_refresh_list_view);
        // The main list, answered by the @Before reply, has loaded before the history button is
        // used.
        await(() -> all.getAdapter().getCount() == 1);
        click(referendums, R.id.referendum_history_btn);
        ReferendumHistoryActivity history = Robolectric.buildActivity(ReferendumHistoryActivity.class,
                next(referendums, ReferendumHistoryActivity.class)).setup().get();
        final ListView list = (ListView) history.findViewById(R.id.referendum_history_refresh_list_view);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals(str(R.string.train_data_pass_apply),
                ((TextView) row(list, 0).findViewById(R.id.item_referendum_history_status)).getText().toString());
        list.performItemClick(row(list, 0), 0, 0);

        Intent intent = next(history, ReferendumDetailsActivity.class);
        // The referendum_id of the tapped row travels as the id extra and is posted back to
        // referendumdetail as referendum_id.
        assertEquals("4", intent.getStringExtra("id"));
        ReferendumDetailsActivity details = Robolectric.buildActivity(ReferendumDetailsActivity.class, intent).setup().get();
        final android.widget.LinearLayout shown = (android.widget.LinearLayout) details.findViewById(R.id.referendum_details_options);
        await(() -> shown.getChildCount() == 2);
        // Each option line formats referendum_details_option with its content and count, for
        // example Yes and 12.
        assertEquals(str(R.string.referendum_details_option, "Yes", "12"), ((TextView) shown.getChildAt(0)).getText().toString());
        assertEquals("4", server.last("api.php/home/Referendum/referendumdetail").fields.get("referendum_id"));
        // The HTML content is given to the WebView through loadDataWithBaseURL, and only that such
        // a load happened is checked.
        assertNotNull(shadowOf((android.webkit.WebView) details.findViewById(R.id.referendum_details_content)).getLastLoadDataWithBaseURL());
    }
}
