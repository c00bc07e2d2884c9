/*
 * Holds one identifier string, if_id, with accessors named after the field including its
 * underscore, and a toString that quotes it.
 */
package com.pelrefen.adclub.bean.model;

public class UsSpreadUploadTextModel {

    private String if_id;

    @Override
    public String toString() {
        return "UsSpreadUploadTextModel{" +
                "if_id='" + if_id + '\'' +
                '}';
    }

    public String getIf_id() {
        return if_id;
    }

    public void setIf_id(String if_id) {
        this.if_id = if_id;
    }
}
