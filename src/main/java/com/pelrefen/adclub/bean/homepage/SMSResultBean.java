/*
 * Carries a single string, checkCode.
 */
package com.pelrefen.adclub.bean.homepage;

public class SMSResultBean {

    /**
     * This field is public, so callers can read or write it without the accessors.
     */
    public String checkCode;

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
