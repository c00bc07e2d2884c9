/*
 * Two read-only Strings, token and user id, set from outside the class and null until then.
 */
package com.pelrefen.adclub.bean.homepage;

/**
 * 登录结果 (Login/login): the token and user id that are kept in the user_info preferences.
 */
public class LandResultBean {
    private String token;
    private String userid;

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }
}
