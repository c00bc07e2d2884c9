/*
 * Read-only holder for a chat account: a token with the user id, account name, real name and
 * phone, all Strings that stay null until they are set from outside the class.
 */
package com.pelrefen.adclub.bean.homepage;

/**
 * 聊天账号信息
 */
public class HuanXinTokenResult {
    private String token;
    private String userid;
    private String account;
    private String truename;
    private String cellphone;

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public String getAccount() {
        return account;
    }

    public String getTruename() {
        return truename;
    }

    public String getCellphone() {
        return cellphone;
    }
}
