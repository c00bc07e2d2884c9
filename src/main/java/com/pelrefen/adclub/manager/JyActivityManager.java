/*
 * Keeps one process-wide list of open activities. Callers add an activity when it is created and
 * remove it when it is destroyed. closeActivityBesideMainAc finishes every listed activity that is
 * not a MainActivity, and those then remove themselves as they are destroyed.
 */
package com.pelrefen.adclub.manager;

import android.app.Activity;

import com.pelrefen.adclub.activity.register.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的页面栈, BaseActivity 在创建和销毁时登记
 */
public class JyActivityManager {
    /**
     * Created eagerly when the class loads, so getInstance always returns the same object.
     */
    private static final JyActivityManager instance = new JyActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static JyActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removal goes by equals, so removing an activity that was never added changes nothing.
        activities.remove(activity);
    }

    /**
     * Finishes every open page except the main one.
     */
    public void closeActivityBesideMainAc() {
        // Loops over a copy because finishing can lead to removeActivity during the loop, and
        // changing the live list while looping over it would throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }
}
