/*
 * Holds four strings, rewardbag, minquantity, maxquantity and multiple, each with a getter and
 * setter. Nothing checks that the values are numeric or that minquantity stays at or below
 * maxquantity, and each value is kept as text exactly as it was set.
 */
package com.pelrefen.adclub.bean.homepage;

public class ExchangeCWalletResultBean {

    private String rewardbag;
    private String minquantity;
    private String maxquantity;
    private String multiple;

    public String getRewardbag() {
        return rewardbag;
    }

    public void setRewardbag(String rewardbag) {
        this.rewardbag = rewardbag;
    }

    public String getMinquantity() {
        return minquantity;
    }

    public void setMinquantity(String minquantity) {
        this.minquantity = minquantity;
    }

    public String getMaxquantity() {
        return maxquantity;
    }

    public void setMaxquantity(String maxquantity) {
        this.maxquantity = maxquantity;
    }

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }
}
