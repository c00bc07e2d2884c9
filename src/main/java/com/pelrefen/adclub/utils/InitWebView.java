/*
 * initWebView turns on JavaScript and DOM storage and fits pages to the view's width;
 * destoryWebView detaches a WebView and destroys it.
 */
package com.pelrefen.adclub.utils;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView 的设置和销毁
 */
public class InitWebView {

    public static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode: a page is laid out at its own width and then zoomed
        // out to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open inside the page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * 销毁WebView
     */
    public static void destoryWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // The view is removed from its parent before destroy(), which is meant for a WebView that
        // is no longer attached.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
