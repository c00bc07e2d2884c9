/*
 * Holds a single tip text with a getter, a setter and a toString that wraps it in quotes, printing
 * null when unset.
 */
package com.pelrefen.adclub.bean.model;

public class UsUploadTipModel {

    private String uploadtips;

    @Override
    public String toString() {
        return "UsUploadTipModel{" +
                "uploadtips='" + uploadtips + '\'' +
                '}';
    }

    public String getUploadtips() {
        return uploadtips;
    }

    public void setUploadtips(String uploadtips) {
        this.uploadtips = uploadtips;
    }
}
