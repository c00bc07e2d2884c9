/*
 * One read-only String, the balance, set from outside and null until then.
 */
package com.pelrefen.adclub.bean.prop;

/**
 * Holds the card balance as a String; callers compare it with "0" as text.
 */
public class PropCountBean {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
