/*
 * Stand-in for the Umeng share SDK's (6.x) UMShareAPI: written for this project, only the members
 * the app calls. The share service cannot be had here; there is no platform flow to finish or
 * release, so these calls do nothing.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public final class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    /**
     * The context is ignored here; Umeng's get sets up the SDK with it.
     */
    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Does nothing: nothing is held. */
    public void release() {
    }

    /** Does nothing: no platform app returns results here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
