/*
 * Drives the team screens under Robolectric against a server started at the app's base URL, which
 * answers each API path with a canned JSON reply and records the fields the app sent. Each test
 * registers its replies before the action that sends a request. It then runs the main looper until
 * the screen shows the answer, and checks both the rendered views and the recorded request. The
 * sign-in runs before the server starts in every setup, and each server is stopped after its test.
 */
package com.pelrefen.adclub.home;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.home.MineSearchActivity;
import com.pelrefen.adclub.activity.home.MyMineArchitectureActivity;
import com.pelrefen.adclub.activity.home.MyTeamWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

import static com.pelrefen.adclub.home.HomeTests.click;
import static com.pelrefen.adclub.home.HomeTests.confirmAlert;
import static com.pelrefen.adclub.home.HomeTests.next;
import static com.pelrefen.adclub.home.HomeTests.toast;
import static com.pelrefen.adclub.home.HomeTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The team: the tree by level (MyMineArchitectureActivity), finding a member by phone and freezing
 * or unfreezing them (MineSearchActivity), and the team web page (MyTeamWebActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    /**
     * Both the first load and each tap on a member use this path, so the test tells them apart by
     * the username field of the newest request.
     */
    private static final String LEVEL = "api.php/Home/Myteam/cb_getNextLevel";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        HomeTests.signIn();
        // A new server per test, so replies and recorded requests do not carry over from one test
        // to the next.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Resolves a string resource through the application, so expected texts follow the resources
     * instead of being typed into the test.
     */
    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void theTreeShowsALevelAndATapGoesDownToTheMembersTeam() throws Exception {
        // The first level has levelnum 5 and two members, and the second has no status field, so
        // the grid has to count a member whose status is missing.
        server.reply(LEVEL, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"levelnum\":\"5\",\"list\":[{\"nick\":\"amy\","
                + "\"level\":\"V2\",\"teamsize\":\"12\",\"status\":\"0\"},{\"nick\":\"bob\",\"level\":\"V1\",\"teamsize\":\"3\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMineArchitectureActivity.class);
        // The account extra is the root of the tree, and the first level request must carry it as
        // username.
        intent.putExtra("account", "me");
        final MyMineArchitectureActivity activity = Robolectric.buildActivity(MyMineArchitectureActivity.class, intent).setup().get();
        final GridView grid = activity.findViewById(R.id.grid_view);
        // The grid fills only after the reply is handed back to the main thread, hence the wait
        // for both members.
        TestServer.await(() -> grid.getAdapter().getCount() == 2);
        assertEquals("me", server.last(LEVEL).fields.get("username"));
        // Builds the first cell straight from the adapter, so its texts can be read without laying
        // out the grid.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("amy", ((TextView) cell.findViewById(R.id.account)).getText().toString());
        // Team size 12 is shown with ADC appended and no space between them.
        assertEquals("12ADC", ((TextView) cell.findViewById(R.id.team_size)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search).getVisibility());

        // Registered before the tap, because the tap sends the next level request at once; this
        // level is 6 and has no members.
        server.reply(LEVEL, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"levelnum\":\"6\",\"list\":[]}}");
        cell.performClick();
        // The tap asks for amy's level, so the username of the newest level request changes from
        // me to amy.
        TestServer.await(() -> "amy".equals(server.last(LEVEL).fields.get("username")));
        // An empty member list shows the no-data layout instead of cells.
        TestServer.await(() -> activity.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        ViewGroup path = activity.findViewById(R.id.view_group);
        // After one step down from me, the path bar's second child reads >amy.
        assertEquals(">amy", ((TextView) path.getChildAt(1)).getText().toString());

        click(activity, R.id.search);
        Intent search = next(activity);
        assertEquals(MineSearchActivity.class.getName(), search.getComponent().getClassName());
        // The level handed to the search is the levelnum of the latest reply, 6, not the 5 shown
        // first.
        assertEquals("6", search.getStringExtra("level"));
    }

    /**
     * Opens the search screen for a given level with one phone lookup reply already in place: amy,
     * status 0.
     */
    private MineSearchActivity search(String level) throws Exception {
        server.reply("api.php/home/Myteam/cb_getByPhone", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"account\":\"amy\","
                + "\"cellphone\":\"13800000000\",\"status\":\"0\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineSearchActivity.class);
        intent.putExtra("level", level);
        return Robolectric.buildActivity(MineSearchActivity.class, intent).setup().get();
    }

    @Test
    public void aMemberFoundByPhoneCanBeFrozen() throws Exception {
        // The freeze reply is in place before the screen opens, so the confirm later in the test
        // finds it ready.
        server.reply("api.php/home/Myteam/cb_frozen", "{\"type\":\"1\",\"msg\":\"\"}");
        final MineSearchActivity activity = search("8");
        // The lookup goes out only on the search click, carrying the typed text as phone.
        type(activity, R.id.search_edit, "13800000000");
        click(activity, R.id.search);
        final LinearLayout container = activity.findViewById(R.id.container);
        // The result arrives as one child view added to the container, not through an adapter.
        TestServer.await(() -> container.getChildCount() == 1);
        assertEquals("13800000000", server.last("api.php/home/Myteam/cb_getByPhone").fields.get("phone"));
        View user = container.getChildAt(0);
        assertEquals("amy", ((TextView) user.findViewById(R.id.account)).getText().toString());
        // Status 0 is shown with the search_mine_status_common text.
        assertEquals(s(R.string.search_mine_status_common), ((TextView) user.findViewById(R.id.status)).getText().toString());

        // Freezing asks for confirmation first, so the cb_frozen request and the success toast
        // come only after confirmAlert.
        user.findViewById(R.id.froze_mine).performClick();
        confirmAlert();
        TestServer.await(() -> s(R.string.froze_success).equals(toast()));
        StandInServer.Request frozen = server.last("api.php/home/Myteam/cb_frozen");
        // The freeze request names the member by account and sends stu 2.
        assertEquals("amy", frozen.fields.get("name"));
        assertEquals("2", frozen.fields.get("stu"));
    }

    @Test
    public void aBlankSearchSendsNothingAndLowLevelsGetNoButtons() throws Exception {
        // A level 5 search, set against the level 8 used in the freeze test.
        final MineSearchActivity activity = search("5");
        // With only spaces typed, the click sends no lookup at all, so the text counts as blank.
        type(activity, R.id.search_edit, "   ");
        click(activity, R.id.search);
        assertNull(server.last("api.php/home/Myteam/cb_getByPhone"));

        type(activity, R.id.search_edit, "13800000000");
        click(activity, R.id.search);
        final LinearLayout container = activity.findViewById(R.id.container);
        TestServer.await(() -> container.getChildCount() == 1);
        // At level 5 the found member's row hides the freeze button that the level 8 search let
        // the test click.
        assertEquals(View.GONE, container.getChildAt(0).findViewById(R.id.froze_mine).getVisibility());
    }

    @Test
    public void theTeamPageLoadsTheUrlTheServerGivesAndSharesFromItsBridge() throws Exception {
        // The page address comes from the server, and the WebView must load exactly that url.
        server.reply("api.php/home/myteam/getUrl", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"url\":\"https://team.example/tree\"}}");
        // Storage permissions are granted before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        final MyTeamWebActivity activity = Robolectric.buildActivity(MyTeamWebActivity.class).setup().get();
        final WebView web = activity.findViewById(R.id.webview);
        TestServer.await(() -> "https://team.example/tree".equals(shadowOf(web).getLastLoadedUrl()));
        // The getUrl request carries the signed-in token.
        assertEquals(HomeTests.TOKEN, server.last("api.php/home/myteam/getUrl").fields.get("token"));

        // The page's share runs on the WebView's bridge thread; the board opens on the main one.
        Object action = shadowOf(web).getJavascriptInterface("action");
        // share is reached by reflection on the bridge object and takes four strings: here a link,
        // a title, a text and an empty one.
        TestServer.onBridgeThread(() -> action.getClass().getMethod("share", String.class, String.class, String.class,
                String.class).invoke(action, "https://team.example/join", "Team", "Join us", ""));
        // Picks the first entry of the share board, which starts a chooser that wraps the send
        // intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the third argument, a newline and then the link; the title Team is
        // not part of it.
        assertEquals("Join us\nhttps://team.example/join", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
