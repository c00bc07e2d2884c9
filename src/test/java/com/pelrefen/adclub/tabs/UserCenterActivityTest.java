/*
 * Checks UserCenterActivity, started with an empty "icon_url" and a "code_size" of "0". The
 * homecenter reply fills the name, autograph, level and active code, and the active code is shown
 * as the number, a space and R.string.ge. When the reply is refused, its msg is toasted and the
 * active code keeps the "code_size" value handed on.
 */
package com.pelrefen.adclub.tabs;

import android.content.Intent;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.TestServer;
import com.pelrefen.adclub.activity.home.UserCenterActivity;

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

/**
 * The personal center, opened from the home page's head icon with the String extras "icon_url"
 * and "code_size" ("0").
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
    private static final String PATH = "api.php/Home/index/homecenter";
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
     * Mirrors the extras the home page passes. The "0" here is what the refusal test expects to
     * see kept.
     */
    private Intent fromHome() {
        return new Intent().putExtra("icon_url", "").putExtra("code_size", "0");
    }

    private String text(UserCenterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMembersProfile() throws Exception {
        server.reply(PATH, "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"ue_truename\":\"Ann Lee\","
                + "\"autograph\":\"Dream big\",\"levelname\":\"Gold\",\"activecode\":\"7\"}}");
        final UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class, fromHome()).setup().get();
        String ge = RuntimeEnvironment.getApplication().getString(R.string.ge);
        // Waits on the name as the sign that the reply has been applied. The other fields are then
        // asserted without waiting again.
        TestServer.await(() -> "Ann Lee".equals(text(activity, R.id.user_center_name)));

        assertEquals("Dream big", text(activity, R.id.user_center_autograph));
        assertEquals("Gold", text(activity, R.id.user_center_level));
        // The activecode "7" becomes "7 " followed by R.string.ge.
        assertEquals("7 " + ge, text(activity, R.id.user_center_active_code));
    }

    @Test
    public void aRefusalIsShownAndTheHandedOnCountStays() throws Exception {
        server.reply(PATH, "{\"type\":\"0\",\"msg\":\"unknown member\"}");
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class, fromHome()).setup().get();
        TestServer.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("unknown member", ShadowToast.getTextOfLatestToast());
        // With no activecode in the refused reply, the line still shows the handed-on "0" with
        // R.string.ge.
        assertEquals("0 " + RuntimeEnvironment.getApplication().getString(R.string.ge),
                text(activity, R.id.user_center_active_code));
    }
}
