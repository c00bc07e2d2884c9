/*
 * Robolectric tests for the Kuo tab fragment and its four pages. openTab adds the fragment to a
 * bare FragmentActivity, and each test then switches pages by clicking the tab buttons. The list
 * helper and openMrC wait for stubbed data to reach a list or grid. Tests check the request fields
 * each page sends and the screen and extras a click starts. The Mr C tests vary applystatus to
 * reach each branch of the apply button: "1" applies, "3" shows progress and "5" asks for the pay
 * password.
 */
package com.pelrefen.adclub.kuo;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.kuo.ApplyCActivity;
import com.pelrefen.adclub.activity.kuo.ApplyProgressActivity;
import com.pelrefen.adclub.activity.kuo.CBusinessCardActivity;
import com.pelrefen.adclub.activity.kuo.CrowdFundingDetailActivity;
import com.pelrefen.adclub.activity.kuo.IamCActivity;
import com.pelrefen.adclub.activity.kuo.KuoListDetailsActivity;
import com.pelrefen.adclub.customview.MyGridView;
import com.pelrefen.adclub.fragment.kuo.KuoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/**
 * The Kuo tab, hosted as MainActivity will host it: a fragment in a support activity. Its four
 * pages: crowd funding, projects, world and Mr C.
 */
@RunWith(RobolectricTestRunner.class)
public class KuoTabTest {
    /**
     * Started fresh for every test, so each test has to register its own replies.
     */
    private StandInServer server;
    /**
     * Set by openTab, so it stays null until a test calls it.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openTab() {
        // The bare activity has no layout of its own, so the fragment goes straight into
        // android.R.id.content.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new KuoFragment()).commitNow();
    }

    private ListView list(int id) throws Exception {
        // The page's list may not be inflated yet, and its adapter fills only after the reply, so
        // both are checked before the cast.
        TestServer.await(() -> activity.findViewById(id) != null
                && ((ListView) activity.findViewById(id)).getAdapter().getCount() > 0);
        return (ListView) activity.findViewById(id);
    }

    @Test
    public void crowdFundingProjectsAreListedAndOpen() throws Exception {
        server.reply("api.php/home/Crowdfunding/crowdfundinglist", Kuo.ok("{\"list\":[{\"crowdfunding_id\":\"31\","
                + "\"status\":\"1\",\"title\":\"Candy one\",\"introduction\":\"Sweet\",\"planned_speed\":\"45.5\",\"remainingtime\":\"9\"}]}"));
        openTab();
        ListView list = list(R.id.kuo_project_refresh_list_view);

        // The first load asks for page "1".
        assertEquals("1", server.last("api.php/home/Crowdfunding/crowdfundinglist").fields.get("page"));
        assertEquals("Candy one", Kuo.text(Kuo.row(list, 0), R.id.title));
        // planned_speed is shown with a percent sign appended, "45.5" becoming "45.5%".
        assertEquals("45.5%", Kuo.text(Kuo.row(list, 0), R.id.progress));
        Kuo.clickRow(list, 0);
        Intent next = Kuo.next(activity);
        assertEquals(CrowdFundingDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row's crowdfunding_id is handed on as the subscribeId extra.
        assertEquals("31", next.getStringExtra("subscribeId"));
    }

    @Test
    public void projectAndWorldListsOpenTheirProject() throws Exception {
        server.reply("api.php/home/challange/kuoproject", Kuo.ok("{\"kuolist\":[{\"kuoid\":\"7\"}]}"));
        openTab();
        activity.findViewById(R.id.kuo_world).performClick();
        ListView list = list(R.id.kuo_world_refresh_list_view);
        // The world page asks for kuoproject with kuotype "2".
        assertEquals("2", server.last("api.php/home/challange/kuoproject").fields.get("kuotype"));
        Kuo.clickRow(list, 0);
        Intent next = Kuo.next(activity);
        assertEquals(KuoListDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("id"));

        activity.findViewById(R.id.kuo_project).performClick();
        // Any request with kuotype "1" counts here, so the check holds no matter how many
        // kuoproject requests were sent before.
        TestServer.await(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("kuoproject")
                && "1".equals(r.fields.get("kuotype"))));
    }

    private void openMrC(String status) throws Exception {
        StringBuilder cards = new StringBuilder();
        // Builds 13 cards, "Card 0" to "Card 12", with a comma before every card but the first.
        for (int i = 0; i < 13; i++) {
            cards.append(i == 0 ? "" : ",").append("{\"name\":\"Card ").append(i).append("\"}");
        }
        server.reply("api.php/home/challange/mrc", Kuo.ok("{\"applystatus\":\"" + status + "\",\"applytime\":\"2024-05-01\","
                + "\"replytime\":\"2024-05-03\",\"applyresulttext\":\"Welcome\",\"projectlist\":[{\"appkey\":\"k1\","
                + "\"projectname\":\"Alpha\",\"recharge\":\"10.00\",\"cash\":\"4.00\"}],\"businesscardlist\":[" + cards + "]}"));
        openTab();
        activity.findViewById(R.id.kuo_Mr).performClick();
        Kuo.sent(server, "api.php/home/challange/mrc");
        // The grid belongs to the Mr C page and gets its adapter only after the mrc reply, so the
        // wait covers both.
        TestServer.await(() -> activity.findViewById(R.id.grid_view) != null
                && ((MyGridView) activity.findViewById(R.id.grid_view)).getAdapter() != null);
    }

    @Test
    public void mrCShowsProjectsCardsAndTheApplyStep() throws Exception {
        openMrC("1");
        assertEquals(Kuo.string(R.string.apply_c), Kuo.text(activity.findViewById(R.id.apply), R.id.apply));
        assertEquals("Alpha", Kuo.text(activity.findViewById(R.id.project_container), R.id.name));
        MyGridView grid = (MyGridView) activity.findViewById(R.id.grid_view);
        // 13 cards were sent, but the grid is expected to hold 12.
        assertEquals(12, grid.getAdapter().getCount());

        activity.findViewById(R.id.apply).performClick();
        assertEquals(ApplyCActivity.class.getName(), Kuo.next(activity).getComponent().getClassName());
        // Position 11 is the grid's last cell. Clicking it should open the business card screen.
        grid.getAdapter().getView(11, null, grid).performClick();
        assertEquals(CBusinessCardActivity.class.getName(), Kuo.next(activity).getComponent().getClassName());
    }

    @Test
    public void anApplicationUnderReviewShowsItsProgress() throws Exception {
        openMrC("3");
        activity.findViewById(R.id.apply).performClick();
        Intent next = Kuo.next(activity);
        // applystatus "3" sends the apply button to the progress screen, handing on the status,
        // the result text and the apply time.
        assertEquals(ApplyProgressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("status"));
        assertEquals("Welcome", next.getStringExtra("result"));
        assertEquals("2024-05-01", next.getStringExtra("applyTime"));
    }

    @Test
    public void theCConsoleOpensWithThePayPassword() throws Exception {
        // The empty result is only an answer to the login request. What matters is that the
        // console screen starts after it.
        server.reply("api.php/home/challange/mrclogin", Kuo.ok("{}"));
        openMrC("5");
        activity.findViewById(R.id.apply).performClick();
        // A 3-digit password is rejected with the edit_safe_password_tip toast, and no login is
        // sent.
        Kuo.payPassword("123");
        assertEquals(Kuo.string(R.string.edit_safe_password_tip), ShadowToast.getTextOfLatestToast());

        Kuo.payPassword("123456");
        StandInServer.Request login = Kuo.sent(server, "api.php/home/challange/mrclogin");
        assertEquals("123456", login.fields.get("password"));
        // The tab logs in with logintype "1", along with the typed password.
        assertEquals("1", login.fields.get("logintype"));
        // The console starts only after the login reply, so started waits for the intent.
        assertEquals(IamCActivity.class.getName(), Kuo.started(activity).getComponent().getClassName());
    }
}
