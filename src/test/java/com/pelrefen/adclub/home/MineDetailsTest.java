/*
 * Checks one mine's detail screen and its income log against canned server replies. setUp signs in
 * and registers the detail and package-list replies, because mine() waits for both requests before
 * returning. Each test then adds the reply for its own action, drives the UI through the HomeTests
 * helpers, and checks the fields the server recorded and the next started intent. The log test
 * covers a pull-up that asks for more rows.
 */
package com.pelrefen.adclub.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.home.FinancialBenefitsActivity;
import com.pelrefen.adclub.activity.home.NewMemberExplainActivity;
import com.pelrefen.adclub.activity.home.OpenMineDetailListActivity;
import com.pelrefen.adclub.activity.home.OpenMineDetailsActivity;
import com.pelrefen.adclub.activity.home.UserDreamsActivity;
import com.pelrefen.adclub.bean.homepage.OpenMineListResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static com.pelrefen.adclub.home.HomeTests.click;
import static com.pelrefen.adclub.home.HomeTests.confirmAlert;
import static com.pelrefen.adclub.home.HomeTests.next;
import static com.pelrefen.adclub.home.HomeTests.text;
import static com.pelrefen.adclub.home.HomeTests.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * One mine (OpenMineDetailsActivity): reaping its seeds and putting them into a finance package;
 * and the mine income log with its paging (OpenMineDetailListActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class MineDetailsTest {
    /**
     * A new server per test, stopped in tearDown; server.last returns the latest recorded request
     * for a path.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        HomeTests.signIn();
        server = TestServer.start();
        // Mine m7: getseeds 120 feeds the obtain_c text that mine() waits on, and seedcount 1000
        // feeds open_mine_num.
        server.reply("api.php/home/index/growseedsdetail", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"orderid\":\"m7\","
                + "\"getseeds\":\"120\",\"seedcount\":\"1000\",\"finishtime\":\"2024-05-01\",\"status\":\"Growing\","
                + "\"growdate\":\"3\",\"reapbutton\":\"1\"}}");
        // Four packages p1 to p4; the join test picks the second one, p2 (60 days, income 8).
        server.reply("api.php/home/index/aibaopackage", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"financepackagelist\":["
                + "{\"packageid\":\"p1\",\"days\":\"30\",\"income\":\"5\"},{\"packageid\":\"p2\",\"days\":\"60\",\"income\":\"8\"},"
                + "{\"packageid\":\"p3\",\"days\":\"90\",\"income\":\"12\"},{\"packageid\":\"p4\",\"days\":\"180\",\"income\":\"20\"}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Resolves a string resource so toasts and button labels can be compared in any locale.
     */
    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Opens the mine named by the mineId extra and waits for both startup loads: the detail text
     * and the package request.
     */
    private OpenMineDetailsActivity mine() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenMineDetailsActivity.class);
        intent.putExtra("mineId", "m7");
        final OpenMineDetailsActivity activity = Robolectric.buildActivity(OpenMineDetailsActivity.class, intent).setup().get();
        TestServer.await(() -> "120".equals(text(activity, R.id.obtain_c))
                && server.last("api.php/home/index/aibaopackage") != null);
        // A final idle so work queued after the last reply runs before the test goes on.
        HomeTests.idle();
        return activity;
    }

    @Test
    public void reapingSendsTheOrderAndOpensTheDreamPage() throws Exception {
        // Registered before mine() so the reply is ready when the reap is confirmed.
        server.reply("api.php/Home/index/reapseed", "{\"type\":\"1\",\"msg\":\"\"}");
        final OpenMineDetailsActivity activity = mine();
        assertEquals("1000", text(activity, R.id.open_mine_num));
        assertEquals("m7", server.last("api.php/home/index/growseedsdetail").fields.get("orderid"));

        // The reap button asks for confirmation first; confirmAlert presses the positive button of
        // that alert.
        click(activity, R.id.tv_reap);
        confirmAlert();
        TestServer.await(() -> s(R.string.reap_success).equals(toast()));
        assertEquals("m7", server.last("api.php/Home/index/reapseed").fields.get("orderid"));
        Intent intent = next(activity);
        assertEquals(UserDreamsActivity.class.getName(), intent.getComponent().getClassName());
        // After a successful reap the dream page opens with user_dream 1 and type "1".
        assertEquals(1, intent.getIntExtra("user_dream", 0));
        assertEquals("1", intent.getStringExtra("type"));
    }

    @Test
    public void joiningAPackageNeedsAChoiceThenSendsItWithTheOrder() throws Exception {
        server.reply("api.php/home/index/joinaibao", "{\"type\":\"1\",\"msg\":\"\"}");
        final OpenMineDetailsActivity activity = mine();
        click(activity, R.id.tv_join_finance);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final View content = popup.getContentView();
        // Waits until the popup's second package row has text, which means the package list has
        // reached the popup.
        TestServer.await(() -> ((TextView) content.findViewById(R.id.task_pop_package2)).length() > 0);
        // Confirming with no package chosen gives a toast at once and sends nothing.
        content.findViewById(R.id.task_pop_confirm).performClick();
        assertEquals(s(R.string.choose_finance_plan_null), toast());

        content.findViewById(R.id.task_pop_package2).performClick();
        // The expected income text for the second package on this mine.
        assertEquals("5800.00CB", ((TextView) content.findViewById(R.id.finance_income2)).getText().toString());
        content.findViewById(R.id.task_pop_confirm).performClick();
        // Lets the confirm alert appear before confirmAlert looks for it.
        HomeTests.idle();
        confirmAlert();
        TestServer.await(() -> server.last("api.php/home/index/joinaibao") != null);
        StandInServer.Request join = server.last("api.php/home/index/joinaibao");
        assertEquals("p2", join.fields.get("packageid"));
        assertEquals("m7", join.fields.get("orderid"));
        // A second alert follows the join, and its positive button reads check_detail; the wait
        // tells it apart from the earlier confirm alert.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && s(R.string.check_detail).equals(((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()));
        confirmAlert();
        Intent intent = next(activity);
        assertEquals(FinancialBenefitsActivity.class.getName(), intent.getComponent().getClassName());
        // Pressing check_detail opens the financial benefits page with type "1".
        assertEquals("1", intent.getStringExtra("type"));
    }

    @Test
    public void theExplanationOpensTheExplainPage() throws Exception {
        OpenMineDetailsActivity activity = mine();
        click(activity, R.id.explain_grow);
        Intent intent = next(activity);
        assertEquals(NewMemberExplainActivity.class.getName(), intent.getComponent().getClassName());
        // The explanation link opens the explain page with type "2".
        assertEquals("2", intent.getStringExtra("type"));
    }

    @Test
    public void theIncomeLogLoadsMoreRowsOnAPullUp() throws Exception {
        String rows = "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"growseedslist\":[{\"date\":\"05-01\",\"jb\":\"1000\","
                + "\"user_jj_lx\":\"12\",\"zt\":\"Paid\"},{\"date\":\"05-02\",\"jb\":\"1000\",\"user_jj_lx\":\"13\",\"zt\":\"Paid\"}]}}";
        // Both the first load and the pull-up get these same two rows.
        server.reply("api.php/Home/index/getgrowseeds", rows);
        final OpenMineDetailListActivity activity = Robolectric.buildActivity(OpenMineDetailListActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.lv);
        // The first page is in once the adapter exists and holds both rows.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        StandInServer.Request first = server.last("api.php/Home/index/getgrowseeds");
        // The first request sends type "1".
        assertEquals("1", first.fields.get("type"));
        assertEquals("05-01", ((OpenMineListResultBean.OpenMineBean) list.getAdapter().getItem(0)).getDate());

        // An upward drag on the pull-to-refresh layout triggers load more.
        HomeTests.drag((PullToRefreshLayout) activity.findViewById(R.id.pull), false);
        TestServer.await(() -> s(R.string.no_more_message).equals(toast()));
        // The number field is expected to be the rows already listed (2) plus 20, so "22".
        assertEquals(String.valueOf(2 + 20), server.last("api.php/Home/index/getgrowseeds").fields.get("number"));
    }
}
