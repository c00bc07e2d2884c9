/*
 * Stand-in for the JPush SDK's JPushInterface: written for this project, only the members the app
 * calls. The JPush service (a server) cannot be had here, so nothing registers for push and the
 * registration id is always empty.
 */
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private JPushInterface() {
    }

    /** Always "": there is no push registration here. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
