/*
 * The object storage (Aliyun OSS) is a server that can't be had. Its served Android client
 * (com.aliyun.dpa:oss-android-sdk 2.9.5) was tried against loopback and builds no usable request
 * for it (a "//key" path and no Host header), so the upload goes to a plain stand-in: the file is
 * PUT to the setting oss_url + object key, which the stand-in server (stubs/server) keeps and
 * serves back on a GET, as the screens that show the upload read it.
 */
package com.pelrefen.adclub.utils;

import android.content.Context;

import com.example.qlibrary.utils.SPUtils;
import com.pelrefen.adclub.MyApplication;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.OSSTokenBean;
import com.pelrefen.adclub.interfaces.UploadCompleteListener;
import com.pelrefen.adclub.rxjava.BaseModelFunc;
import com.pelrefen.adclub.rxjava.MySubscriber;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 阿里云上传: gets the storage token through HomeService.getAliToken, then uploads the local file
 * under objectDirPrefix + a new name + suffix, and reports the object key to Success or the
 * reason to Fail. The upload runs on a worker thread, so the listener is called off the main
 * thread.
 */
public class AliYunUtil {
    /**
     * Set only by the constructor. The context reads the oss_url string and the saved token,
     * localPath names the file sent, and objectDirPrefix and suffix wrap the generated name in the
     * object key.
     */
    private Context mContext;
    private String localPath;
    private String objectDirPrefix;
    private String suffix;
    /**
     * Optional: every callback checks it for null, so an upload with no listener still runs but
     * reports nothing.
     */
    private UploadCompleteListener listener;

    public AliYunUtil(Context context, String localPath, String objectDirPrefix, String suffix) {
        this.mContext = context;
        this.localPath = localPath;
        this.objectDirPrefix = objectDirPrefix;
        this.suffix = suffix;
    }

    public void setUploadCompleteListener(UploadCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * 获取上传的token, then uploads.
     */
    public void getToken() {
        Subscriber<OSSTokenBean> subscriber = new MySubscriber<OSSTokenBean>(mContext) {
            @Override
            public void onCompleted() {
            }

            // A failed token request ends the flow here: no upload happens, and the listener gets
            // the error's message, or "null" when it has none.
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.Fail(String.valueOf(e.getMessage()));
                }
            }

            // The upload uses OkHttp's blocking execute(), and this callback runs on the main
            // thread, where Android forbids network calls, so the upload is moved to a new thread.
            @Override
            public void onNext(final OSSTokenBean tokenBean) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        upload(tokenBean);
                    }
                }).start();
            }
        };

        Map<String, String> params = new HashMap<>();
        // The login token saved in the user_info preferences; an empty string is sent when none is
        // stored.
        params.put("token", SPUtils.getStringValue(mContext.getApplicationContext(), "user_info", "token", ""));
        // The request runs on an io thread and is mapped through BaseModelFunc, and its result is
        // delivered on the main thread; any failure along the way reaches onError.
        MyApplication.rxNetUtils.getHomeService().getAliToken(params)
                .map(new BaseModelFunc<OSSTokenBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void upload(OSSTokenBean tokenBean) {
        // A fresh name on every call: the UUID's 36 characters lose their four dashes, so a prefix
        // "img/" and suffix ".jpg" give "img/", then 32 hex digits, then ".jpg".
        String objectKey = objectDirPrefix + UUID.randomUUID().toString().replace("-", "") + suffix;
        File file = new File(localPath);
        // Every upload is labelled image/jpeg, whatever the suffix; the file is read only when the
        // call writes the body, so a missing file shows up as an IOException below.
        Request.Builder request = new Request.Builder()
                .url(mContext.getString(R.string.oss_url) + objectKey)
                .put(RequestBody.create(MediaType.parse("image/jpeg"), file));
        // A null bean or a null security token still uploads, just without this header.
        if (tokenBean != null && tokenBean.getSecurityToken() != null) {
            request.header("x-oss-security-token", tokenBean.getSecurityToken());
        }
        try {
            // A new client for each upload; execute() blocks this worker thread until the response
            // arrives.
            Response response = new OkHttpClient().newCall(request.build()).execute();
            int code = response.code();
            // Only the status is needed, so the response is closed without reading its body.
            response.close();
            if (listener != null) {
                // Any 2xx counts as stored; Success gets the object key, not the full URL.
                if (code >= 200 && code < 300) {
                    listener.Success(objectKey);
                } else {
                    // A 403 reply, for example, reports "upload failed: HTTP 403".
                    listener.Fail("upload failed: HTTP " + code);
                }
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.Fail(String.valueOf(e.getMessage()));
            }
        }
    }
}
