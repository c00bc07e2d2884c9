/*
 * Checks Mr C's screens through the Kuo helpers against canned server replies: the licence
 * explanation and application, the progress page fed by intent extras, all projects, and the
 * business cards with a pull-down refresh. A failing reply is expected as a toast with the
 * server's message, and a success as a popup. The refresh test counts requests before the drag, so
 * its wait only ends on a new request.
 */
package com.pelrefen.adclub.kuo;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.kuo.ApplyCActivity;
import com.pelrefen.adclub.activity.kuo.ApplyProgressActivity;
import com.pelrefen.adclub.activity.kuo.CBusinessCardActivity;
import com.pelrefen.adclub.activity.kuo.DayDetailActivity;
import com.pelrefen.adclub.activity.kuo.ProjectAllActivity;
import com.pelrefen.adclub.home.HomeTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/**
 * Mr C's screens: applying for the C licence and its progress, all projects and all business cards.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyCTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theLicenceIsExplainedAndAppliedFor() throws Exception {
        // The Java literal becomes JSON text with an escaped backslash, so the reply holds a
        // literal backslash-n; the screen is expected to show it as a blank line: "Line
        // one\n\nLine two".
        server.reply("api.php/home/challange/applyClisence", Kuo.ok("{\"explain\":\"Line one\\\\nLine two\"}"));
        ApplyCActivity activity = Robolectric.buildActivity(ApplyCActivity.class).setup().get();
        TestServer.await(() -> "Line one\n\nLine two".equals(Kuo.text(activity.findViewById(R.id.explain), R.id.explain)));

        // A failing reply's message is expected as a toast.
        server.reply("api.php/home/challange/applymrc", Kuo.fail("Already applied"));
        activity.findViewById(R.id.apply).performClick();
        Kuo.awaitToast("Already applied");

        // The same button again, now with a success reply; the popup's first child holds the
        // success text.
        server.reply("api.php/home/challange/applymrc", Kuo.ok("{}"));
        activity.findViewById(R.id.apply).performClick();
        Kuo.awaitPopup();
        assertEquals(Kuo.string(R.string.kuo_apply_c_success),
                ((android.widget.TextView) ((android.view.ViewGroup) Kuo.popup().getContentView()).getChildAt(0)).getText().toString());
    }

    @Test
    public void aRefusedApplicationShowsTheResult() {
        // Everything comes from extras, so no server reply is needed; status "4" is the refused
        // case.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyProgressActivity.class)
                .putExtra("status", "4").putExtra("result", "Too few members")
                .putExtra("applyTime", "2024-05-01").putExtra("replyTime", "2024-05-03");
        ApplyProgressActivity activity = Robolectric.buildActivity(ApplyProgressActivity.class, intent).setup().get();
        assertEquals(Kuo.string(R.string.apply_refuse), Kuo.text(activity.findViewById(R.id.result_tx), R.id.result_tx));
        assertEquals("Too few members", Kuo.text(activity.findViewById(R.id.apply_result), R.id.apply_result));
        assertEquals("2024-05-03", Kuo.text(activity.findViewById(R.id.result_time), R.id.result_time));
        // The result block is shown for this status, with the reply time and the reason.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_linear).getVisibility());
    }

    @Test
    public void allProjectsOpenTheirDailyDetail() throws Exception {
        server.reply("api.php/home/challange/mrc", Kuo.ok("{\"projectlist\":[{\"appkey\":\"k1\",\"projectname\":\"Alpha\","
                + "\"recharge\":\"10.00\"},{\"appkey\":\"k2\",\"projectname\":\"Beta\"}]}"));
        ProjectAllActivity activity = Robolectric.buildActivity(ProjectAllActivity.class).setup().get();
        LinearLayout projects = (LinearLayout) activity.findViewById(R.id.project_container);
        // The container is expected to hold five children once filled, with Beta's row at index 1.
        TestServer.await(() -> projects.getChildCount() == 5 && "Beta".equals(Kuo.text(projects.getChildAt(1), R.id.name)));
        // A missing recharge is shown as "0.00".
        assertEquals("0.00", Kuo.text(projects.getChildAt(1), R.id.cash_amount));

        projects.getChildAt(1).performClick();
        Intent next = Kuo.next(activity);
        assertEquals(DayDetailActivity.class.getName(), next.getComponent().getClassName());
        // A row click opens the daily detail with the project's appkey as "id".
        assertEquals("k2", next.getStringExtra("id"));
    }

    @Test
    public void allBusinessCardsAreShown() throws Exception {
        StringBuilder cards = new StringBuilder();
        // Builds 14 cards, "Card 0" to "Card 13", with a comma before every card but the first.
        for (int i = 0; i < 14; i++) {
            cards.append(i == 0 ? "" : ",").append("{\"name\":\"Card ").append(i).append("\"}");
        }
        server.reply("api.php/home/challange/businesscardlist", Kuo.ok("{\"businesscardlist\":[" + cards + "]}"));
        CBusinessCardActivity activity = Robolectric.buildActivity(CBusinessCardActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        TestServer.await(() -> grid.getAdapter().getCount() == 14);
        // The first load asks for page "1".
        assertEquals("1", server.last("api.php/home/challange/businesscardlist").fields.get("page"));
        // Position 13 holds the last card, so the whole list reached the adapter.
        assertEquals("Card 13", Kuo.text(grid.getAdapter().getView(13, null, grid), R.id.name));
    }

    @Test
    public void aPullDownShowsTheRefreshedCardsOnly() throws Exception {
        server.reply("api.php/home/challange/businesscardlist", Kuo.ok("{\"businesscardlist\":[{\"name\":\"Card A\"}]}"));
        CBusinessCardActivity activity = Robolectric.buildActivity(CBusinessCardActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        TestServer.await(() -> grid.getAdapter().getCount() == 1);
        assertEquals("Card A", Kuo.text(grid.getAdapter().getView(0, null, grid), R.id.name));

        // The new reply is registered before the drag so the refresh gets Card B.
        server.reply("api.php/home/challange/businesscardlist", Kuo.ok("{\"businesscardlist\":[{\"name\":\"Card B\"}]}"));
        // Requests seen so far; the wait below ends only after a new one and once the latest
        // dialog is hidden.
        int asked = server.requests().size();
        // A downward drag on the refresh layout triggers a refresh.
        HomeTests.drag(activity.findViewById(R.id.refresh_layout), true);
        TestServer.await(() -> server.requests().size() > asked && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", server.last("api.php/home/challange/businesscardlist").fields.get("page"));
        // The refresh asks for page 1 again and replaces the list: one item, Card B, not Card A
        // plus Card B.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Card B", Kuo.text(grid.getAdapter().getView(0, null, grid), R.id.name));
    }
}
