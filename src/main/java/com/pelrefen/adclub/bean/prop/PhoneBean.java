/*
 * Read-only; any code that shows a "+" before the area code must add it itself.
 */
package com.pelrefen.adclub.bean.prop;

/**
 * Holds the area code of the bound phone as a String, without the leading "+".
 */
public class PhoneBean {
    private String areacode;

    public String getAreacode() {
        return areacode;
    }
}
