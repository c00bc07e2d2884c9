/*
 * Robolectric tests for finance: the paged profit list in FinancialBenefitsActivity with its order
 * and totals screens, and IntoFinancialActivity, where a seed count and a plan chosen in a popup
 * are sent into finance. The list path LIST also feeds the totals screen and the dream-bag balance
 * of IntoFinancialActivity, so PAGE is registered for all three. Plans come from a separate path,
 * so pickPlan waits for the popup to fill before tapping. The refusal tests show the order of the
 * checks: an empty count first, then a missing plan, then a count above the balance, each with its
 * own toast and with no exchange request.
 */
package com.pelrefen.adclub.home;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.home.FinancialBenefitsActivity;
import com.pelrefen.adclub.activity.home.FinancialDetails;
import com.pelrefen.adclub.activity.home.FinancialDetailsActivity;
import com.pelrefen.adclub.activity.home.IntoFinancialActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static com.pelrefen.adclub.home.HomeTests.click;
import static com.pelrefen.adclub.home.HomeTests.confirmAlert;
import static com.pelrefen.adclub.home.HomeTests.next;
import static com.pelrefen.adclub.home.HomeTests.text;
import static com.pelrefen.adclub.home.HomeTests.toast;
import static com.pelrefen.adclub.home.HomeTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The finance profit list with paging (FinancialBenefitsActivity), its order and totals pages,
 * and putting dream-bag seeds into finance (IntoFinancialActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest {
    /**
     * Path for the profit list; its reply also carries the dream bag, the highest interest and the
     * profit totals.
     */
    private static final String LIST = "api.php/home/index/aibaodetail";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        HomeTests.signIn();
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Two rows, f1 with status 0 and f2 with status 1, plus totals: dream bag 3000, highest
     * interest 20, total profit 450.
     */
    private static final String PAGE = "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"dreambag\":\"3000\",\"highestinterest\":\"20\","
            + "\"totalprofit\":\"450\",\"expectprofit\":\"900\",\"profitdetail\":[{\"date\":\"05-01\",\"plan\":\"30\","
            + "\"number\":\"1000\",\"benefit\":\"150\",\"status\":\"0\",\"financeid\":\"f1\"},{\"date\":\"04-01\","
            + "\"plan\":\"60\",\"number\":\"2000\",\"benefit\":\"300\",\"status\":\"1\",\"financeid\":\"f2\"}]}}";

    @Test
    public void theProfitListPagesAndARowOpensItsOrder() throws Exception {
        server.reply(LIST, PAGE);
        final FinancialBenefitsActivity activity = Robolectric.buildActivity(FinancialBenefitsActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.refresh_list_view);
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        // The first load asks for page 1.
        assertEquals("1", server.last(LIST).fields.get("page"));
        View row = list.getAdapter().getView(0, null, list);
        // Plan 30 is shown with a day suffix.
        assertEquals("30天", ((TextView) row.findViewById(R.id.f_plan)).getText().toString());
        // Status code 0 shows f_status_1, and code 1 shows f_status_2 further down, one higher
        // than the code.
        assertEquals(s(R.string.f_status_1), ((TextView) row.findViewById(R.id.f_status)).getText().toString());

        // The next page comes back empty.
        server.reply(LIST, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"profitdetail\":[]}}");
        HomeTests.drag((PullToRefreshLayout) activity.findViewById(R.id.refresh_layout), false);
        TestServer.await(() -> s(R.string.no_more_message).equals(toast()));
        // The load after the drag asks for page 2; the empty result leaves the two rows in place
        // and shows the no-more toast.
        assertEquals("2", server.last(LIST).fields.get("page"));
        assertEquals(2, list.getAdapter().getCount());

        // Clicking row 1 passes that row's financeid, f2, as the id extra.
        shadowOf(list).performItemClick(1);
        Intent intent = next(activity);
        assertEquals(FinancialDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("f2", intent.getStringExtra("id"));
        click(activity, R.id.details);
        assertEquals(FinancialDetails.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void anEmptyFirstPageShowsTheNoDataImage() throws Exception {
        // An empty first page shows the no-data layout instead of rows.
        server.reply(LIST, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"profitdetail\":[]}}");
        final FinancialBenefitsActivity activity = Robolectric.buildActivity(FinancialBenefitsActivity.class).setup().get();
        TestServer.await(() -> activity.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theOrderAndTheTotalsShowWhatTheServerSends() throws Exception {
        server.reply("api.php/home/index/iboxdetail", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"date\":\"04-01\","
                + "\"plan\":\"60\",\"number\":\"2000\",\"benefit\":\"300\",\"status\":\"1\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinancialDetailsActivity.class);
        intent.putExtra("id", "f2");
        final FinancialDetailsActivity order = Robolectric.buildActivity(FinancialDetailsActivity.class, intent).setup().get();
        TestServer.await(() -> "300".equals(text(order, R.id.f_benefits)));
        // The order screen sends its id extra as the id field.
        assertEquals("f2", server.last("api.php/home/index/iboxdetail").fields.get("id"));
        // Status 1 shows f_status_2, the same shift as in the list.
        assertEquals(s(R.string.f_status_2), text(order, R.id.f_status));

        server.reply(LIST, PAGE);
        final FinancialDetails totals = Robolectric.buildActivity(FinancialDetails.class).setup().get();
        TestServer.await(() -> "450".equals(text(totals, R.id.f_total_profit)));
        // Highest interest 20 is shown with a percent sign.
        assertEquals("20%", text(totals, R.id.f_highest_interest));
    }

    /**
     * Four plans, p1 to p4; the popup's task_pop_package1 button posts p1, as the tests below
     * show.
     */
    private static final String PACKAGES = "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"financepackagelist\":["
            + "{\"packageid\":\"p1\",\"days\":\"30\",\"income\":\"0.5\"},{\"packageid\":\"p2\",\"days\":\"60\",\"income\":\"0.6\"},"
            + "{\"packageid\":\"p3\",\"days\":\"90\",\"income\":\"0.7\"},{\"packageid\":\"p4\",\"days\":\"180\",\"income\":\"0.8\"}]}}";

    /**
     * Registers the balance and plan replies, waits until the balance shows 3000 and the plans
     * have been requested, then calls HomeTests.idle before handing back the screen.
     */
    private IntoFinancialActivity intoFinance() throws Exception {
        server.reply(LIST, PAGE);
        server.reply("api.php/home/index/aibaopackage", PACKAGES);
        final IntoFinancialActivity activity = Robolectric.buildActivity(IntoFinancialActivity.class).setup().get();
        TestServer.await(() -> text(activity, R.id.f_dream_bag).contains("3000")
                && server.last("api.php/home/index/aibaopackage") != null);
        HomeTests.idle();
        return activity;
    }

    /**
     * Opens the plan popup, waits for the plans, which come with their own reply, taps one and
     * closes the popup with the given button.
     */
    private static View pickPlan(IntoFinancialActivity activity, int plan, int close) throws Exception {
        click(activity, R.id.select_financial_plan);
        final View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The plans arrive with their own reply; the second plan's label stays empty until they
        // are filled in.
        TestServer.await(() -> ((TextView) pop.findViewById(R.id.task_pop_package2)).length() > 0);
        pop.findViewById(plan).performClick();
        pop.findViewById(close).performClick();
        HomeTests.idle();
        return pop;
    }

    @Test
    public void puttingSeedsIntoFinanceSendsTheCountAndThePlan() throws Exception {
        server.reply("api.php/home/index/exchangeaibao", "{\"type\":\"1\",\"msg\":\"\",\"result\":{}}");
        final IntoFinancialActivity activity = intoFinance();
        type(activity, R.id.f_plant_number, "100");
        // With 100 seeds and plan p1 (30 days, income 0.5), the popup shows 115.000CB as income.
        View pop = pickPlan(activity, R.id.task_pop_package1, R.id.task_pop_confirm);
        assertEquals("115.000CB", ((TextView) pop.findViewById(R.id.finance_income2)).getText().toString());

        click(activity, R.id.into_f_commit);
        // Commit first asks for confirmation; the exchange is posted only after confirmAlert.
        confirmAlert();
        TestServer.await(() -> server.last("api.php/home/index/exchangeaibao") != null);
        StandInServer.Request sent = server.last("api.php/home/index/exchangeaibao");
        assertEquals("100", sent.fields.get("seedscount"));
        assertEquals("p1", sent.fields.get("packageid"));
        assertEquals(HomeTests.TOKEN, sent.fields.get("token"));
    }

    @Test
    public void noCountNoPlanOrTooManySeedsAreRefused() throws Exception {
        final IntoFinancialActivity activity = intoFinance();
        // With no count, the count check fires before any other.
        click(activity, R.id.into_f_commit);
        assertEquals(s(R.string.please_input_seeds_count), toast());
        // 5000 is above the 3000 balance, but the plan check comes first.
        type(activity, R.id.f_plant_number, "5000");
        click(activity, R.id.into_f_commit);
        assertEquals(s(R.string.f_select_plan), toast());

        pickPlan(activity, R.id.task_pop_package2, R.id.task_pop_confirm);
        click(activity, R.id.into_f_commit);
        // With plan p2 picked, 5000 against a balance of 3000 gives not-enough.
        assertEquals(s(R.string.f_number_not_enough), toast());
        assertNull(server.last("api.php/home/index/exchangeaibao"));
    }

    @Test
    public void aCountChangedAfterACancelledPlanPopupIsTheOneSent() throws Exception {
        server.reply("api.php/home/index/exchangeaibao", "{\"type\":\"1\",\"msg\":\"\",\"result\":{}}");
        final IntoFinancialActivity activity = intoFinance();
        type(activity, R.id.f_plant_number, "100");
        // Cancel closes the popup, yet p1 stays selected, as the packageid sent below shows.
        pickPlan(activity, R.id.task_pop_package1, R.id.task_pop_cancel);

        // The count is read at commit, so 200 typed after the popup is the one sent.
        type(activity, R.id.f_plant_number, "200");
        click(activity, R.id.into_f_commit);
        confirmAlert();
        TestServer.await(() -> server.last("api.php/home/index/exchangeaibao") != null);
        assertEquals("200", server.last("api.php/home/index/exchangeaibao").fields.get("seedscount"));
        assertEquals("p1", server.last("api.php/home/index/exchangeaibao").fields.get("packageid"));
    }

    @Test
    public void withoutABalanceAnyCountIsNotEnough() throws Exception {
        // No reply for the balance: the stand-in answers with its failure envelope.
        server.reply("api.php/home/index/aibaopackage", PACKAGES);
        // With no list reply the failure toast contains "no reply for", and the balance is never
        // set.
        final IntoFinancialActivity activity = Robolectric.buildActivity(IntoFinancialActivity.class).setup().get();
        TestServer.await(() -> toast() != null && toast().contains("no reply for"));
        type(activity, R.id.f_plant_number, "100");
        click(activity, R.id.into_f_commit);
        // The plan check still comes before the balance check.
        assertEquals(s(R.string.f_select_plan), toast());

        pickPlan(activity, R.id.task_pop_package1, R.id.task_pop_confirm);
        click(activity, R.id.into_f_commit);
        // With no balance, even 100 seeds are not enough.
        assertEquals(s(R.string.f_number_not_enough), toast());
        assertNull(server.last("api.php/home/index/exchangeaibao"));
    }
}
