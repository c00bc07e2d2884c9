/*
 * One read-only ranking row. It has no setters and no constructor that sets fields, and its price
 * stays text.
 */
package com.pelrefen.adclub.live.model;

/**
 * One row of the gift ranking: the sender, the sender's avatar and the total price sent.
 */
public class GiftRankBean {
    private String avatar;
    private String send_user;
    private String price;

    public String getAvatar() {
        return avatar;
    }

    public String getSend_user() {
        return send_user;
    }

    public String getPrice() {
        return price;
    }
}
