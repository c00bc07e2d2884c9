/*
 * Read-only: getDate returns the image address, or null until it is set.
 */
package com.pelrefen.adclub.bean.referendum;

/**
 * Carries the address of an uploaded image. The key is "date", not "data", as the getter name
 * says.
 */
public class EditImageBean {
    private String date;

    public String getDate() {
        return date;
    }
}
