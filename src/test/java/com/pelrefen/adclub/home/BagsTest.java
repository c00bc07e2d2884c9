package com.pelrefen.adclub.home;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.home.CuiHuaJiDetails;
import com.pelrefen.adclub.activity.home.DreamBagDetails;
import com.pelrefen.adclub.activity.home.ExchangeCWalletActivity;
import com.pelrefen.adclub.activity.home.ExchangeCWalletFromMyMineActivity;
import com.pelrefen.adclub.activity.home.FinancialBenefitsActivity;
import com.pelrefen.adclub.activity.home.IntoFinancialActivity;
import com.pelrefen.adclub.activity.home.MoneyBagDetails;
import com.pelrefen.adclub.activity.home.UserDreamsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static com.pelrefen.adclub.home.HomeTests.click;
import static com.pelrefen.adclub.home.HomeTests.enterPassword;
import static com.pelrefen.adclub.home.HomeTests.next;
import static com.pelrefen.adclub.home.HomeTests.text;
import static com.pelrefen.adclub.home.HomeTests.toast;
import static com.pelrefen.adclub.home.HomeTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The bags: my assets and catalyst pages (UserDreamsActivity), the catalyst, dream-bag and
 * reward-bag logs, and exchanging the reward or dream bag into the C-wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class BagsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        HomeTests.signIn();
        server = TestServer.start();
        // Totals used by the assets and catalyst pages: catalyst 42, dream bag 3000, reward bag
        // 800, total profit 450.
        server.reply("api.php/Home/index/homecenter", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"catalyst\":\"42\","
                + "\"dreampackage\":\"3000\",\"rewardpackage\":\"800\",\"totalprofit\":\"450\"}}");
        // Two catalyst lines; both the catalyst page and the catalyst log read this path.
        server.reply("api.php/Home/Index/catabagDetail", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"deallist\":["
                + "{\"date\":\"05-01\",\"amount\":\"2\"},{\"date\":\"05-02\",\"amount\":\"3\"}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Builds UserDreamsActivity with page index user_dream; type is added only when given, so null
     * leaves that extra absent.
     */
    private static UserDreamsActivity dreams(int page, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDreamsActivity.class);
        intent.putExtra("user_dream", page);
        if (type != null) {
            intent.putExtra("type", type);
        }
        return Robolectric.buildActivity(UserDreamsActivity.class, intent).setup().get();
    }

    @Test
    public void theAssetsPageShowsTheBagsAndOpensFinance() throws Exception {
        // Page 0 without a type is the assets page.
        final UserDreamsActivity activity = dreams(0, null);
        // Waits for the totals to arrive; the reward bag then shows in tv_money_package and total
        // profit in tv_my_all_earnings.
        TestServer.await(() -> "3000".equals(text(activity, R.id.tv_dream_package)));
        assertEquals("800", text(activity, R.id.tv_money_package));
        assertEquals("450", text(activity, R.id.tv_my_all_earnings));

        click(activity, R.id.finance_click);
        assertEquals(IntoFinancialActivity.class.getName(), next(activity).getComponent().getClassName());
        click(activity, R.id.finance_income_text);
        assertEquals(FinancialBenefitsActivity.class.getName(), next(activity).getComponent().getClassName());
        click(activity, R.id.iv_back_click);
        // Back only finishes the activity.
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void theCatalystPageShowsTheCountTheRecordsAndOpensTheLog() throws Exception {
        // Page 1 with type "1" shows the catalyst count and its record list.
        final UserDreamsActivity activity = dreams(1, "1");
        final ListView list = activity.findViewById(R.id.lv);
        // Waits for both the count and the list, since they come from separate requests.
        TestServer.await(() -> "42".equals(text(activity, R.id.cuihuaji_count)) && list.getAdapter().getCount() == 2);
        // The record request from this page asks for number 15.
        assertEquals("15", server.last("api.php/Home/Index/catabagDetail").fields.get("number"));

        // The obtain list starts hidden; tapping its tab shows it and hides the detail info, so
        // the two panels take turns.
        assertEquals(View.GONE, activity.findViewById(R.id.cuihuaji_obtain_list).getVisibility());
        click(activity, R.id.cuihuaji_obtain_record);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cuihuaji_obtain_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cuihuaji_detail_info).getVisibility());

        click(activity, R.id.btn_into_channel);
        assertEquals(CuiHuaJiDetails.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void theCatalystLogListsTheLinesAndSaysWhenThereAreNoMore() throws Exception {
        final CuiHuaJiDetails activity = Robolectric.buildActivity(CuiHuaJiDetails.class).setup().get();
        final ListView list = activity.findViewById(R.id.lv);
        // The adapter may be set only once the reply arrives, so it is checked for null before its
        // count is read.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        // Row 1 shows the second line's amount, 3.
        assertEquals("3", ((TextView) row.findViewById(R.id.number)).getText().toString());

        // The drag reloads from the same path, which still returns the same two lines; the no-more
        // toast follows, and the request after the drag carries number 17.
        HomeTests.drag((PullToRefreshLayout) activity.findViewById(R.id.pull), false);
        TestServer.await(() -> s(R.string.no_more_message).equals(toast()));
        assertEquals("17", server.last("api.php/Home/Index/catabagDetail").fields.get("number"));
    }

    @Test
    public void theDreamBagLogShowsEachLineWithItsTimeLeft() throws Exception {
        // One dream-bag line whose timeout is 3725.
        server.reply("api.php/Home/Index/dreambagDetail_log", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"deallist\":["
                + "{\"date\":\"05-01\",\"amount\":\"500\",\"timeout\":\"3725\"}]}}");
        final DreamBagDetails activity = Robolectric.buildActivity(DreamBagDetails.class).setup().get();
        final ListView list = activity.findViewById(R.id.lv);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("500", ((TextView) row.findViewById(R.id.number)).getText().toString());
        // 3725 seconds is 1 h 2 min 5 s, shown zero-padded as 01:02:05.
        assertEquals("01:02:05", ((TextView) row.findViewById(R.id.countdown)).getText().toString());
        // The dream-bag log is requested with number 20.
        assertEquals("20", server.last("api.php/Home/Index/dreambagDetail_log").fields.get("number"));
    }

    @Test
    public void theRewardBagLogShowsEachLine() throws Exception {
        // Reward count 800 and two lines, the first with timeout 0.
        server.reply("api.php/Home/Index/rewardbagDetail_log", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"rewardbagcount\":\"800\","
                + "\"deallist\":[{\"date\":\"05-01\",\"amount\":\"300\",\"timeout\":\"0\"},{\"date\":\"05-03\",\"amount\":\"500\",\"timeout\":\"60\"}]}}");
        final MoneyBagDetails activity = Robolectric.buildActivity(MoneyBagDetails.class).setup().get();
        final ListView list = activity.findViewById(R.id.lv);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("05-03", ((TextView) row.findViewById(R.id.date)).getText().toString());
        // The request carries the token from the sign-in in setUp.
        assertEquals(HomeTests.TOKEN, server.last("api.php/Home/Index/rewardbagDetail_log").fields.get("token"));
    }

    /**
     * Balance reply shared by both exchange tests: 5000 available, minquantity 1000, maxquantity
     * 5000, multiple 500.
     */
    private static final String BAG = "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"rewardbag\":\"5000\",\"minquantity\":\"1000\","
            + "\"maxquantity\":\"5000\",\"multiple\":\"500\"}}";

    @Test
    public void theRewardBagGoesIntoTheCWalletAfterThePassword() throws Exception {
        // Three replies in call order: balance, password check, exchange.
        server.reply("api.php/home/index/cb_yunminefield", BAG);
        server.reply("api.php/home/task/checksecpwd", "{\"type\":\"1\",\"msg\":\"\"}");
        server.reply("api.php/home/index/cb_yunminefield_cl", "{\"type\":\"1\",\"msg\":\"\"}");
        final ExchangeCWalletActivity activity = Robolectric.buildActivity(ExchangeCWalletActivity.class).setup().get();
        // The available amount is shown with a CB suffix, 5000CB.
        TestServer.await(() -> "5000CB".equals(text(activity, R.id.usable_c)));
        // The balance request names the bag as rewardbag.
        assertEquals("rewardbag", server.last("api.php/home/index/cb_yunminefield").fields.get("type"));

        type(activity, R.id.exchange_number, "500");
        click(activity, R.id.confirm);
        // 500 is below minquantity 1000, so the toast is the below-minimum text followed by the
        // minimum, 1000CB.
        assertEquals(s(R.string.input_exchange_c_less) + "1000CB", toast());

        // 1500 lies between 1000 and 5000 and is a multiple of 500.
        type(activity, R.id.exchange_number, "1500");
        click(activity, R.id.confirm);
        // Confirm leads to a password prompt; enterPassword types 654321.
        enterPassword("654321");
        TestServer.await(() -> s(R.string.exchange_c_wallet_success).equals(toast()));
        // The exchange request carries the amount, the password as paypwd, and the bag type.
        StandInServer.Request sent = server.last("api.php/home/index/cb_yunminefield_cl");
        assertEquals("1500", sent.fields.get("amount"));
        assertEquals("654321", sent.fields.get("paypwd"));
        assertEquals("rewardbag", sent.fields.get("type"));
    }

    @Test
    public void theDreamBagGoesIntoTheCWalletButNotAnEmptyAmount() throws Exception {
        server.reply("api.php/home/index/cb_yunminefield", BAG);
        server.reply("api.php/home/task/checksecpwd", "{\"type\":\"1\",\"msg\":\"\"}");
        server.reply("api.php/home/index/cb_yunminefield_cl", "{\"type\":\"1\",\"msg\":\"\"}");
        // Same flow as the reward bag, but from the dream bag.
        final ExchangeCWalletFromMyMineActivity activity = Robolectric.buildActivity(ExchangeCWalletFromMyMineActivity.class).setup().get();
        TestServer.await(() -> "5000CB".equals(text(activity, R.id.usable_c)));
        // Confirm with an empty amount shows the null-amount toast and stops before the password
        // step, so checksecpwd is never requested.
        click(activity, R.id.confirm);
        assertEquals(s(R.string.input_exchange_c_wallet_null), toast());
        assertNull(server.last("api.php/home/task/checksecpwd"));

        type(activity, R.id.exchange_number, "2000");
        click(activity, R.id.confirm);
        enterPassword("654321");
        TestServer.await(() -> s(R.string.exchange_c_wallet_success).equals(toast()));
        StandInServer.Request sent = server.last("api.php/home/index/cb_yunminefield_cl");
        assertEquals("2000", sent.fields.get("amount"));
        // This screen posts type dreambag instead of rewardbag.
        assertEquals("dreambag", sent.fields.get("type"));
    }
}
