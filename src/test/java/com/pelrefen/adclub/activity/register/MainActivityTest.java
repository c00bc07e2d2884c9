/*
 * Checks that the package manager's launch intent names MainActivity, and that building
 * MainActivity with that intent gives a UnScrollViewPager and a four-button tab bar with the home
 * tab checked.
 */
package com.pelrefen.adclub.activity.register;

import android.content.Intent;
import android.widget.RadioGroup;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.customview.UnScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The start: the manifest's launcher is the tab host.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theLauncherShowsThePagerAndTheTabBar() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails first if the manifest's launcher changes, before any activity is built.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // The cast makes the check fail with a ClassCastException if main_viewpager is some other
        // kind of view.
        assertNotNull((UnScrollViewPager) activity.findViewById(R.id.main_viewpager));
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.main_tabs);
        // Four tab buttons, with main_tab_home selected when the activity starts.
        assertEquals(4, tabs.getChildCount());
        assertEquals(R.id.main_tab_home, tabs.getCheckedRadioButtonId());
    }
}
