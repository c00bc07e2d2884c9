/*
 * Holds two text values, fund and getfund, with plain accessors and a toString that prints both
 * quoted.
 */
package com.pelrefen.adclub.bean.model;

public class UsFundNumber {

    private String fund;
    private String getfund;

    @Override
    public String toString() {
        return "UsFundNumber{" +
                "fund='" + fund + '\'' +
                ", getfund='" + getfund + '\'' +
                '}';
    }

    /**
     * Named getGetfund because the usual get prefix is applied to the field name getfund.
     */
    public String getGetfund() {
        return getfund;
    }

    public void setGetfund(String getfund) {
        this.getfund = getfund;
    }

    public String getFund() {
        return fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }
}
