/*
 * Holds moneycount as an int, so it starts at 0 rather than null.
 */
package com.pelrefen.adclub.bean.homepage;

public class DreamSeedsResultBean {

    private int moneycount;

    public int getMoneycount() {
        return moneycount;
    }

    public void setMoneycount(int moneycount) {
        this.moneycount = moneycount;
    }
}
