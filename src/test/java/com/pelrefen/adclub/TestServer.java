package com.pelrefen.adclub;

import android.os.Looper;

import com.example.qlibrary.utils.ToastUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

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
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the reply");
            }
            Thread.sleep(5);
        }
    }

    /** Calls a web page's bridge on a thread of its own, as a WebView does, then runs the main looper. */
    public static void onBridgeThread(Callable<?> call) throws Exception {
        FutureTask<?> task = new FutureTask<>(call);
        new Thread(task).start();
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
