/*
 * Holds four Strings, digit, mindigit, coinid and count, with plain accessors and no parsing.
 * digit and mindigit also appear on CoinAddressResultBean, but the two classes share no code, so
 * each must be set on its own.
 */
package com.pelrefen.adclub.bean.digitalwallet;

public class WithdrawCoinResultBean {

    private String digit;
    private String mindigit;
    private String coinid;
    private String count;

    public String getDigit() {
        return digit;
    }

    public void setDigit( String digit ) {
        this.digit = digit;
    }

    public String getMindigit() {
        return mindigit;
    }

    public void setMindigit( String mindigit ) {
        this.mindigit = mindigit;
    }

    public String getCoinid() {
        return coinid;
    }

    public void setCoinid( String coinid ) {
        this.coinid = coinid;
    }

    public String getCount() {
        return count;
    }

    public void setCount( String count ) {
        this.count = count;
    }
}
