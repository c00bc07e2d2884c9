/*
 * Carries one treasury value as a string through a getter and setter.
 */
package com.pelrefen.adclub.bean.vault;

public class BalanceBean {
    private String treasury;

    @Override
    public String toString() {
        // A null treasury prints as the text null inside the single quotes.
        return "BalanceBean{" +
                "treasury='" + treasury + '\'' +
                '}';
    }

    public String getTreasury() {
        return treasury;
    }

    public void setTreasury(String treasury) {
        this.treasury = treasury;
    }
}
