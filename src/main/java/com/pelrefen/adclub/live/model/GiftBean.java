/*
 * Holds one gift as text from the server reply, plus a local selection flag. Price and count are
 * kept as strings, so any arithmetic must parse them first.
 */
package com.pelrefen.adclub.live.model;

/**
 * A gift of the live room: name, price in CB, picture address and the count received. The
 * selection flag marks the gift picked in the gift picker.
 */
public class GiftBean {
    private String gift_name;
    private String gift_price;
    private String gift_pic;
    private String gift_count;
    /**
     * Starts false. Only setSelection changes it, when the picker marks or clears this gift.
     */
    private boolean selection;

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_price() {
        return gift_price;
    }

    public String getGift_pic() {
        return gift_pic;
    }

    public String getGift_count() {
        return gift_count;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
