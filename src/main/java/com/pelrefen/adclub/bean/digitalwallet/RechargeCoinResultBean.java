/*
 * Holds one address string, readable through getAddress, with no setter.
 */
package com.pelrefen.adclub.bean.digitalwallet;

/**
 * The deposit address of one coin, null until set.
 */
public class RechargeCoinResultBean {

    private String address;

    public String getAddress() {
        return address;
    }
}
