/*
 * Holds one String value with plain accessors; toString prints it quoted, or null if it was never
 * set.
 */
package com.pelrefen.adclub.bean.model;

public class UsRedPointModel {

    private String uploadstar;

    public String getUploadstar() {
        return uploadstar;
    }

    public void setUploadstar(String uploadstar) {
        this.uploadstar = uploadstar;
    }

    @Override
    public String toString() {
        return "UsRedPointModel{" +
                "uploadstar='" + uploadstar + '\'' +
                '}';
    }
}
