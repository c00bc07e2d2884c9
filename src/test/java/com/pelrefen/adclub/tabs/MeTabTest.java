/*
 * Launches MainActivity with a stored token and a homecenter reply registered in setUp, switches
 * to the me tab, and checks UserCenterFragment. The tests cover its counters, its handling of a
 * refusal, and the activity and extras each row opens. openMe clicks the tab, checks that the
 * pager moved to page 3, and waits for the user name, since the homecenter request is
 * asynchronous. The refusal test registers a second reply for the same path, and that later reply
 * is the one the fragment receives.
 */
package com.pelrefen.adclub.tabs;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.qlibrary.utils.SPUtils;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.enterProjects.EnterProjectsActivity;
import com.pelrefen.adclub.activity.home.AccountCenterActivity;
import com.pelrefen.adclub.activity.home.ChallengeActivity;
import com.pelrefen.adclub.activity.home.FinancialBenefitsActivity;
import com.pelrefen.adclub.activity.home.TrainCreditActivity;
import com.pelrefen.adclub.activity.home.UserDreamsActivity;
import com.pelrefen.adclub.activity.home.UserLevelActivity;
import com.pelrefen.adclub.activity.kuo.MyCrowdFundingActivity;
import com.pelrefen.adclub.activity.prop.PropMallActivity;
import com.pelrefen.adclub.activity.referendum.ReferendumActivity;
import com.pelrefen.adclub.activity.register.MainActivity;
import com.pelrefen.adclub.activity.vault.SmallVaultActivity;
import com.pelrefen.adclub.activity.vitality.ExerciseActivity;
import com.pelrefen.adclub.activity.vitality.VitalityActivity;
import com.pelrefen.adclub.activity.wallet.DigitalWalletActivity;
import com.pelrefen.adclub.fragment.UserCenterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The me tab (UserCenterFragment, MainActivity's last page): the member's counters and the screens
 * its rows open.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private static final String CENTER = "api.php/Home/index/homecenter";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        SPUtils.putStringValue(RuntimeEnvironment.getApplication(), "user_info", "token", "t1");
        // peixunfen "12" comes back as the train_credit extra. The other counters are shown with
        // unit strings appended.
        server.reply(CENTER, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"peixunfen\":\"12\",\"catalyst\":\"3\","
                + "\"dreampackage\":\"320\",\"rewardpackage\":\"45\",\"activecode\":\"2\",\"totalprofit\":\"80\","
                + "\"challengepiece\":\"5\",\"vitality\":\"60\",\"activityforce\":\"8\",\"treasury\":\"150\","
                + "\"ue_truename\":\"Ann Lee\",\"autograph\":\"Dream big\",\"levelname\":\"Gold\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View openMe(MainActivity activity) throws Exception {
        activity.findViewById(R.id.main_tab_me).performClick();
        // The me tab is page 3 of the main pager.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.main_viewpager)).getCurrentItem());
        final View page = Tabs.tab(activity, UserCenterFragment.class).getView();
        TestServer.await(() -> "Ann Lee".equals(Tabs.text(page, R.id.tv_user_name)));
        return page;
    }

    @Test
    public void theMePageLoads() throws Exception {
        View page = openMe(Tabs.launch());
        // Package and vault counters append a space and the pcs unit. For example, dreampackage
        // "320" becomes "320" plus the space and pcs.
        String pcs = " " + page.getContext().getString(R.string.pcs);

        assertEquals("Dream big", Tabs.text(page, R.id.self_introduce));
        assertEquals("Gold", Tabs.text(page, R.id.tv_level));
        // The level label is visible after a successful load; the refusal test expects it gone.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_level).getVisibility());
        assertEquals("12 " + page.getContext().getString(R.string.feng), Tabs.text(page, R.id.tv_train_credits));
        assertEquals("320" + pcs, Tabs.text(page, R.id.tv_dream_package));
        assertEquals("45" + pcs, Tabs.text(page, R.id.tv_money_package));
        assertEquals("2 " + page.getContext().getString(R.string.ge), Tabs.text(page, R.id.tv_active_code));
        assertEquals("5 " + page.getContext().getString(R.string.piece), Tabs.text(page, R.id.tv_challenge));
        assertEquals("8 " + page.getContext().getString(R.string.current_vitality_unit), Tabs.text(page, R.id.activity_power_number));
        assertEquals("150" + pcs, Tabs.text(page, R.id.small_vault_tv));
        assertEquals("t1", server.last(CENTER).fields.get("token"));
    }

    @Test
    public void aRefusedMePageShowsTheServersWord() throws Exception {
        // Tabs.quiet runs first, and the refusal reply is registered after setUp's reply for the
        // same path.
        Tabs.quiet(server);
        server.reply(CENTER, "{\"type\":\"0\",\"msg\":\"please sign in again\"}");
        MainActivity activity = Tabs.launch();
        activity.findViewById(R.id.main_tab_me).performClick();
        // The server's msg appears verbatim as the toast, and the test waits for it because the
        // request is asynchronous.
        TestServer.await(() -> "please sign in again".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(View.GONE, Tabs.tab(activity, UserCenterFragment.class).getView().findViewById(R.id.tv_level).getVisibility());
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        MainActivity activity = Tabs.launch();
        View page = openMe(activity);

        // Each pair is a view id and the int user_dream extra it must pass. Each row and its arrow
        // share a value.
        int[][] dreams = {{R.id.rl_four, 4}, {R.id.iv_next_page_grade_four, 4}, {R.id.rl_five, 1},
                {R.id.iv_next_page_grade_five, 1}, {R.id.rl_six, 2}, {R.id.iv_next_page_grade_six, 2},
                {R.id.rl_seven, 3}, {R.id.iv_next_page_grade_seven, 3}};
        for (int[] row : dreams) {
            assertEquals(row[1], Tabs.opens(activity, page.findViewById(row[0]), UserDreamsActivity.class)
                    .getIntExtra("user_dream", -1));
        }
        // All three views pass the peixunfen value as the String extra train_credit.
        for (int id : new int[]{R.id.rl_two, R.id.tv_train_credits, R.id.iv_next_page_grade_two}) {
            assertEquals("12", Tabs.opens(activity, page.findViewById(id), TrainCreditActivity.class).getStringExtra("train_credit"));
        }
        for (int id : new int[]{R.id.tv_input_edit, R.id.icon}) {
            Intent account = Tabs.opens(activity, page.findViewById(id), AccountCenterActivity.class);
            // Both views open AccountCenterActivity with int extra 228 under user_dream and no
            // String "icon" extra.
            assertEquals(228, account.getIntExtra("user_dream", -1));
            assertNull(account.getStringExtra("icon"));
        }
        // The pairs are view id and target activity. The array is Object[][], so ids are boxed and
        // cast back when used.
        Object[][] rows = {
                {R.id.rl_finance, FinancialBenefitsActivity.class}, {R.id.tv_finance, FinancialBenefitsActivity.class},
                {R.id.iv_next_page_finance, FinancialBenefitsActivity.class},
                {R.id.rl_challenge, ChallengeActivity.class}, {R.id.tv_challenge, ChallengeActivity.class},
                {R.id.iv_next_page_challenge, ChallengeActivity.class},
                {R.id.rl_vitality, VitalityActivity.class}, {R.id.tv_vitality, VitalityActivity.class},
                {R.id.iv_next_page_vitality, VitalityActivity.class},
                {R.id.rl_crowd, MyCrowdFundingActivity.class}, {R.id.tv_crowd, MyCrowdFundingActivity.class},
                {R.id.iv_next_page_crowd, MyCrowdFundingActivity.class},
                {R.id.wallet, DigitalWalletActivity.class}, {R.id.tv_wallet, DigitalWalletActivity.class},
                {R.id.iv_next_page_wallet, DigitalWalletActivity.class},
                {R.id.prop, PropMallActivity.class}, {R.id.small_vault_ll, SmallVaultActivity.class},
                {R.id.enter_projects_rl, EnterProjectsActivity.class},
                {R.id.rl_vip_level, UserLevelActivity.class}, {R.id.tv_level, UserLevelActivity.class},
                {R.id.activity_power_btn, ExerciseActivity.class}, {R.id.activity_referendum_btn, ReferendumActivity.class}};
        for (Object[] row : rows) {
            Tabs.opens(activity, page.findViewById((Integer) row[0]), (Class<?>) row[1]);
        }
    }
}
