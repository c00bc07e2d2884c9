/*
 * Holds one string field, hasorder, with a getter, a setter and a toString that quotes it, showing
 * null when unset.
 */
package com.pelrefen.adclub.bean.prop;

public class JudgeOrderBean {
    private String hasorder;

    @Override
    public String toString() {
        return "JudgeOrderBean{" +
                "hasorder='" + hasorder + '\'' +
                '}';
    }

    public String getHasorder() {
        return hasorder;
    }

    public void setHasorder(String hasorder) {
        this.hasorder = hasorder;
    }
}
