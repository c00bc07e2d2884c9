/*
 * The base subscriber for the Retrofit calls. Subclasses supply onNext and onCompleted, and the
 * shared onError logs the error and shows a short toast whose text comes from getErrorMessage.
 */
package com.pelrefen.adclub.rxjava;

import android.content.Context;

import com.example.qlibrary.utils.DebugUtils;
import com.example.qlibrary.utils.ToastUtil;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.utils.HouLog;

import rx.Subscriber;

/**
 * 网络请求的订阅者, onError 统一提示错误信息
 */
public abstract class MySubscriber<T> extends Subscriber<T> {
    /**
     * Used both for the toast and for looking up the error texts.
     */
    private Context mContext;

    public MySubscriber(Context context) {
        mContext = context;
    }

    @Override
    public void onError(Throwable e) {
        HouLog.d("MySubscriber", String.valueOf(e));
        ToastUtil.showShort(getErrorMessage(mContext, e), mContext);
    }

    /**
     * The text shown for an error: the expired-token notice for code 3, the server's message for
     * other failed replies, and the network failure text otherwise.
     */
    public static String getErrorMessage(Context context, Throwable e) {
        // Only errors from BaseModelFunc are HttpcodeException. Everything else, such as network
        // or parse errors, falls through to NET_ERROR.
        if (e instanceof HttpcodeException) {
            String message = e.getMessage();
            // The check is on the message text, not the code: any message starting with
            // "acmestudio" gets token_expired.
            if (message != null && message.startsWith("acmestudio")) {
                return context.getString(R.string.token_expired);
            }
            return DebugUtils.convert(message, context.getString(R.string.request_fail));
        }
        return context.getString(R.string.NET_ERROR);
    }
}
