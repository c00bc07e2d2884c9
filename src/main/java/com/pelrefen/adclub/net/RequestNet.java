/*
 * Sends one form POST per constructor call. The constructor builds the URL from the base URL and
 * the path, turns params into form fields, and enqueues the call on OkHttp. It returns before any
 * reply arrives. Each outcome is posted to the main thread: testSuccess with the body for a 2xx
 * reply, and onFail with a message for a network failure or any other status.
 */
package com.pelrefen.adclub.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.interfaces.RequestListener;
import com.pelrefen.adclub.utils.HouLog;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单请求: the constructor posts the fields to the base URL plus the path, and the listener gets
 * testSuccess(body) or onFail(message) on the main thread.
 */
public class RequestNet {
    /**
     * One client is shared by every request, so they share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper so listener calls run on the UI thread, not on OkHttp's threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param app     may be null; the running application is used then
     * @param method  1 (POST), the only method used
     */
    public RequestNet(MyApplication app, Context context, List<RequestParams> params, String path,
                      final RequestListener listener, int method) {
        String url = (app != null ? app : MyApplication.getInstance()).getBaseUrl() + path;
        FormBody.Builder body = new FormBody.Builder();
        for (RequestParams param : params) {
            // A null value is sent as an empty field, so FormBody is never handed null.
            body.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        HouLog.d("RequestNet", url);
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into the text "null", so onFail
                // never receives null.
                fail(listener, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the OkHttp thread before the status check, so the body is consumed even
                // when the reply failed.
                final String json = response.body().string();
                if (!response.isSuccessful()) {
                    // A reply that is not 2xx reaches onFail as its code and reason, for example
                    // "404 Not Found".
                    fail(listener, response.code() + " " + response.message());
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only testSuccess is called for success. onSuccess is never called from
                        // this class.
                        listener.testSuccess(json);
                    }
                });
            }
        });
    }

    private void fail(final RequestListener listener, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(message);
            }
        });
    }
}
