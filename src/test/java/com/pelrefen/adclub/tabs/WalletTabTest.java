/*
 * Checks the wallet page of MainActivity. After switching to the second page, the test waits for
 * the cb_home reply to make the match dot visible, then checks that pull-to-refresh reloads the
 * page. Finally it clicks every tile and asserts the activity each one starts. loads counts
 * cb_home requests in the server's log, and that count is how reloads are measured. The second
 * reply, with tips false, hides the dot, so the dot's change marks the reload's arrival.
 */
package com.pelrefen.adclub.tabs;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.home.ChallengeActivity;
import com.pelrefen.adclub.activity.home.FinancialBenefitsActivity;
import com.pelrefen.adclub.activity.home.MyTeamWebActivity;
import com.pelrefen.adclub.activity.home.OpenMineListActivity;
import com.pelrefen.adclub.activity.home.UserDreamsActivity;
import com.pelrefen.adclub.activity.message.SystemMessageMainActivity;
import com.pelrefen.adclub.activity.referendum.ReferendumActivity;
import com.pelrefen.adclub.activity.register.MainActivity;
import com.pelrefen.adclub.activity.vitality.ExerciseActivity;
import com.pelrefen.adclub.activity.vitality.VitalityActivity;
import com.pelrefen.adclub.activity.wallet.DigitalWalletActivity;
import com.pelrefen.adclub.fragment.HomeNewFragment2;
import com.pelrefen.adclub.home.HomeTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/**
 * The wallet home tab (HomeNewFragment2, MainActivity's second page): the screens its tiles open.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTabTest {
    private static final String HOME = "api.php/home/index/cb_home";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // With tips true in this reply, the test expects the match dot to become visible, and that
        // is the signal it waits for.
        server.reply(HOME, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"image\":\"\",\"challengeself\":\"1\","
                + "\"tips\":true,\"truename\":\"Ann Lee\",\"ue_account\":\"ann\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Counts every recorded request to HOME. The first load and each reload add one.
     */
    private int loads() {
        int count = 0;
        for (StandInServer.Request request : server.requests()) {
            count += request.path.equals(HOME) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        MainActivity activity = Tabs.launch();
        activity.findViewById(R.id.main_tab_wallet).performClick();
        // Clicking the wallet tab moves the pager to index 1, the page holding HomeNewFragment2.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.main_viewpager)).getCurrentItem());
        final View page = Tabs.tab(activity, HomeNewFragment2.class).getView();
        TestServer.await(() -> page.findViewById(R.id.match_dot).getVisibility() == View.VISIBLE);

        // Pulling down reloads the page; once the reply is in, the next pull reloads it again.
        server.reply(HOME, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"tips\":false}}");
        // Counting before the pull gives a base, so the later checks hold however many loads the
        // launch made.
        int loads = loads();
        HomeTests.drag(page.findViewById(R.id.pull), true);
        // The dot going GONE shows that the reload's reply, with tips false, has been applied.
        TestServer.await(() -> page.findViewById(R.id.match_dot).getVisibility() == View.GONE);
        assertEquals(loads + 1, loads());
        HomeTests.drag(page.findViewById(R.id.pull), true);
        // The second pull counts only after the first reply is in, and the test waits for exactly
        // one more request than the base plus one.
        TestServer.await(() -> loads() == loads + 2);

        Tabs.opens(activity, page.findViewById(R.id.iv_msg), SystemMessageMainActivity.class);
        Tabs.opens(activity, page.findViewById(R.id.message_re), SystemMessageMainActivity.class);
        // my_mine and yun_mine open the same screen, told apart by the int extra "user_dream": 1
        // for my_mine, 2 for yun_mine. A default of -1 makes a missing extra fail.
        assertEquals(1, Tabs.opens(activity, page.findViewById(R.id.my_mine), UserDreamsActivity.class).getIntExtra("user_dream", -1));
        assertEquals(2, Tabs.opens(activity, page.findViewById(R.id.yun_mine), UserDreamsActivity.class).getIntExtra("user_dream", -1));
        Tabs.opens(activity, page.findViewById(R.id.mine_architecture), MyTeamWebActivity.class);
        Tabs.opens(activity, page.findViewById(R.id.assets), DigitalWalletActivity.class);
        Tabs.opens(activity, page.findViewById(R.id.mine_product), OpenMineListActivity.class);
        Tabs.opens(activity, page.findViewById(R.id.mine_manage), FinancialBenefitsActivity.class);
        ViewGroup arc = (ViewGroup) page.findViewById(R.id.view_arc);
        // The arc's children open exercise, referendum, vitality and challenge in that order. The
        // loop pairs child i with items[i], so reordering either one breaks the match.
        Class<?>[] items = {ExerciseActivity.class, ReferendumActivity.class, VitalityActivity.class, ChallengeActivity.class};
        for (int i = 0; i < items.length; i++) {
            Tabs.opens(activity, arc.getChildAt(i), items[i]);
        }
    }
}
