/*
 * Stand-in for the Umeng share SDK's WeChat WXCallbackActivity: written for this project, only
 * what the app's WXEntryActivity needs. WeChat never calls back here (there is no share service),
 * so it just closes itself.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    public WXCallbackActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
