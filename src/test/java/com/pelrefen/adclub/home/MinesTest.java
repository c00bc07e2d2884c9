/*
 * Checks the mines list, the open-mine form with its pay password, and the count-down page against
 * canned replies. setUp only signs in and starts the server; each test or openMine registers the
 * replies it needs before building the activity. The opening flow goes from the amount field to
 * the pay-password dialog, then the password check request, then the open request, then a success
 * toast and the mines list. The refusal test walks the checks in the order the screen applies
 * them.
 */
package com.pelrefen.adclub.home;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.home.CountDownActivity;
import com.pelrefen.adclub.activity.home.OpenMineActivity;
import com.pelrefen.adclub.activity.home.OpenMineDetailsActivity;
import com.pelrefen.adclub.activity.home.OpenMineListActivity;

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
import static org.junit.Assert.assertTrue;

/**
 * My mines (OpenMineListActivity), opening a mine with the pay password (OpenMineActivity) and the
 * count-down page.
 */
@RunWith(RobolectricTestRunner.class)
public class MinesTest {
    private StandInServer server;

    /**
     * No shared replies here; each test registers its own before building the screen.
     */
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

    @Test
    public void myMinesListsTheMinesAndARowOpensItsDetails() throws Exception {
        // Two mines, m7 and m8; dreambag and sowtimes fill the header.
        server.reply("api.php/Home/index/getgrowseeds", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"dreambag\":\"5000\","
                + "\"sowtimes\":\"3\",\"timeout\":\"\",\"growseedslist\":[{\"orderid\":\"m7\",\"user_jj_ts\":\"12\"},"
                + "{\"orderid\":\"m8\",\"user_jj_ts\":\"4\"}]}}");
        final OpenMineListActivity activity = Robolectric.buildActivity(OpenMineListActivity.class).setup().get();
        final LinearLayout container = activity.findViewById(R.id.container);
        // The rows are inflated into a LinearLayout, so the wait counts its children rather than
        // adapter items.
        TestServer.await(() -> container.getChildCount() == 2);

        assertEquals("5000", text(activity, R.id.mine_c_number));
        assertEquals("3", text(activity, R.id.open_mine_times));
        // The list request carries the token stored by signIn.
        assertEquals(HomeTests.TOKEN, server.last("api.php/Home/index/getgrowseeds").fields.get("token"));
        // Rows follow the reply's order, so the first row's root opens m7's details.
        container.getChildAt(0).findViewById(R.id.root).performClick();
        Intent intent = next(activity);
        assertEquals(OpenMineDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("m7", intent.getStringExtra("mineId"));

        click(activity, R.id.explain);
        assertEquals(CountDownActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void theCountDownPageGoesBack() {
        // Needs no server reply; only the back button is exercised.
        CountDownActivity activity = Robolectric.buildActivity(CountDownActivity.class).setup().get();
        click(activity, R.id.count_down_back_btn);
        assertTrue(activity.isFinishing());
    }

    private OpenMineActivity openMine() throws Exception {
        // Limits for the form: minimum 1000, maximum 8000, steps of 500, and calculationforce 12,
        // shown as "12%".
        server.reply("api.php/home/index/cb_minefield", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"dreambag\":\"10,000\","
                + "\"minquantity\":\"1000\",\"maxquantity\":\"8000\",\"multiple\":\"500\",\"calculationforce\":\"12\"}}");
        final OpenMineActivity activity = Robolectric.buildActivity(OpenMineActivity.class).setup().get();
        // The "12%" text marks that the field reply has been applied.
        TestServer.await(() -> "12%".equals(text(activity, R.id.suanli)));
        return activity;
    }

    @Test
    public void openingAMineChecksThePasswordThenSendsTheAmount() throws Exception {
        server.reply("api.php/home/task/checksecpwd", "{\"type\":\"1\",\"msg\":\"\"}");
        server.reply("api.php/home/index/cb_minefield_cl", "{\"type\":\"1\",\"msg\":\"\"}");
        final OpenMineActivity activity = openMine();
        // The dreambag string is shown as given, with " CB" appended.
        assertEquals("10,000 CB", text(activity, R.id.usable_c));

        type(activity, R.id.open_number, "1500");
        // Typing 1500 updates the expected income at once, before confirming.
        assertEquals("2760.00CB", text(activity, R.id.income));
        click(activity, R.id.confirm);
        // Opens the six-box dialog and confirms; the screen sends the password check first, then
        // the open request.
        enterPassword("123456");
        TestServer.await(() -> s(R.string.open_mine_success).equals(toast()));

        assertEquals("123456", server.last("api.php/home/task/checksecpwd").fields.get("password"));
        StandInServer.Request open = server.last("api.php/home/index/cb_minefield_cl");
        assertEquals("1500", open.fields.get("amount"));
        // The same password goes to both requests: "password" for the check and "paypwd" for the
        // open.
        assertEquals("123456", open.fields.get("paypwd"));
        Intent intent = next(activity);
        assertEquals(OpenMineListActivity.class.getName(), intent.getComponent().getClassName());
        // On success the mines list opens with type "1".
        assertEquals("1", intent.getStringExtra("type"));
    }

    @Test
    public void anAmountThatIsNotAMultipleOrAShortPasswordIsRefused() throws Exception {
        OpenMineActivity activity = openMine();
        // An empty amount is refused first.
        click(activity, R.id.confirm);
        assertEquals(s(R.string.input_mine_number), toast());

        type(activity, R.id.open_number, "1200");
        click(activity, R.id.confirm);
        // 1200 is not a multiple of 500, so the message wraps "500" between two string parts.
        assertEquals(s(R.string.input_number_times1) + "500" + s(R.string.input_number_times2), toast());

        // 1000 meets the minimum and is two steps of 500, so it passes and the password dialog
        // opens.
        type(activity, R.id.open_number, "1000");
        click(activity, R.id.confirm);
        enterPassword("123");
        assertEquals(s(R.string.edit_safe_password_tip), toast());
        // A three-character password is refused before any check request, so last returns null.
        assertEquals(null, server.last("api.php/home/task/checksecpwd"));
    }
}
