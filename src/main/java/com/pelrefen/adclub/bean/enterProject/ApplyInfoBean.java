/*
 * A plain holder with one getter per field and no setters or logic. Nothing here converts or
 * checks values, so callers handle null and unexpected status codes themselves.
 */
package com.pelrefen.adclub.bean.enterProject;

/**
 * Details of one project application. All fields are Strings and null until set.
 */
public class ApplyInfoBean {
    private String name;
    private String city;
    private String username;
    private String phone;
    private String wechat;
    private String advantage;
    /**
     * Application state as text, "0" to "3"; "2" comes with a reason.
     */
    private String status;
    private String reason;
    private String margin;
    private String advertiser;

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getWechat() {
        return wechat;
    }

    public String getAdvantage() {
        return advantage;
    }

    /**
     * Compare with the literal first, as in "2".equals(getStatus()), so a null status gives false
     * rather than throwing.
     */
    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getMargin() {
        return margin;
    }

    public String getAdvertiser() {
        return advertiser;
    }
}
