/*
 * An immutable key and value for one form field. RequestNet sends a null value as an empty field.
 */
package com.pelrefen.adclub.net;

/**
 * 请求参数: 一个表单字段
 */
public class RequestParams {
    private String key;
    private String value;

    public RequestParams(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
