/*
 * Checks UserLevelActivity. With a token saved under "user_info", it posts that token to viplevel,
 * shows the level, team and direct counts, and finishes when its back view is clicked. Without an
 * active network it toasts R.string.NET_ERROR and sends no request.
 */
package com.pelrefen.adclub.tabs;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.example.qlibrary.utils.SPUtils;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.home.UserLevelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member level, opened from the home page's level and the me page's level row (no extras).
 */
@RunWith(RobolectricTestRunner.class)
public class UserLevelActivityTest {
    private static final String PATH = "api.php/home/index/viplevel";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Saved through SPUtils under "user_info" and "token" before the activity is built, so the
        // request sent at creation can carry "t1".
        SPUtils.putStringValue(RuntimeEnvironment.getApplication(), "user_info", "token", "t1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheLevelAndTheTeam() throws Exception {
        server.reply(PATH, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"level\":\"V3\",\"teamnum\":\"25\",\"directnum\":\"4\"}}");
        UserLevelActivity activity = Robolectric.buildActivity(UserLevelActivity.class, new Intent()).setup().get();
        final TextView level = (TextView) activity.findViewById(R.id.user_level_level);
        TestServer.await(() -> "V3".equals(level.getText().toString()));

        assertEquals("25", ((TextView) activity.findViewById(R.id.user_level_team_num)).getText().toString());
        assertEquals("4", ((TextView) activity.findViewById(R.id.user_level_direct_num)).getText().toString());
        // The request's token field matches the value saved in setUp.
        assertEquals("t1", server.last(PATH).fields.get("token"));

        // isFinishing is true right after the click, with no waiting, so the back view finishes
        // the activity directly.
        activity.findViewById(R.id.user_level_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineItSaysSoAndAsksNothing() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears the active network info, which is the state this test treats as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(UserLevelActivity.class, new Intent()).setup();

        // The toast is read right after setup without waiting, so the offline check runs during
        // creation. server.last returning null shows that no viplevel request was sent.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.NET_ERROR), ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.last(PATH));
    }
}
