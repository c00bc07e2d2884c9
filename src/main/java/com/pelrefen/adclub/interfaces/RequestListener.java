/*
 * RequestNet calls only testSuccess for a 2xx reply and onFail for anything else, and it never
 * calls onSuccess.
 */
package com.pelrefen.adclub.interfaces;

import org.json.JSONObject;

/**
 * RequestNet 的回调, 在主线程执行
 */
public interface RequestListener {
    void onSuccess(JSONObject jsonObject);

    /**
     * The reply body as a raw JSON string.
     */
    void testSuccess(String json);

    void onFail(String errorMsg);
}
