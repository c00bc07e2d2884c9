/*
 * Opens the training screen through LiveHistoryTest's helpers and switches to its third tab, which
 * lists my live applications. An approved record shows as passed. Pressing its start button only
 * raises a toast while the live chat login is missing, and no screen opens. Pressing notify sends
 * the record's live_id after a confirm dialog and then shows a success dialog. Submitting the
 * apply form with a time but no theme raises a toast and sends no request.
 */
package com.pelrefen.adclub.live;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.train.ApplyLiveActivity;
import com.pelrefen.adclub.activity.train.TrainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My live room: start it (refused while the live chat login is missing) and notify my members;
 * and the application form's empty theme.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveApplyTest {
    private static final String RECORDS = "api.php/home/Train/applyRecord";
    private static final String NOTIFY = "api.php/home/Train/notifyMember";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The training screen loads its other tabs as well, so those get empty lists to answer
        // with.
        server.reply("api.php/home/Train/liveList", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"live_list\":[]}}");
        server.reply("api.php/home/Train/liveHistory", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"live_list\":[]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startMyLiveAndNotifyMembers() throws Exception {
        // One record with live_applystatus "1" and live_id "41"; the screen is expected to show it
        // with live_pass.
        server.reply(RECORDS, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"live_record\":[{\"live_id\":\"41\","
                + "\"live_theme\":\"Selling ads\",\"live_teacher\":\"Ann\",\"live_cover\":\"\",\"live_applytime\":\"2024-05-01 20:00\","
                + "\"live_applystatus\":\"1\",\"live_pushurl\":\"rtmp://push.example/41\",\"live_notice\":\"0\","
                + "\"live_thememd5\":\"ab12\",\"roomid\":\"900\"}]}}");
        server.reply(NOTIFY, "{\"type\":\"1\",\"msg\":\"\",\"result\":\"\"}");
        TrainActivity activity = LiveHistoryTest.openTrain();
        LiveHistoryTest.clickTab(activity, 2);
        final ListView list = (ListView) activity.findViewById(R.id.live_apply_list_view);
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        // The application records are requested with type "1".
        assertEquals("1", server.last(RECORDS).fields.get("type"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(activity.getString(R.string.live_pass), ((TextView) row.findViewById(R.id.item_live_record_state)).getText().toString());

        // The live chat (NetEase IM) login is missing: the live does not start.
        row.findViewById(R.id.item_live_record_live_btn).performClick();
        assertEquals(activity.getString(R.string.land_net_easy_fail2), ShadowToast.getTextOfLatestToast());
        // No activity was started, so the live did not begin.
        assertNull(shadowOf(activity).getNextStartedActivity());

        row.findViewById(R.id.item_live_record_notify_btn).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.notify_alert_confirm).performClick();
        // Waits for both the request and a different dialog. The identity check keeps the confirm
        // dialog that is still showing from satisfying the wait.
        TestServer.await(() -> server.last(NOTIFY) != null && ShadowDialog.getLatestDialog() != alert);
        assertEquals("41", server.last(NOTIFY).fields.get("live_id"));
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertEquals(activity.getString(R.string.notify_member_success),
                ((TextView) success.findViewById(R.id.alert_text)).getText().toString());
    }

    @Test
    public void applyingWithNoThemeIsRefused() {
        TrainActivity train = LiveHistoryTest.openTrain();
        LiveHistoryTest.clickTab(train, 2);
        train.findViewById(R.id.live_apply_room_btn).performClick();
        Intent next = shadowOf(train).getNextStartedActivity();
        assertEquals(ApplyLiveActivity.class.getName(), next.getComponent().getClassName());

        ApplyLiveActivity activity = Robolectric.buildActivity(ApplyLiveActivity.class, next).setup().get();
        ((TextView) activity.findViewById(R.id.apply_live_time_et)).setText("2024-05-01 20:00");
        activity.findViewById(R.id.apply_live_submit_btn).performClick();
        assertEquals(activity.getString(R.string.apply_live_theme_empty), ShadowToast.getTextOfLatestToast());
        // server.last returns null here because no apply request was recorded.
        assertNull(server.last("api.php/home/Train/applyLive"));
    }
}
