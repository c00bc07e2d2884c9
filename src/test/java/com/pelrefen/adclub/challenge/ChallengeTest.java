/*
 * Drives the challenge screens under Robolectric against a StandInServer. Every test opens
 * ChallengeActivity and waits for the challengeSelf reply to show the level, then clicks through
 * to the screen it checks. Replies are queued with server.reply before the click that sends a
 * request and stay in place until replaced, and server.last(path).fields reads back the form
 * fields the app sent. TestServer.await pumps the main looper until a view shows the expected
 * value, settle lets short delayed work run, and popups, dialogs, toasts and started activities
 * are read through Robolectric shadows.
 */
package com.pelrefen.adclub.challenge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.challenge.ChallengeGetDetails;
import com.pelrefen.adclub.activity.challenge.SeedRecordActivity;
import com.pelrefen.adclub.activity.challenge.SeedRecordDetailsActivity;
import com.pelrefen.adclub.activity.challenge.SyntheticsActivity;
import com.pelrefen.adclub.activity.home.ChallengeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The challenge jobs, from ChallengeActivity as the home and user-centre tabs open it: the
 * challenge lists and accepting one, the seed-piece records, composing pieces into a seed, a
 * challenge's details and the compose history.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
    /**
     * Paths of the challenge requests: server.reply queues replies under these keys, and
     * server.last looks up sent fields by them.
     */
    private static final String SELF = "api.php/home/challange/challangeSelf";
    private static final String ACCEPT = "api.php/home/challange/acceptchallange";
    private static final String RECORDS = "api.php/home/challange/seedpiecerecord";
    private static final String COMPOSE = "api.php/home/challange/fusion";
    private static final String DETAIL = "api.php/home/challange/challangedonedetail";
    private static final String FUSION_RECORDS = "api.php/home/challange/fusionrecord";

    /**
     * A new server for each test, started in setUp and stopped in tearDown, so replies queued in
     * one test never reach another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Every test starts from this reply: level V3, 120 pieces, an achievement row with
        // challangeid 7 and an add-up row with challangedoneid 81. Accepting the first row sends
        // 7, and opening the second row's details sends 81.
        server.reply(SELF, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"level\":\"V3\",\"seedpiece\":\"120\","
                + "\"achievementlist\":[{\"challangeid\":\"7\",\"challengecontent\":\"Share 3 ads\",\"status\":\"1\","
                + "\"reward\":\"10 pieces\",\"punishment\":\"none\",\"challengedetail\":\"Share three ads in a day\"}],"
                + "\"adduplist\":[{\"challangeid\":\"8\",\"challengecontent\":\"Invite 5 friends\",\"status\":\"0\","
                + "\"timeout\":\"3600\",\"challangedoneid\":\"81\",\"reward\":\"20 pieces\",\"punishment\":\"-5 pieces\","
                + "\"challengedetail\":\"Invite five friends this week\"}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void settle() {
        // The paused main looper runs only tasks that are due; moving its clock on by 50 ms lets
        // work posted with short delays run, which a plain idle() would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private ChallengeActivity openChallenges() throws Exception {
        final ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
        final TextView level = activity.findViewById(R.id.current_level);
        // The level shows V3 only once the challengeSelf reply has reached the screen; settle then
        // lets the RecyclerViews lay out their rows.
        TestServer.await(() -> "V3".contentEquals(level.getText()));
        settle();
        return activity;
    }

    private static View row(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition returns null until the list has been laid out, which is
        // why openChallenges settles first.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next intent the activity started; building the target with that same intent
        // passes its extras on.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null when no popup was made or the latest one has been dismissed, so a closed popup
        // reads the same as no popup.
        return window != null && window.isShowing() ? window.getContentView() : null;
    }

    @Test
    public void showsTheChallengesAndAcceptsOne() throws Exception {
        ChallengeActivity activity = openChallenges();
        assertEquals("120", ((TextView) activity.findViewById(R.id.seeds_piece)).getText().toString());
        View achievement = row(activity, R.id.achievement_recycler);
        assertEquals("Share 3 ads", ((TextView) achievement.findViewById(R.id.content)).getText().toString());
        assertEquals("Invite 5 friends",
                ((TextView) row(activity, R.id.addup_recycle).findViewById(R.id.content)).getText().toString());

        // The click view on the achievement row accepts the challenge; its label starts as
        // agree_challenge.
        TextView accept = achievement.findViewById(R.id.click);
        assertEquals(activity.getString(R.string.agree_challenge), accept.getText().toString());
        accept.performClick();
        // Accepting first asks for confirmation in an AlertDialog; the reply is queued before the
        // dialog's positive button is pressed, and the test then waits for the success toast.
        server.reply(ACCEPT, "{\"type\":\"1\",\"msg\":\"ok\"}");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> activity.getString(R.string.agree_challenge_success).equals(ShadowToast.getTextOfLatestToast()));
        // The accepted row's challangeid goes out as a form field.
        assertEquals("7", server.last(ACCEPT).fields.get("challangeid"));

        // The server refuses a second challenge: its message is shown.
        server.reply(ACCEPT, "{\"type\":\"0\",\"msg\":\"You are already in a challenge\"}");
        // The row is looked up again, so the click reaches whatever view now holds position 0.
        row(activity, R.id.achievement_recycler).findViewById(R.id.click).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> "You are already in a challenge".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listsTheSeedPieceRecords() throws Exception {
        ChallengeActivity challenges = openChallenges();
        // Two records: the first ended with status 1 and +10 pieces, the second with status 2 and
        // -5.
        server.reply(RECORDS, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"debrisTotal\":\"30\",\"seedpiecesrecord\":["
                + "{\"challangeid\":\"5\",\"projectName\":\"Share 3 ads\",\"status\":\"1\",\"endTime\":\"2024-05-01\",\"fragmentCount\":\"+10\"},"
                + "{\"challangeid\":\"6\",\"projectName\":\"Invite 5 friends\",\"status\":\"2\",\"endTime\":\"2024-05-08\",\"fragmentCount\":\"-5\"}]}}");
        challenges.findViewById(R.id.record).performClick();
        ChallengeGetDetails records = next(challenges, ChallengeGetDetails.class);
        ListView list = records.findViewById(R.id.seed_record_refresh_list_view);
        // Two rows in the adapter means the whole reply has been bound.
        TestServer.await(() -> list.getAdapter().getCount() == 2);

        // getView builds the row straight from the adapter, so the ListView does not need to lay
        // it out.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Invite 5 friends", ((TextView) second.findViewById(R.id.item_seed_record_name)).getText().toString());
        // Status "2" is shown as the challenge_fail string, and the count below is shown as sent,
        // sign included.
        assertEquals(records.getString(R.string.challenge_fail),
                ((TextView) second.findViewById(R.id.item_seed_record_status)).getText().toString());
        assertEquals("-5", ((TextView) second.findViewById(R.id.item_seed_record_count)).getText().toString());
        assertEquals("1", server.last(RECORDS).fields.get("page"));

        // A click at position 1 opens the record's details, with its challangeid, 6, as the id
        // extra.
        list.performItemClick(second, 1, 1);
        Intent details = shadowOf(records).getNextStartedActivity();
        assertEquals(SeedRecordDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("6", details.getStringExtra("id"));
    }

    @Test
    public void composesPiecesIntoASeedOnlyFromAHundred() throws Exception {
        ChallengeActivity challenges = openChallenges();
        server.reply(RECORDS, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"debrisTotal\":\"40\",\"seedpiecesrecord\":[]}}");
        // into_challenge opens SeedRecordActivity, which requests the records and shows
        // debrisTotal as the count.
        challenges.findViewById(R.id.into_challenge).performClick();
        SeedRecordActivity seeds = next(challenges, SeedRecordActivity.class);
        TextView count = seeds.findViewById(R.id.seed_record_count);
        TestServer.await(() -> "40".contentEquals(count.getText()));

        // 40 pieces: the screen says 100 are needed and sends nothing.
        seeds.findViewById(R.id.seed_record_fragment_synthesis_btn).performClick();
        // The synthesis button opens a confirm popup; confirming with only 40 pieces leaves a
        // popup holding compose_fail_known.
        popup().findViewById(R.id.seed_record_confirm).performClick();
        assertNotNull(popup().findViewById(R.id.compose_fail_known));
        popup().findViewById(R.id.compose_fail_known).performClick();
        // server.last returns null for a path that was never requested.
        assertNull(server.last(COMPOSE));

        // Raises the total to 120 for the next load of the records.
        server.reply(RECORDS, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"debrisTotal\":\"120\",\"seedpiecesrecord\":[]}}");
        // With no records on the screen, the pull is made on the no-data layout.
        PullToRefreshLayout empty = seeds.findViewById(R.id.seed_record_no_data_layout);
        // A downward drag from 100 to 400 px pulls to refresh, which reloads the records and the
        // count.
        drag(empty, 100, 400);
        TestServer.await(() -> "120".contentEquals(count.getText()));

        // An empty result with type "1" counts as a successful compose.
        server.reply(COMPOSE, "{\"type\":\"1\",\"msg\":\"\",\"result\":{}}");
        seeds.findViewById(R.id.seed_record_fragment_synthesis_btn).performClick();
        popup().findViewById(R.id.seed_record_confirm).performClick();
        // Success shows a popup holding compose_success_known; the test waits for it because the
        // reply arrives on a network thread.
        TestServer.await(() -> popup() != null && popup().findViewById(R.id.compose_success_known) != null);
        assertNotNull(server.last(COMPOSE));
    }

    @Test
    public void showsAChallengesDetails() throws Exception {
        ChallengeActivity challenges = openChallenges();
        // The detail view on the add-up row opens a popup with the row's challengedetail text.
        row(challenges, R.id.addup_recycle).findViewById(R.id.detail).performClick();
        View detail = popup();
        assertEquals("Invite five friends this week",
                ((TextView) detail.findViewById(R.id.challenge_content)).getText().toString());
        TextView progress = detail.findViewById(R.id.agree);
        // For this row, whose status is "0", the popup's agree button reads challenging1, and
        // clicking it opens SeedRecordDetailsActivity.
        assertEquals(challenges.getString(R.string.challenging1), progress.getText().toString());

        // Detail reply: 2 of the 5 required steps done, 24 of 168 hours passed, status "0".
        server.reply(DETAIL, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"challangecontent\":\"Invite 5 friends\","
                + "\"challangereward\":\"20 pieces\",\"challangepunish\":\"-5 pieces\",\"finishtype\":\"2\","
                + "\"challangebegin\":\"2024-05-01\",\"challangefinish\":\"2024-05-08\",\"challangestatus\":\"0\","
                + "\"challangedays\":\"168\",\"challangepass\":\"24\",\"challangerequire\":\"5\",\"challangeprogress\":\"2\"}}");
        progress.performClick();
        SeedRecordDetailsActivity details = next(challenges, SeedRecordDetailsActivity.class);
        TextView reward = details.findViewById(R.id.challenge_details_reward);
        TestServer.await(() -> "20 pieces".contentEquals(reward.getText()));

        // The details are requested by challangedoneid, 81, not by challangeid, 8.
        assertEquals("81", server.last(DETAIL).fields.get("challangeid"));
        // The start line is the challangebegin value after a "Start: " prefix.
        assertEquals("Start: 2024-05-01",
                ((TextView) details.findViewById(R.id.challenge_details_start_time)).getText().toString());
        assertEquals("Time: 24h/168h", ((TextView) details.findViewById(R.id.challenge_details_time)).getText().toString());
        // challangestatus "0" is shown as the challenging string.
        assertEquals(details.getString(R.string.challenging),
                ((TextView) details.findViewById(R.id.challenge_details_status)).getText().toString());
        ProgressBar target = details.findViewById(R.id.challenge_details_target_progressBar);
        // The bar's maximum is challangerequire, 5, and its progress is challangeprogress, 2.
        assertEquals(5, target.getMax());
        assertEquals(2, target.getProgress());
    }

    @Test
    public void pagesThroughTheComposeHistory() throws Exception {
        ChallengeActivity challenges = openChallenges();
        // Zero pieces and no records; this test only needs SeedRecordActivity open so it can reach
        // the history screen.
        server.reply(RECORDS, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"debrisTotal\":\"0\",\"seedpiecesrecord\":[]}}");
        challenges.findViewById(R.id.into_challenge).performClick();
        SeedRecordActivity seeds = next(challenges, SeedRecordActivity.class);

        server.reply(FUSION_RECORDS, fusionPage(10));
        seeds.findViewById(R.id.synthetics).performClick();
        SyntheticsActivity history = next(seeds, SyntheticsActivity.class);
        ListView list = history.findViewById(R.id.list_view);
        // All ten rows bound means page 1 is on the screen.
        TestServer.await(() -> list.getAdapter().getCount() == 10);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("2024-05-01 10:00", ((TextView) first.findViewById(R.id.item_synthetics_time)).getText().toString());
        assertEquals("100", ((TextView) first.findViewById(R.id.item_synthetics_pieces)).getText().toString());

        // Scroll to the end and pull up for page 2.
        server.reply(FUSION_RECORDS, fusionPage(3));
        // Selecting row 9, the last of the ten, scrolls the list to its end so that a pull up is
        // allowed; settle lets the scroll take effect.
        list.setSelection(9);
        settle();
        // An upward drag from 400 to 100 loads the next page, and the three new rows are added to
        // the ten, giving 13.
        drag(history.findViewById(R.id.refresh_layout), 400, 100);
        TestServer.await(() -> list.getAdapter().getCount() == 13);
        assertEquals("2", server.last(FUSION_RECORDS).fields.get("page"));

        // Back at the top, a pull down starts again from page 1.
        list.setSelection(0);
        settle();
        // A downward drag refreshes the list. The three-row reply is still queued, so those 3 rows
        // replace the whole list and page 1 is requested.
        drag(history.findViewById(R.id.refresh_layout), 100, 400);
        TestServer.await(() -> list.getAdapter().getCount() == 3);
        assertEquals("1", server.last(FUSION_RECORDS).fields.get("page"));
    }

    private static String fusionPage(int rows) {
        // A fusionrecord page with rows entries, each of 100 pieces and 1 seed; 0 rows gives an
        // empty list.
        StringBuilder json = new StringBuilder("{\"type\":\"1\",\"msg\":\"\",\"result\":{\"fusionrecord\":[");
        for (int i = 0; i < rows; i++) {
            // A comma goes before every entry but the first. i % 9 + 1 keeps the day to a single
            // digit: rows 0 to 8 give 1 to 9, and row 9 gives 1 again.
            json.append(i == 0 ? "" : ",").append("{\"syntheticstime\":\"2024-05-0").append(i % 9 + 1)
                    .append(" 10:00\",\"syntheticspieces\":\"100\",\"syntheticsseeds\":\"1\"}");
        }
        return json.append("]}}").toString();
    }

    /** A finger drag from one height to another on the view, in steps. */
    static void drag(View view, float fromY, float toY) {
        // Every event shares the same down time, which makes them all one gesture.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, each a tenth of the way: from 100 to 400 they land at 130, 160 and so on
            // up to 400, 10 ms apart.
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event ends the gesture at toY, 120 ms after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }
}
