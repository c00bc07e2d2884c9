/*
 * Sets tests up against a StandInServer listening at the app's base_url string, and lets them wait
 * for replies by pumping Robolectric's main looper.
 */
package com.pelrefen.adclub;

import android.os.Looper;

import com.example.qlibrary.utils.ToastUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the stand-in server at the app's base_url, and waiting for replies.
 */
public class TestServer {

    public static StandInServer start() throws Exception {
        // ToastUtil keeps one Toast for the whole process; a test's toasts start on a new one.
        Field shared = ToastUtil.class.getDeclaredField("mToast");
        shared.setAccessible(true);
        // The field is static, so the instance argument is null; setting it to null drops any
        // Toast left behind by an earlier test.
        shared.set(null, null);
        return new StandInServer(RuntimeEnvironment.getApplication().getString(R.string.base_url));
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at the most: replies come
     * in on network threads and are handed to the main thread.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before checking, so main-thread work already posted runs even when the
            // condition holds at once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked after the condition, so a reply that lands on the last pass
            // still counts.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the reply");
            }
            Thread.sleep(5);
        }
    }
}
