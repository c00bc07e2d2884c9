/*
 * Launches MainActivity through the Tabs helpers, with a stored token and a canned home reply,
 * then checks HomeNewFragment. The tests cover its dashboard figures, its offline behaviour, and
 * which activity and extras each row, arc item, banner and prompt opens. home() builds the reply
 * from two variable parts, the ad-profile flag and the footer banner list, and banner() builds one
 * banner entry. loadedHome waits for total assets to show before any assertion runs. setUp stores
 * the token every request must carry and calls Tabs.quiet on the server.
 */
package com.pelrefen.adclub.tabs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.example.qlibrary.utils.SPUtils;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.home.AdvertisePropertyInfoActivity;
import com.pelrefen.adclub.activity.home.ChallengeActivity;
import com.pelrefen.adclub.activity.home.CountDownActivity;
import com.pelrefen.adclub.activity.home.DreamFoundActivity;
import com.pelrefen.adclub.activity.home.FinancialBenefitsActivity;
import com.pelrefen.adclub.activity.home.MyTeamWebActivity;
import com.pelrefen.adclub.activity.home.OpenMineListActivity;
import com.pelrefen.adclub.activity.home.UserCenterActivity;
import com.pelrefen.adclub.activity.home.UserDreamsActivity;
import com.pelrefen.adclub.activity.home.UserLevelActivity;
import com.pelrefen.adclub.activity.message.SystemMessageMainActivity;
import com.pelrefen.adclub.activity.referendum.ReferendumActivity;
import com.pelrefen.adclub.activity.register.MainActivity;
import com.pelrefen.adclub.activity.train.TrainActivity;
import com.pelrefen.adclub.activity.us.UsMainActivity;
import com.pelrefen.adclub.activity.vitality.ExerciseActivity;
import com.pelrefen.adclub.activity.vitality.VitalityActivity;
import com.pelrefen.adclub.fragment.HomeNewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab (HomeNewFragment, MainActivity's first page): its dashboard and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * The offline test reads this path back to prove that no chat token request was sent.
     */
    private static final String CHAT = "api.php/Home/Easemob/getUserToken";
    private static final String HOME = "api.php/Home/index/home";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        SPUtils.putStringValue(RuntimeEnvironment.getApplication(), "user_info", "token", "t1");
        Tabs.quiet(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The fixed figures include buymatch 2, buypay 0 and sellpay 120 for the unread badges, two
     * grow-seed entries (5 and 14 days) and one finance entry.
     */
    private static String home(String adattr, String footbanner) {
        return "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"image\":\"http://127.0.0.1:18089/head.png\","
                + "\"challengeself\":\"0\",\"totalassets\":\"1280.50\",\"dreambag\":\"320.00\",\"rewardbag\":\"45.50\","
                + "\"fund\":\"12000.00\",\"level\":\"V2\",\"timeout\":\"\",\"adattr\":\"" + adattr + "\","
                + "\"buymatch\":\"2\",\"buypay\":\"0\",\"sellpay\":\"120\",\"footbanner\":[" + footbanner + "],"
                + "\"growseeds\":[{\"orderid\":\"g1\",\"getseedcount\":\"12\",\"growdays\":\"5\"},"
                + "{\"orderid\":\"g2\",\"getseedcount\":\"30\",\"growdays\":\"14\"}],"
                + "\"financeseedlist\":[{\"financeseeds\":\"100\",\"financedays\":\"30\",\"expectedrevenue\":\"8.5\"}]}}";
    }

    /**
     * newsid is used both as the banner's image name and as the jumpstr extra that the banner
     * passes on.
     */
    private static String banner(String bigtype, String smalltype, String newsid) {
        return "{\"link\":\"http://127.0.0.1:18089/b" + newsid + ".png\",\"bigtype\":\"" + bigtype
                + "\",\"smalltype\":\"" + smalltype + "\",\"newsid\":\"" + newsid + "\"}";
    }

    /**
     * Total assets "1280.50" is the last sign that the reply was applied. Before that the view
     * shows "0.00", as the offline test shows.
     */
    private View loadedHome(MainActivity activity) throws Exception {
        final View page = Tabs.tab(activity, HomeNewFragment.class).getView();
        TestServer.await(() -> "1280.50".equals(Tabs.text(page, R.id.tv_all_asserts)));
        return page;
    }

    @Test
    public void theDashboardLoadsAtTheStart() throws Exception {
        server.reply(HOME, home("1", ""));
        View page = loadedHome(Tabs.launch());

        assertEquals("320.00", Tabs.text(page, R.id.tv_dream));
        assertEquals("45.50", Tabs.text(page, R.id.tv_money_package));
        assertEquals("V2", Tabs.text(page, R.id.iv_level));
        // buymatch 2 is shown as is. buypay 0 hides its badge. sellpay 120 is capped to "99+".
        assertEquals("2", Tabs.text(page, R.id.buy_match_unread));
        assertEquals(View.GONE, page.findViewById(R.id.buy_pay_unread).getVisibility());
        assertEquals("99+", Tabs.text(page, R.id.sell_pay_unread));
        ViewGroup seeds = (ViewGroup) page.findViewById(R.id.ll_container);
        assertEquals(2, seeds.getChildCount());
        // The second seed row shows the growing_days text, a space, then its growdays value 14.
        assertEquals(page.getContext().getString(R.string.growing_days) + " 14",
                Tabs.text(seeds.getChildAt(1), R.id.tv_mid));
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.finance_container)).getChildCount());
        assertEquals("t1", server.last(HOME).fields.get("token"));
        assertEquals("hx1", SPUtils.getStringValue(RuntimeEnvironment.getApplication(), "user_info", "huan_xin_token", ""));
    }

    @Test
    public void withoutANetworkTheHomePageSaysSoAndAsksNothing() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the home page treats the device as offline and sends nothing.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = Tabs.launch();
        String netError = activity.getString(R.string.NET_ERROR);
        assertEquals(netError, ShadowToast.getTextOfLatestToast());

        // Shown again, the home page says it again.
        ShadowToast.reset();
        // Switching to the wallet tab and back shows home again, and it repeats the network toast.
        activity.findViewById(R.id.main_tab_wallet).performClick();
        activity.findViewById(R.id.main_tab_home).performClick();
        assertEquals(netError, ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", Tabs.text(Tabs.tab(activity, HomeNewFragment.class).getView(), R.id.tv_all_asserts));
        // Neither the chat token request nor the home request ever reached the server.
        assertNull(server.last(CHAT));
        assertNull(server.last(HOME));
    }

    @Test
    public void theDashboardRowsOpenTheirScreens() throws Exception {
        server.reply(HOME, home("1", ""));
        MainActivity activity = Tabs.launch();
        View page = loadedHome(activity);

        Intent center = Tabs.opens(activity, page.findViewById(R.id.iv_heand_icon), UserCenterActivity.class);
        assertEquals("http://127.0.0.1:18089/head.png", center.getStringExtra("icon_url"));
        assertEquals("0", center.getStringExtra("code_size"));
        Tabs.opens(activity, page.findViewById(R.id.tv_member_level), UserLevelActivity.class);
        // These five views open UserDreamsActivity with int extra 0. rl_dream uses 1 and
        // rl_money_package uses 2. The fund row sends the fund as a String under the same
        // "user_dream" key.
        int[] assets = {R.id.tv_all_asserts, R.id.tv_info, R.id.tv_one, R.id.rl_finance_center, R.id.rb_match};
        for (int id : assets) {
            assertEquals(0, Tabs.opens(activity, page.findViewById(id), UserDreamsActivity.class).getIntExtra("user_dream", -1));
        }
        assertEquals(1, Tabs.opens(activity, page.findViewById(R.id.rl_dream), UserDreamsActivity.class).getIntExtra("user_dream", -1));
        assertEquals(2, Tabs.opens(activity, page.findViewById(R.id.rl_money_package), UserDreamsActivity.class).getIntExtra("user_dream", -1));
        assertEquals("12000.00", Tabs.opens(activity, page.findViewById(R.id.rl_found_chi), DreamFoundActivity.class).getStringExtra("user_dream"));
        Tabs.opens(activity, page.findViewById(R.id.frameLayout_one), SystemMessageMainActivity.class);
        for (int id : new int[]{R.id.tv_two, R.id.rl_my_team, R.id.rb_no_money}) {
            Tabs.opens(activity, page.findViewById(id), MyTeamWebActivity.class);
        }
        Tabs.opens(activity, page.findViewById(R.id.rl_down_time), CountDownActivity.class);
        Tabs.opens(activity, page.findViewById(R.id.growing_seed), OpenMineListActivity.class);
        Tabs.opens(activity, page.findViewById(R.id.iv_more_grow_seeds), OpenMineListActivity.class);
        Tabs.opens(activity, page.findViewById(R.id.financial), FinancialBenefitsActivity.class);
        Tabs.opens(activity, page.findViewById(R.id.finance_more_tx), FinancialBenefitsActivity.class);
        View financeRow = ((ViewGroup) page.findViewById(R.id.finance_container)).getChildAt(0);
        Tabs.opens(activity, financeRow, FinancialBenefitsActivity.class);
    }

    @Test
    public void theArcTheBannerAndTheBuyPromptOpenTheirScreens() throws Exception {
        // adattr "0" makes the buy row ask first. The banners are news/about/6, then train/1/9,
        // then info with an empty smalltype and newsid 2.
        server.reply(HOME, home("0", banner("news", "about", "6") + "," + banner("train", "1", "9") + ","
                + banner("info", "", "2")));
        MainActivity activity = Tabs.launch();
        View page = loadedHome(activity);

        ViewGroup arc = (ViewGroup) page.findViewById(R.id.view_arc);
        // The arc's children open these screens in this order.
        Class<?>[] items = {ExerciseActivity.class, ReferendumActivity.class, VitalityActivity.class, ChallengeActivity.class};
        for (int i = 0; i < items.length; i++) {
            Tabs.opens(activity, arc.getChildAt(i), items[i]);
        }

        // Buying with the ad profile unfinished ("adattr" 0) asks first, then opens the profile.
        page.findViewById(R.id.rl_buy_seeds).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        Tabs.opens(activity, prompt.getButton(AlertDialog.BUTTON_POSITIVE), AdvertisePropertyInfoActivity.class);

        // The banner ViewPager is the first child of the iv_train container.
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.iv_train)).getChildAt(0);
        Intent us = Tabs.opens(activity, banner.getChildAt(0), UsMainActivity.class);
        // The news/about banner opens UsMainActivity with jumpmodel "3", jumplist "4" and its
        // newsid 6 as jumpstr.
        assertEquals("3", us.getStringExtra("jumpmodel"));
        assertEquals("4", us.getStringExtra("jumplist"));
        assertEquals("6", us.getStringExtra("jumpstr"));
        Intent train = Tabs.opens(activity, banner.getChildAt(1), TrainActivity.class);
        // The train banner passes jumpmodel "0", its smalltype "1" as jumplist and newsid 9 as
        // jumpstr.
        assertEquals("0", train.getStringExtra("jumpmodel"));
        assertEquals("1", train.getStringExtra("jumplist"));
        assertEquals("9", train.getStringExtra("jumpstr"));
        // A ViewPager keeps as children only the pages next to the current one. Moving to page 1
        // puts the third banner page among its children, so getChildAt(2) can be clicked.
        banner.setCurrentItem(1, false);
        banner.getChildAt(2).performClick();
        // The info banner opens no screen. It moves the main pager to page 1, checks the wallet
        // tab, and stores 1 in MainActivity.currentPosition.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.main_viewpager)).getCurrentItem());
        assertEquals(R.id.main_tab_wallet, ((RadioGroup) activity.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
        assertEquals(1, MainActivity.currentPosition);
    }
}
