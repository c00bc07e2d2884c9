/*
 * Drives the enter-projects screens under Robolectric against a server that TestServer starts for
 * each test. Canned JSON replies are registered per endpoint path before the action that makes the
 * request. Each test follows one user path: it builds an activity, waits with TestServer.await for
 * the asynchronous reply to reach the views, then takes the Intent that activity started and
 * builds the next screen from it. Assertions check what is on screen (rows, toasts, loaded URLs,
 * visibility) and the form fields of the last request the server recorded on a path. A null from
 * server.last means nothing was sent there.
 */
package com.pelrefen.adclub.challenge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.enterProjects.ApplyActivity;
import com.pelrefen.adclub.activity.enterProjects.DetailsActivity;
import com.pelrefen.adclub.activity.enterProjects.EnterProjectsActivity;
import com.pelrefen.adclub.activity.enterProjects.HistoryActivity;
import com.pelrefen.adclub.activity.enterProjects.IntroduceActivity;
import com.pelrefen.adclub.activity.enterProjects.PaymentMarginActivity;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * The enter-projects jobs, from EnterProjectsActivity as the user-centre tab opens it: the project
 * list, its web intro and applying; the application history and status; paying the margin.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterProjectsTest {
    /**
     * Paths relative to the app's base URL. The same string keys both server.reply and
     * server.last, so each must match exactly the path an activity requests, or its reply is never
     * served to that request.
     */
    private static final String PROJECTS = "api.php/home/Treasury/projectList";
    private static final String APPLY = "api.php/home/Treasury/applyProject";
    private static final String RECORDS = "api.php/home/Treasury/applyRecord";
    private static final String DETAIL = "api.php/home/Treasury/applyDetail";
    private static final String BALANCE = "api.php/home/Treasury/balance";
    private static final String BAGS = "api.php/home/Treasury/bagCount";
    private static final String PAY = "api.php/home/Treasury/payMargin";

    /**
     * Started in setUp and stopped in tearDown, so every test begins with only the project list
     * registered.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Registered before any activity is built, because EnterProjectsActivity asks for the list
        // as soon as it is set up and openProjects waits for both rows.
        server.reply(PROJECTS, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"list\":["
                + "{\"project_id\":\"11\",\"name\":\"City screens\",\"intro\":\"Ads on city screens\"},"
                + "{\"project_id\":\"12\",\"name\":\"Bus stops\",\"intro\":\"Ads at bus stops\"}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() drives the activity through create, start and resume. The wait for exactly two
     * adapter rows, the two projects in the canned reply, lets callers read rows without racing
     * the reply.
     */
    private EnterProjectsActivity openProjects() throws Exception {
        EnterProjectsActivity projects = Robolectric.buildActivity(EnterProjectsActivity.class).setup().get();
        ListView list = projects.findViewById(R.id.kuo_project_refresh_list_view);
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        return projects;
    }

    /**
     * Takes the Intent the `from` activity last started from its Robolectric shadow and checks
     * that it targets `type`. It then builds that activity from the same Intent, so extras such as
     * the project id reach it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void opensAProjectsIntroAndAppliesForIt() throws Exception {
        EnterProjectsActivity projects = openProjects();
        ListView list = projects.findViewById(R.id.kuo_project_refresh_list_view);
        // getView(1, null, list) inflates a fresh row for position 1, the second project in the
        // reply, so its name can be read without a layout pass.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Bus stops", ((TextView) second.findViewById(R.id.project_name)).getText().toString());

        // Clicking position 1 must open the intro for project 12. The expected URL shows the id
        // appended as the last path segment after the base URL and the projectDetail path.
        list.performItemClick(second, 1, 1);
        IntroduceActivity intro = next(projects, IntroduceActivity.class);
        WebView web = intro.findViewById(R.id.webView_common_webView);
        assertEquals(MyApplication.getInstance().getBaseUrl() + "api.php/home/taskdetail/projectDetail/project_id/12",
                shadowOf(web).getLastLoadedUrl());

        intro.findViewById(R.id.apply_btn).performClick();
        ApplyActivity apply = next(intro, ApplyActivity.class);
        // The city is left empty: the form says so and sends nothing.
        apply.findViewById(R.id.apply_submit_btn).performClick();
        // The tip toast together with a null last request shows the empty-city check runs before
        // any network call.
        assertEquals(apply.getString(R.string.apply_city_tip), ShadowToast.getTextOfLatestToast());
        assertNull(server.last(APPLY));

        type(apply, R.id.apply_city_et, "Shenzhen");
        type(apply, R.id.apply_people_et, "Li Wei");
        type(apply, R.id.apply_phone_et, "13800000000");
        type(apply, R.id.apply_weChat_et, "liwei88");
        type(apply, R.id.apply_advantage_et, "Ten screens downtown");
        // The advertiser radio button is the choice that the request later carries as advertiser
        // "1".
        apply.findViewById(R.id.apply_advertiser_rb).performClick();
        // Registered only now, so the empty-city attempt above had no reply it could have
        // consumed.
        server.reply(APPLY, "{\"type\":\"1\",\"msg\":\"ok\"}");
        apply.findViewById(R.id.apply_submit_btn).performClick();
        // The submit request is asynchronous, so the success toast is checked only after the form
        // finishes.
        TestServer.await(apply::isFinishing);
        assertEquals(apply.getString(R.string.commits_success), ShadowToast.getTextOfLatestToast());
        StandInServer.Request sent = server.last(APPLY);
        // Project id 12 reached the apply request by being carried from the list click through the
        // intro's Intent into ApplyActivity.
        assertEquals("12", sent.fields.get("project_id"));
        assertEquals("Shenzhen", sent.fields.get("city"));
        assertEquals("Li Wei", sent.fields.get("username"));
        assertEquals("1", sent.fields.get("advertiser"));
    }

    @Test
    public void showsTheApplicationsAndTheirStatus() throws Exception {
        EnterProjectsActivity projects = openProjects();
        // Registered before the history button is clicked, because HistoryActivity requests its
        // records when it is set up.
        server.reply(RECORDS, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"list\":["
                + "{\"project_id\":\"11\",\"name\":\"City screens\",\"applytime\":\"2024-05-01\",\"username\":\"Li Wei\",\"status\":\"1\"},"
                + "{\"project_id\":\"12\",\"name\":\"Bus stops\",\"applytime\":\"2024-05-02\",\"username\":\"Li Wei\",\"status\":\"0\"}]}}");
        projects.findViewById(R.id.use_history).performClick();
        HistoryActivity history = next(projects, HistoryActivity.class);
        ListView list = history.findViewById(R.id.project_history_refresh_list_view);
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        // The first record has status "1", and the test expects project_state_2 for it, not the
        // raw value. Changing the status-to-text mapping breaks this line.
        assertEquals(history.getString(R.string.project_state_2), ((TextView) first.findViewById(R.id.state)).getText().toString());
        assertEquals("2024-05-01", ((TextView) first.findViewById(R.id.time)).getText().toString());

        // detail("1") gives status 1 and margin 500. The visible pay button and the margin extra
        // asserted below depend on these values.
        server.reply(DETAIL, detail("1"));
        list.performItemClick(first, 0, 0);
        DetailsActivity details = next(history, DetailsActivity.class);
        TextView state = details.findViewById(R.id.state_tv);
        // The details arrive as one object rather than a list, so the wait is on the state text
        // instead of a row count.
        TestServer.await(() -> details.getString(R.string.project_state_2).contentEquals(state.getText()));
        // Id 11 is the project_id of the clicked first record, passed on to the detail request.
        assertEquals("11", server.last(DETAIL).fields.get("project_id"));
        assertEquals("Shenzhen", ((TextView) details.findViewById(R.id.apply_city_tv)).getText().toString());
        View submit = details.findViewById(R.id.apply_submit_btn);
        // With status 1 the pay button is visible. The next test waits on this same visibility as
        // the sign that the details have loaded.
        assertEquals(View.VISIBLE, submit.getVisibility());

        submit.performClick();
        // Checked as a raw Intent rather than through next, since only the extras matter here:
        // margin 500 from the detail reply, identify "1" and the project id 11.
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(PaymentMarginActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("500", pay.getStringExtra("margin"));
        assertEquals("1", pay.getStringExtra("identify"));
        assertEquals("11", pay.getStringExtra("id"));
    }

    @Test
    public void paysTheMarginWithThePayPassword() throws Exception {
        server.reply(DETAIL, detail("1"));
        // Starts DetailsActivity directly with only the id extra, skipping the list and history.
        // That id travels on to the detail request and then to payMargin.
        Intent start = new Intent().putExtra("id", "11");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, start).setup().get();
        View submit = details.findViewById(R.id.apply_submit_btn);
        TestServer.await(() -> submit.getVisibility() == View.VISIBLE);

        // Both replies are registered before PaymentMarginActivity is built. The expected label
        // shows the dream bag's 600 rather than the vault's 88.50 treasury value.
        server.reply(BALANCE, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"treasury\":\"88.50\"}}");
        server.reply(BAGS, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"dreambag\":\"600\",\"rewardbag\":\"0\",\"rewardleft\":\"0\"}}");
        submit.performClick();
        PaymentMarginActivity margin = next(details, PaymentMarginActivity.class);
        TextView balance = margin.findViewById(R.id.balance_tv);
        // An advertiser pays from the dream bag.
        TestServer.await(() -> "Dream bag balance: 600 CB".contentEquals(balance.getText()));
        // The margin text comes from the detail reply's "500" passed on as the margin extra.
        assertEquals("500 CB", ((TextView) margin.findViewById(R.id.margin_tv)).getText().toString());

        // A short pay password keeps the dialog open and sends nothing.
        margin.findViewById(R.id.submit_margin_btn).performClick();
        // The same dialog object is reused for both attempts, because a short password leaves it
        // open.
        Dialog password = ShadowDialog.getLatestDialog();
        VaultTest.typePassword(password, "123");
        password.findViewById(R.id.notify_alert_confirm).performClick();
        assertEquals(margin.getString(R.string.edit_safe_password_tip), ShadowToast.getTextOfLatestToast());
        // A null last request shows the three-digit password was refused locally and no pay
        // request was sent.
        assertNull(server.last(PAY));

        // Registered only after the refused attempt, so that attempt could not have been answered.
        server.reply(PAY, "{\"type\":\"1\",\"msg\":\"\",\"result\":\"\"}");
        VaultTest.typePassword(password, "123456");
        password.findViewById(R.id.notify_alert_confirm).performClick();
        TestServer.await(margin::isFinishing);
        assertEquals(margin.getString(R.string.commits_success), ShadowToast.getTextOfLatestToast());
        // The pay request carries the password as typed and the project id 11 that the start
        // Intent gave DetailsActivity.
        assertEquals("123456", server.last(PAY).fields.get("password"));
        assertEquals("11", server.last(PAY).fields.get("project_id"));
    }

    /**
     * Builds a detail reply with only the status varying. The fixed margin "500" and advertiser
     * "1" are what the pay-path assertions depend on.
     */
    private static String detail(String status) {
        return "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"name\":\"City screens\",\"city\":\"Shenzhen\",\"username\":\"Li Wei\","
                + "\"phone\":\"13800000000\",\"wechat\":\"liwei88\",\"advantage\":\"Ten screens downtown\",\"status\":\"" + status + "\","
                + "\"reason\":\"\",\"margin\":\"500\",\"advertiser\":\"1\"}}";
    }
}
