/*
 * Carries one string, activecode, which is read and written through a plain getter and setter.
 */
package com.pelrefen.adclub.bean.homepage;

public class ActiveCodeBean {

    private String activecode;

    public String getActivecode() {
        return activecode;
    }

    public void setActivecode(String activecode) {
        this.activecode = activecode;
    }
}
