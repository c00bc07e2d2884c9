/*
 * Read-only page address and session id, both Strings null until set.
 */
package com.pelrefen.adclub.bean.vitality;

/**
 * 活动页面地址
 */
public class ExerciseResultBean {
    private String url;
    private String sessionid;

    public String getUrl() {
        return url;
    }

    public String getSessionid() {
        return sessionid;
    }
}
