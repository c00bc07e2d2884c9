/*
 * Application class that records its instance for static access, starts Fresco and creates the
 * shared RxNetUtils once per process.
 */
package com.pelrefen.adclub;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pelrefen.adclub.rxjava.RxNetUtils;

/**
 * 应用入口: holds the application instance and the Retrofit services
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public static RxNetUtils rxNetUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance and getContext work from here on; called
        // earlier, they fail on a null instance.
        instance = this;
        // The home banner's images are Fresco views.
        Fresco.initialize(this);
        // Static and built once, so every screen reaches the same service root: base_url followed
        // by "api.php/home/".
        rxNetUtils = new RxNetUtils(getBaseUrl() + "api.php/home/");
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * The server address, ending in "/": the string setting base_url.
     */
    public String getBaseUrl() {
        return getString(R.string.base_url);
    }
}
