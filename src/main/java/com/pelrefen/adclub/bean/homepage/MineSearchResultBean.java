/*
 * Read-only holder for one member found by phone: image, account, phone and status.
 */
package com.pelrefen.adclub.bean.homepage;

/**
 * Result of api.php/home/Myteam/cb_getByPhone: the member found (status "0" normal).
 */
public class MineSearchResultBean {

    private String userimg;
    private String account;
    private String cellphone;
    /**
     * The status is a String, so compare it as text with "0" rather than as a number.
     */
    private String status;

    public String getUserimg() {
        return userimg;
    }

    public String getAccount() {
        return account;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getStatus() {
        return status;
    }
}
