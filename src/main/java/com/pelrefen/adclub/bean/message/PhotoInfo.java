/*
 * Plain holder of two int fields, w and h, and a String url, all public with no accessors.
 */
package com.pelrefen.adclub.bean.message;

public class PhotoInfo {

    /**
     * Both ints are 0 until assigned.
     */
    public int w;
    public int h;
    public String url;
}
