/*
 * Wraps one String, rongtoken, which is stored and returned as given through plain accessors.
 */
package com.pelrefen.adclub.bean.message;

public class GetRongTokenResultBean {
    private String rongtoken;

    public String getRongtoken() {
        return rongtoken;
    }

    public void setRongtoken(String rongtoken) {
        this.rongtoken = rongtoken;
    }
}
