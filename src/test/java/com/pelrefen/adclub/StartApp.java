/*
 * Runs the app once under Robolectric. The launcher is found through the package manager, so it
 * follows whatever the manifest names, and the activity is built with the launch intent and then
 * given three seconds of looper time so network replies reach the screen. A tree walk then prints
 * the visible texts, and the decor view is drawn into a bitmap. The server is stopped even if any
 * of these steps fails.
 */
package com.pelrefen.adclub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The start command (README): starts the stand-in server with its reply files, launches the
 * manifest's launcher activity, lets the looper run, prints the texts on the screen and saves
 * target/start.png. Not named *Test, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = TestServer.start();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // asSubclass fails at once if the launcher class is not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
            long end = System.currentTimeMillis() + 3000;
            // For three seconds, await with an always-true condition idles the main looper once
            // per pass, and the 50 ms sleeps give network threads time to post their replies in
            // between.
            while (System.currentTimeMillis() < end) {
                TestServer.await(() -> true);
                Thread.sleep(50);
            }
            View decor = activity.getWindow().getDecorView();
            System.out.println("Started " + launcher.getName() + "; on the screen:");
            print(decor);
            // The bitmap takes the decor view's laid-out size; the xhdpi qualifier doubles the dp
            // sizes into pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The target folder must already exist, or FileOutputStream throws.
            File out = new File("target", "start.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Saved " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // isShown is false for a hidden view and for any view under a hidden parent, so a whole
        // hidden branch is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
