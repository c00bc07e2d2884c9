/*
 * Holds one String, currency_count, with a getter and setter and no validation or parsing.
 */
package com.pelrefen.adclub.bean.digitalwallet;

public class AttornCoinResultBean {

    private String currency_count;

    public String getCurrency_count() {
        return currency_count;
    }

    public void setCurrency_count( String currency_count ) {
        this.currency_count = currency_count;
    }
}
