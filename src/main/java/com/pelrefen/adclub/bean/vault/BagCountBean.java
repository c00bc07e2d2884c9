/*
 * Three read-only Strings, dream bag, reward bag and reward left; each may be null until set,
 * which a caller parsing it must allow for.
 */
package com.pelrefen.adclub.bean.vault;

/**
 * Bag balances and the remaining reward limit, kept as Strings; callers parse them as numbers.
 */
public class BagCountBean {
    private String dreambag;
    private String rewardbag;
    private String rewardleft;

    public String getDreambag() {
        return dreambag;
    }

    public String getRewardbag() {
        return rewardbag;
    }

    public String getRewardleft() {
        return rewardleft;
    }
}
