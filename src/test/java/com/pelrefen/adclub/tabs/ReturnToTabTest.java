/*
 * Checks that MainActivity, stopped and then restarted, shows the tab stored in the static
 * MainActivity.currentPosition. Both the view pager and the radio group must reflect it.
 * currentPosition is static, so it is set to 0 before launch, keeping earlier tests from deciding
 * the first tab.
 */
package com.pelrefen.adclub.tabs;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.register.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/**
 * Screens that go back to MainActivity set MainActivity.currentPosition first; the tab host then
 * shows that tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnToTabTest {

    @Test
    public void returningSelectsTheTabInCurrentPosition() {
        MainActivity.currentPosition = 0;
        // The app's own launch intent starts MainActivity as a normal start would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Pausing and stopping lets restart() run the return path rather than a fresh create.
        controller.pause().stop();

        // The value is changed while the activity is stopped. 3 is the me tab, which is checked
        // through main_tab_me.
        MainActivity.currentPosition = 3;
        MainActivity activity = controller.restart().start().resume().get();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.main_viewpager)).getCurrentItem());
        assertEquals(R.id.main_tab_me, ((RadioGroup) activity.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
    }
}
