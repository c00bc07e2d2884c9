/*
 * There is no setter, so the url can only be filled from outside the class and read back.
 */
package com.pelrefen.adclub.bean.model;

/**
 * Holds the single url string that a web view loads. It is null until set.
 */
public class WebViewCommonModel {

    private String url;

    public String getUrl() {
        return url;
    }
}
