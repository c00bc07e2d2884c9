/*
 * Steps the main-tab tests share. launch resets MainActivity's static tab state and starts it with
 * the package's launch intent. tab pulls a fragment of the wanted class out of the support
 * fragment manager. opens clicks a view, runs the main looper and checks which activity was
 * started. quiet only helps when it is called before launch, because the replies must be
 * registered before the other tabs send their first requests.
 */
package com.pelrefen.adclub.tabs;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelrefen.adclub.activity.register.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the main tabs' tests: start MainActivity as the launcher does, find a tab's
 * fragment, click a view and read the screen it opens.
 */
final class Tabs {
    private Tabs() {
    }

    /**
     * Quiet replies for the other tabs' first requests (the chat account, the Kuo tab's crowd
     * funding list), so that the only toast left is the one a test looks for.
     */
    static void quiet(StandInServer server) {
        server.reply("api.php/Home/Easemob/getUserToken", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"token\":\"hx1\","
                + "\"userid\":\"u7\",\"account\":\"ann\",\"truename\":\"Ann Lee\",\"cellphone\":\"5550100\"}}");
        server.reply("api.php/home/Crowdfunding/crowdfundinglist", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"list\":[]}}");
    }

    static MainActivity launch() {
        // These are static fields, so they outlive a single activity. Resetting them makes every
        // launch start on the first page whatever an earlier test selected.
        MainActivity.currentPosition = 0;
        MainActivity.changeTab = false;
        // The launcher intent for the package is the one the home screen would send, so
        // MainActivity starts as it would for a user.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static <T extends Fragment> T tab(MainActivity activity, Class<T> type) {
        // Returns the first fragment of the given class. If none is attached, the test fails with
        // an AssertionError naming the class.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in MainActivity");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view (bound clicks are debounced until the main looper runs) and returns the
     * screen it started, checked against the expected class.
     */
    static Intent opens(MainActivity activity, View view, Class<?> screen) {
        view.performClick();
        // Idling the main looper lets the debounced click run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // When a click starts nothing, null is compared with the expected name. The assertion then
        // fails cleanly instead of throwing on next.getComponent().
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }
}
