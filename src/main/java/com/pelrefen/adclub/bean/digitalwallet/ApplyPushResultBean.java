/*
 * Holds two String values, dreambag and seedprice, with plain accessors. Both stay null until set,
 * and seedprice is not parsed as a number here.
 */
package com.pelrefen.adclub.bean.digitalwallet;

public class ApplyPushResultBean {

    private String dreambag;
    private String seedprice;

    public String getDreambag() {
        return dreambag;
    }

    public void setDreambag( String dreambag ) {
        this.dreambag = dreambag;
    }

    public String getSeedprice() {
        return seedprice;
    }

    public void setSeedprice( String seedprice ) {
        this.seedprice = seedprice;
    }
}
