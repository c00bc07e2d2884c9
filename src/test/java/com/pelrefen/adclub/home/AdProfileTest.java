package com.pelrefen.adclub.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.home.AdvertisePropertyInfoActivity;
import com.pelrefen.adclub.activity.home.GradeTwoRegionActivity;
import com.pelrefen.adclub.activity.home.HobbySetActivity;
import com.pelrefen.adclub.activity.home.IndustrySetActivity;
import com.pelrefen.adclub.activity.home.TagSetActivity;
import com.pelrefen.adclub.activity.home.UserInfoSetActivity;
import com.pelrefen.adclub.activity.home.UserSexSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;

import static com.pelrefen.adclub.home.HomeTests.click;
import static com.pelrefen.adclub.home.HomeTests.next;
import static com.pelrefen.adclub.home.HomeTests.text;
import static com.pelrefen.adclub.home.HomeTests.toast;
import static com.pelrefen.adclub.home.HomeTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The ad profile (AdvertisePropertyInfoActivity) and the screens that edit it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdProfileTest {
    /**
     * Path every editor posts to; setUp answers it with success, and tests read its last request
     * to check the fields sent.
     */
    private static final String SAVE = "api.php/home/setInfo/editaddata";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        HomeTests.signIn();
        server = TestServer.start();
        // Registered for all tests so any save succeeds; a test that expects no save checks that
        // server.last(SAVE) is still null.
        server.reply(SAVE, "{\"type\":\"1\",\"msg\":\"\"}");
    }

    @After
    public void tearDown() {
        // Paired with the start in setUp, so each test gets its own server.
        server.stop();
    }

    /**
     * Reads a string resource so assertions compare against the app's own text instead of a copied
     * literal.
     */
    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void theProfileShowsItsValuesAndEachRowOpensItsEditor() throws Exception {
        // The profile reply carries codes and ids (sex "1", country 86, city 592, industry i3,
        // tags t1 and t2, hobby h1) beside their names; names are displayed while ids travel in
        // intents.
        server.reply("api.php/home/setInfo/addata", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"adnick\":\"Amy\",\"sex\":\"1\","
                + "\"country\":\"China\",\"city\":\"Xiamen\",\"countrycode\":\"86\",\"citycode\":\"592\",\"industry\":\"Retail\",\"industryid\":\"i3\",\"flag\":[\"t1\",\"t2\"],"
                + "\"flagtag\":[\"Food\",\"Travel\"],\"interest\":[\"h1\"],\"interesttag\":[\"Music\"]}}");
        final AdvertisePropertyInfoActivity activity = Robolectric.buildActivity(AdvertisePropertyInfoActivity.class).setup().get();
        // The profile loads asynchronously, so the test waits for the nickname; the other fields
        // come from the same reply.
        TestServer.await(() -> "Amy".equals(text(activity, R.id.nickName)));
        // Sex code "1" is shown as the girl label.
        assertEquals(s(R.string.girl), text(activity, R.id.sex));
        // Country and city names are joined with a single space.
        assertEquals("China Xiamen", text(activity, R.id.location));
        assertEquals("Retail", text(activity, R.id.industry));
        ViewGroup tags = activity.findViewById(R.id.tag_viewgroup);
        // Tag names become children of the tag group in reply order, so index 1 is the second tag,
        // Travel.
        assertEquals("Travel", ((TextView) tags.getChildAt(1)).getText().toString());

        click(activity, R.id.sexSet);
        Intent intent = next(activity);
        assertEquals(UserSexSetActivity.class.getName(), intent.getComponent().getClassName());
        // The sex editor receives the raw code "1", not the label.
        assertEquals("1", intent.getStringExtra("sex"));
        click(activity, R.id.industryLinear);
        assertEquals("i3", next(activity).getStringExtra("industry"));
        click(activity, R.id.tag);
        intent = next(activity);
        assertEquals(TagSetActivity.class.getName(), intent.getComponent().getClassName());
        // The tag editor receives tag ids, not names, as a string list.
        assertEquals(Arrays.asList("t1", "t2"), intent.getStringArrayListExtra("taglist"));
        click(activity, R.id.hobbyText);
        assertEquals(HobbySetActivity.class.getName(), next(activity).getComponent().getClassName());
        click(activity, R.id.nickNameSet);
        assertEquals("Amy", next(activity).getStringExtra("nick_name"));

        // The location row opens the city setter of the profile's country; a city picked is saved.
        server.reply("api.php/home/setInfo/citylist", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"citylist\":["
                + "{\"countrycode\":\"592\",\"countryname\":\"Xiamen\"},{\"countrycode\":\"591\",\"countryname\":\"Fuzhou\"}]}}");
        // The city-list reply above is registered before the click because the new activity
        // requests it as soon as it is built.
        click(activity, R.id.locationSet);
        intent = next(activity);
        assertEquals(GradeTwoRegionActivity.class.getName(), intent.getComponent().getClassName());
        // The city setter gets the profile's country code 86, which it then sends as countrycode
        // when asking for the city list.
        assertEquals("86", intent.getStringExtra("countrycode"));
        final GradeTwoRegionActivity city = Robolectric.buildActivity(GradeTwoRegionActivity.class, intent).setup().get();
        final ListView list = city.findViewById(R.id.list);
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("86", server.last("api.php/home/setInfo/citylist").fields.get("countrycode"));
        // Row 0, code 592, starts marked as chosen, matching the profile's city code.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_choosen).getVisibility());
        // Tapping row 1 picks Fuzhou, code 591; save then posts that code as the city field and
        // closes the screen.
        list.getAdapter().getView(1, null, list).findViewById(R.id.root).performClick();
        click(city, R.id.save);
        // The screen finishes after saving, so by then the save request has been recorded.
        TestServer.await(city::isFinishing);
        assertEquals("591", server.last(SAVE).fields.get("city"));
    }

    @Test
    public void theNicknameIsSavedButNotWhenEmpty() throws Exception {
        // Started directly with the nick_name extra the profile passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoSetActivity.class);
        intent.putExtra("nick_name", "Amy");
        final UserInfoSetActivity activity = Robolectric.buildActivity(UserInfoSetActivity.class, intent).setup().get();
        assertEquals("Amy", text(activity, R.id.nick_name_edit));
        // A single space counts as empty: the null-nickname toast shows and nothing is posted.
        type(activity, R.id.nick_name_edit, " ");
        click(activity, R.id.save);
        assertEquals(s(R.string.ad_nick_name_null), toast());
        assertNull(server.last(SAVE));

        type(activity, R.id.nick_name_edit, "Amy Lin");
        click(activity, R.id.save);
        // Success is signalled only by a toast, so the test waits for it before reading the
        // request.
        TestServer.await(() -> s(R.string.ad_info_save_success).equals(toast()));
        assertEquals("Amy Lin", server.last(SAVE).fields.get("adnick"));
    }

    @Test
    public void theSexIsSavedWithItsCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSexSetActivity.class);
        // Code "1" preselects the girl option.
        intent.putExtra("sex", "1");
        final UserSexSetActivity activity = Robolectric.buildActivity(UserSexSetActivity.class, intent).setup().get();
        assertEquals(true, activity.findViewById(R.id.sex_girl).isSelected());
        // Tapping the other option saves at once, with no save button: man is posted as code "0"
        // and the screen closes.
        click(activity, R.id.sex_man);
        TestServer.await(() -> activity.isFinishing());
        assertEquals("0", server.last(SAVE).fields.get("sex"));
    }

    @Test
    public void anIndustryIsPickedFromTheList() throws Exception {
        // Two industries; i3 is at position 1.
        server.reply("api.php/home/setInfo/industrylist", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"industrylist\":["
                + "{\"industryid\":\"i1\",\"industry\":\"Food\"},{\"industryid\":\"i3\",\"industry\":\"Retail\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndustrySetActivity.class);
        // The current industry id i3 is passed so the list can mark that row.
        intent.putExtra("industry", "i3");
        final IndustrySetActivity activity = Robolectric.buildActivity(IndustrySetActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.list);
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        // Row 0 (i1) is not the current industry, so its mark is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.iv_choosen).getVisibility());
        first.findViewById(R.id.root).performClick();
        // getSelectedPosotion returns a boxed Integer, hence Integer.valueOf(0).
        assertEquals(Integer.valueOf(0), activity.getSelectedPosotion());
        click(activity, R.id.save);
        TestServer.await(() -> server.last(SAVE) != null);
        // Save posts the id of the chosen row, i1, not its name.
        assertEquals("i1", server.last(SAVE).fields.get("industryid"));
    }

    @Test
    public void tagsArePickedUpToFiveAndSavedTogether() throws Exception {
        StringBuilder rows = new StringBuilder();
        // Builds six rows, t1 to t6 named "Tag 1" to "Tag 6", one more than the five that may be
        // chosen.
        for (int i = 1; i <= 6; i++) {
            rows.append(i > 1 ? "," : "").append("{\"flagid\":\"t").append(i).append("\",\"flag\":\"Tag ").append(i).append("\"}");
        }
        server.reply("api.php/home/setInfo/flaglist", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"flaglist\":[" + rows + "]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagSetActivity.class);
        // t1 and t2 start chosen.
        intent.putStringArrayListExtra("taglist", new ArrayList<>(Arrays.asList("t1", "t2")));
        final TagSetActivity activity = Robolectric.buildActivity(TagSetActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.list);
        TestServer.await(() -> list.getAdapter().getCount() == 6);
        // Taps rows 2 to 5 (t3 to t6); after t3, t4 and t5 five are chosen, so the tap on t6 is
        // refused with the over-limit toast.
        for (int i = 2; i < 6; i++) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.root).performClick();
        }
        assertEquals(s(R.string.choose_tag_num_over), toast());

        click(activity, R.id.save);
        TestServer.await(() -> server.last(SAVE) != null);
        // Chosen ids are posted comma-joined in list order as one flag field; the refused t6 is
        // absent.
        assertEquals("t1,t2,t3,t4,t5", server.last(SAVE).fields.get("flag"));
    }
}
