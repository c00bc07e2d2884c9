/*
 * Exercises the C merchant's order screens under Robolectric against a StandInServer that is
 * started fresh for every test. Each test registers a reply for an endpoint before it builds the
 * screen or clicks the control that calls it, and then checks both what the screen shows and the
 * fields of the request the server recorded. The orders helper waits until the pager's current
 * list has rows. The order helper builds a detail screen for a type and id and waits for it to
 * load. Most tests rely on these two helpers.
 */
package com.pelrefen.adclub.kuo;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.kuo.RechargeTradeDetailActivity;
import com.pelrefen.adclub.activity.kuo.TransactionDetailsActivity;
import com.pelrefen.adclub.activity.kuo.TransactionOrderDetailsActivity;
import com.pelrefen.adclub.activity.kuo.TransactionRecordActivity;
import com.pelrefen.adclub.activity.kuo.WithdrawTradeDetailActivity;
import com.pelrefen.adclub.home.HomeTests;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/**
 * The C merchant's recharge and withdraw orders, handling one order, and the C trade flow.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeOrdersTest {
    /**
     * One recharge order with status "1" and orderid "66". Tests derive variants from it with
     * exact string replace calls, so if the key spacing or the quoting here changes, a replace can
     * match nothing and the variant silently equals this original.
     */
    private static final String ORDERS = Kuo.ok("{\"orderList\":[{\"orderTime\":\"2024-05-01\",\"orderAmount\":\"20\","
            + "\"orderStatus\":\"1\",\"odd\":\"R-1\",\"orderlater\":\"0\",\"orderid\":\"66\"}]}");
    /**
     * Created in setUp and stopped in tearDown, so replies and recorded requests never carry over
     * between tests.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls until the list of the page the pager currently shows exists and has at least one row,
     * then looks it up again and returns it. Looking it up again is needed because the lambda
     * cannot hand its local list back to the caller.
     */
    private static ListView orders(TransactionRecordActivity activity) throws Exception {
        TestServer.await(() -> {
            ListView list = currentList(activity);
            // The list is null while the page's fragment has no view yet, which keeps the wait
            // going instead of throwing.
            return list != null && list.getAdapter().getCount() > 0;
        });
        return currentList(activity);
    }

    /** The list of the orders page the pager shows. */
    private static ListView currentList(TransactionRecordActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.transaction_record_viewPager);
        // Picks the fragment at the pager's current index. This assumes the fragment manager lists
        // the pages in pager order, so that with the second tab selected get(1) is the withdraw
        // page.
        View page = activity.getSupportFragmentManager().getFragments().get(pager.getCurrentItem()).getView();
        return page == null ? null : (ListView) page.findViewById(R.id.transaction_order_refresh_list_view);
    }

    @Test
    public void rechargeAndWithdrawOrdersOpenTheirOrder() throws Exception {
        server.reply("api.php/home/challange/crefillorder", ORDERS);
        // The withdraw endpoint answers with status "0" and id "67", so each assertion can tell
        // which tab produced the order it opened.
        server.reply("api.php/home/challange/creflectorder", ORDERS.replace("\"orderStatus\":\"1\"", "\"orderStatus\":\"0\"")
                .replace("\"66\"", "\"67\""));
        TransactionRecordActivity activity = Robolectric.buildActivity(TransactionRecordActivity.class).setup().get();
        ListView recharge = orders(activity);
        // Status "1" from ORDERS is expected to render as transaction_r_order_status2.
        assertEquals(Kuo.string(R.string.transaction_r_order_status2), Kuo.text(Kuo.row(recharge, 0), R.id.item_transaction_order_status));
        Kuo.clickRow(recharge, 0);
        Intent next = Kuo.next(activity);
        assertEquals(TransactionOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The recharge tab passes type "0" and the order's orderid "66", not its odd value "R-1".
        assertEquals("0", next.getStringExtra("type"));
        assertEquals("66", next.getStringExtra("id"));

        ((TabLayout) activity.findViewById(R.id.transaction_record_tabLayout)).getTabAt(1).select();
        // The withdraw page loads when its tab is selected, so the test waits for that request
        // before it reads the list.
        TestServer.await(() -> server.last("api.php/home/challange/creflectorder") != null);
        ListView withdraw = orders(activity);
        Kuo.clickRow(withdraw, 0);
        next = Kuo.next(activity);
        // The withdraw tab passes type "1" with its own orderid "67".
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("67", next.getStringExtra("id"));

        activity.findViewById(R.id.transaction_record_detailed).performClick();
        assertEquals(TransactionDetailsActivity.class.getName(), Kuo.next(activity).getComponent().getClassName());
    }

    /**
     * Registers the detail reply for the given path, then builds the detail screen with the given
     * type and id "66". It checks that the screen sent orderid "66" and waits until order_id shows
     * "R-66", which comes from the reply's orderid field.
     */
    private TransactionOrderDetailsActivity order(String type, String path, String result) throws Exception {
        server.reply(path, Kuo.ok(result));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionOrderDetailsActivity.class)
                .putExtra("type", type).putExtra("id", "66");
        TransactionOrderDetailsActivity activity = Robolectric.buildActivity(TransactionOrderDetailsActivity.class, intent).setup().get();
        assertEquals("66", Kuo.sent(server, path).fields.get("orderid"));
        TestServer.await(() -> "R-66".equals(Kuo.text(activity.findViewById(R.id.order_id), R.id.order_id)));
        return activity;
    }

    private TransactionOrderDetailsActivity paidRecharge() throws Exception {
        // Type "0" makes the screen fetch crefilldetail, and the reply carries status "1" and
        // later "0".
        return order("0", "api.php/home/challange/crefilldetail", "{\"orderid\":\"R-66\",\"ccount\":\"20\",\"platform\":\"Alpha\","
                + "\"status\":\"1\",\"later\":\"0\"}");
    }

    @Test
    public void aPaidRechargeIsConfirmedOrDelayed() throws Exception {
        TransactionOrderDetailsActivity activity = paidRecharge();
        // A recharge in this state is titled transaction_order_title1.
        assertEquals(Kuo.string(R.string.transaction_order_title1), Kuo.text(activity.findViewById(R.id.t_order_d_title), R.id.t_order_d_title));
        server.reply("api.php/home/challange/confirmorder", Kuo.ok("{}"));
        activity.findViewById(R.id.t_order_d_r_confirm_pay_tv).performClick();
        // The confirm request goes out only after the dialog's positive button is pressed, so the
        // request check must follow this click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("66", Kuo.sent(server, "api.php/home/challange/confirmorder").fields.get("orderid"));
        // Waits through Kuo.awaitPopup before the test moves on to the delay step.
        Kuo.awaitPopup();

        server.reply("api.php/home/challange/orderLater", Kuo.ok("\"ok\""));
        activity.findViewById(R.id.t_order_d_r_delayed_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Kuo.sent(server, "api.php/home/challange/orderLater");
        // After the delay is accepted, the delayed button's text switches to set_delayed2.
        TestServer.await(() -> Kuo.string(R.string.set_delayed2).equals(
                Kuo.text(activity.findViewById(R.id.t_order_d_r_delayed_tv), R.id.t_order_d_r_delayed_tv)));
    }

    @Test
    public void aRechargeIsMadeInvalidWithAReason() throws Exception {
        TransactionOrderDetailsActivity activity = paidRecharge();
        activity.findViewById(R.id.t_order_d_r_set_invalid_tv).performClick();
        PopupWindow reasons = Kuo.popup();
        // Confirming before any reason is picked only raises the invalid_reason_chose toast. The
        // same popup stays usable for the next clicks.
        reasons.getContentView().findViewById(R.id.invalid_reason_pop_confirm).performClick();
        assertEquals(Kuo.string(R.string.invalid_reason_chose), ShadowToast.getTextOfLatestToast());

        reasons.getContentView().findViewById(R.id.invalid_reason_pop_reason2).performClick();
        reasons.getContentView().findViewById(R.id.invalid_reason_pop_confirm).performClick();
        Kuo.awaitPopup();
        server.reply("api.php/home/challange/nullifyOrder", Kuo.ok("\"ok\""));
        Kuo.popup().getContentView().findViewById(R.id.seed_record_confirm).performClick();
        // Picking the second reason sends nullifyreason "2". The request is sent only from the
        // second popup's seed_record_confirm, whose reply is registered just before that click.
        assertEquals("2", Kuo.sent(server, "api.php/home/challange/nullifyOrder").fields.get("nullifyreason"));
        // The invalid label shows the invalid_reason prefix followed by the chosen reason's text.
        TestServer.await(() -> (Kuo.string(R.string.invalid_reason) + Kuo.string(R.string.invalid_tv_reason2)).equals(
                Kuo.text(activity.findViewById(R.id.t_order_d_r_invalid_tv), R.id.t_order_d_r_invalid_tv)));
    }

    @Test
    public void aWithdrawIsPaidOut() throws Exception {
        // Type "1" makes the screen fetch creflectdetail instead. The reply adds ccount_c and the
        // payee's name and account, with status "0".
        TransactionOrderDetailsActivity activity = order("1", "api.php/home/challange/creflectdetail", "{\"orderid\":\"R-66\","
                + "\"ccount\":\"20\",\"ccount_c\":\"19\",\"status\":\"0\",\"payeename\":\"Ann\",\"bankacccount\":\"6222\"}");
        assertEquals("Ann", Kuo.text(activity.findViewById(R.id.t_order_d_w_payee_name_tv), R.id.t_order_d_w_payee_name_tv));
        activity.findViewById(R.id.t_order_d_w_payed_tv).performClick();
        Kuo.awaitPopup();
        server.reply("api.php/home/challange/tobeconfirm", Kuo.ok("{}"));
        Kuo.popup().getContentView().findViewById(R.id.seed_record_confirm).performClick();
        // The pay-out request carries the intent's id "66", not the displayed "R-66".
        assertEquals("66", Kuo.sent(server, "api.php/home/challange/tobeconfirm").fields.get("orderid"));
    }

    @Test
    public void theTradeFlowShowsTotalsAndBothKinds() throws Exception {
        // The reply gives the recharge total, the withdraw total and one detail row.
        String flow = Kuo.ok("{\"refill\":\"120.00\",\"reflect\":\"30.00\",\"details_list\":[{\"details_time\":\"2024-05-01\","
                + "\"details_c\":\"-5\",\"details_user\":\"ann\",\"details_balance\":\"95\"}]}");
        server.reply("api.php/home/challange/traderecord", flow);
        TransactionDetailsActivity activity = Robolectric.buildActivity(TransactionDetailsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.transaction_details_refresh_list_view);
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("120.00", Kuo.text(activity.findViewById(R.id.c_recharge_total_tv), R.id.c_recharge_total_tv));
        // Flow rows reuse the item_transaction_order_status id, and here it shows details_user.
        assertEquals("ann", Kuo.text(Kuo.row(list, 0), R.id.item_transaction_order_status));

        activity.findViewById(R.id.recharge_record_btn).performClick();
        Intent recharge = Kuo.next(activity);
        assertEquals(RechargeTradeDetailActivity.class.getName(), recharge.getComponent().getClassName());
        activity.findViewById(R.id.withdraw_record_btn).performClick();
        Intent withdraw = Kuo.next(activity);
        // Builds the withdraw trade screen from the intent the button started, so that it fetches
        // the same traderecord endpoint.
        WithdrawTradeDetailActivity withdrawals = Robolectric.buildActivity(WithdrawTradeDetailActivity.class, withdraw).setup().get();
        ListView rows = (ListView) withdrawals.findViewById(R.id.transaction_details_refresh_list_view);
        TestServer.await(() -> rows.getAdapter().getCount() == 1);
        // The latest traderecord request comes from the withdraw screen and carries type "2".
        assertEquals("2", server.last("api.php/home/challange/traderecord").fields.get("type"));
    }

    @Test
    public void comingBackAfterASecondPageShowsPageOneOnce() throws Exception {
        String recharge = "api.php/home/challange/crefillorder";
        server.reply(recharge, ORDERS);
        ActivityController<TransactionRecordActivity> controller = Robolectric.buildActivity(TransactionRecordActivity.class).setup();
        TransactionRecordActivity activity = controller.get();
        ListView list = orders(activity);
        // The second page has a distinct odd value and id, so the assertions below can tell
        // whether it is still in the list.
        server.reply(recharge, ORDERS.replace("\"R-1\"", "\"R-2\"").replace("\"66\"", "\"68\""));
        HomeTests.drag((PullToRefreshLayout) list.getParent(), false);
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        // The drag loaded more rows, asking for page "2" and appending to get two rows.
        assertEquals("2", server.last(recharge).fields.get("page"));

        // Back from the order, whose status has moved on meanwhile.
        server.reply(recharge, ORDERS.replace("\"orderStatus\":\"1\"", "\"orderStatus\":\"2\""));
        // Pausing and resuming reloads the list from page 1.
        controller.pause().resume();
        // Waits on the last row becoming status3 (status "2"). That last row is the page-two order
        // until the reload lands.
        TestServer.await(() -> Kuo.string(R.string.transaction_r_order_status3).equals(
                Kuo.text(Kuo.row(list, list.getAdapter().getCount() - 1), R.id.item_transaction_order_status)));
        assertEquals("1", server.last(recharge).fields.get("page"));
        // One row that is R-1 shows the reload replaced the rows rather than appending to the two
        // already shown.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("R-1", Kuo.text(Kuo.row(list, 0), R.id.order_id));
    }

    @Test
    public void aRechargeOrderWithoutAStatusStillShowsItsDetails() throws Exception {
        // This order has no orderStatus and no orderlater key.
        server.reply("api.php/home/challange/crefillorder", Kuo.ok("{\"orderList\":[{\"orderTime\":\"2024-05-02\","
                + "\"orderAmount\":\"35\",\"odd\":\"R-9\",\"orderid\":\"69\"}]}"));
        TransactionRecordActivity activity = Robolectric.buildActivity(TransactionRecordActivity.class).setup().get();
        View row = Kuo.row(orders(activity), 0);
        assertEquals("2024-05-02", Kuo.text(row, R.id.item_transaction_order_time));
        assertEquals("35", Kuo.text(row, R.id.item_transaction_order_amount));
        // The time, amount and odd value still render from the row's other keys.
        assertEquals("R-9", Kuo.text(row, R.id.order_id));
    }
}
