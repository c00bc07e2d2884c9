/*
 * Drives the training screen's past-lives tab, which fetches liveHistory with type "2" and a page
 * number. A pull up asks for the next page and appends its rows. An empty page raises the
 * no_more_message toast and keeps the rows already shown. A failed page shows the server's msg as
 * a toast and asks for the same page on the next pull. openTrain and clickTab are package-level
 * helpers that LiveApplyTest also uses, and dragUp feeds the pull gesture as raw touch events.
 */
package com.pelrefen.adclub.live;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.train.TrainActivity;
import com.pelrefen.adclub.live.activity.NEVideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watch past lives with paging: the training screen's "Past lives" tab, the next page on a pull
 * up, "no more" on an empty page, and a row opening the player.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHistoryTest {
    private static final String HISTORY = "api.php/home/Train/liveHistory";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The neighbouring tabs load too.
        server.reply("api.php/home/Train/liveList", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"live_list\":[]}}");
        server.reply("api.php/home/Train/applyRecord", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"live_record\":[]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds and sets up the training screen with the jump extras the home banner passes.
     */
    static TrainActivity openTrain() {
        // As the home banner opens it for a teaching video.
        Intent intent = new Intent().putExtra("jumpmodel", "0").putExtra("jumplist", "0").putExtra("jumpstr", "7");
        return Robolectric.buildActivity(TrainActivity.class, intent).setup().get();
    }

    static void clickTab(TrainActivity activity, int position) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.train_live_tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
    }

    /**
     * Builds one history row. The theme and video are pasted in unescaped, so they must not
     * contain quotes.
     */
    private static String row(String theme, String video) {
        return "{\"live_theme\":\"" + theme + "\",\"live_teacher\":\"Ann\",\"live_cover\":\"\",\"live_begin\":\"2024-05-01 20:00\",\"live_video\":\"" + video + "\"}";
    }

    /**
     * Sends a down event at y 600, ten moves from 550 to 100 in steps of 50, and an up event at
     * 100. That makes a 500 pixel upward drag, with every event stamped with the same time.
     */
    private static void dragUp(PullToRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 550; y >= 100; y -= 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void pastLivesPageByPageAndPlay() throws Exception {
        server.reply(HISTORY, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"live_list\":[" + row("Selling ads", "http://v.example/1.mp4") + "]}}");
        TrainActivity activity = openTrain();
        clickTab(activity, 1);
        final ListView list = (ListView) activity.findViewById(R.id.live_history_list_view);
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        // The first load asks for page "1" with type "2".
        assertEquals("1", server.last(HISTORY).fields.get("page"));
        assertEquals("2", server.last(HISTORY).fields.get("type"));

        server.reply(HISTORY, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"live_list\":[" + row("Team building", "http://v.example/2.mp4") + "]}}");
        dragUp((PullToRefreshLayout) activity.findViewById(R.id.live_history_list_layout));
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        // The pull up asks for page "2", and the new row is appended after the first.
        assertEquals("2", server.last(HISTORY).fields.get("page"));

        // An empty page: nothing more, and the rows stay.
        server.reply(HISTORY, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"live_list\":[]}}");
        dragUp((PullToRefreshLayout) activity.findViewById(R.id.live_history_list_layout));
        final String noMore = activity.getString(R.string.no_more_message);
        TestServer.await(() -> noMore.equals(ShadowToast.getTextOfLatestToast()));
        // The empty reply is for page "3", and the list keeps its two rows.
        assertEquals("3", server.last(HISTORY).fields.get("page"));
        assertEquals(2, list.getAdapter().getCount());

        // Clicking position 1 opens the player with that row's live_video as videoPath and its
        // live_teacher as name.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NEVideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://v.example/2.mp4", next.getStringExtra("videoPath"));
        assertEquals("Ann", next.getStringExtra("name"));
    }

    @Test
    public void aFailedPullUpAsksForTheSamePageAgain() throws Exception {
        server.reply(HISTORY, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"live_list\":[" + row("Selling ads", "http://v.example/1.mp4") + "]}}");
        TrainActivity activity = openTrain();
        clickTab(activity, 1);
        final ListView list = (ListView) activity.findViewById(R.id.live_history_list_view);
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        PullToRefreshLayout layout = (PullToRefreshLayout) activity.findViewById(R.id.live_history_list_layout);

        // A reply with type "0" is a failure, and its msg text is shown as a toast.
        server.reply(HISTORY, "{\"type\":\"0\",\"msg\":\"Busy, try later\"}");
        dragUp(layout);
        TestServer.await(() -> "Busy, try later".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.last(HISTORY).fields.get("page"));

        server.reply(HISTORY, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"live_list\":[" + row("Team building", "http://v.example/2.mp4") + "]}}");
        dragUp(layout);
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        // The retry asks for page "2" again, so the page number only moves on after a successful
        // load.
        assertEquals("2", server.last(HISTORY).fields.get("page"));
        TextView theme = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_live_history_title);
        assertEquals("Team building", theme.getText().toString());
    }
}
