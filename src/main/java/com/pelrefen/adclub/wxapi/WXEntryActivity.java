/*
 * Empty subclass; all of its behaviour is inherited from WXCallbackActivity.
 */
package com.pelrefen.adclub.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
