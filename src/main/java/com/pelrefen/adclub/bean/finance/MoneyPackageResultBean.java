/*
 * Pairs the reward-bag count with its log, where each entry holds a date, an amount and a timeout,
 * all Strings.
 */
package com.pelrefen.adclub.bean.finance;

import java.util.List;

/**
 * Result of api.php/Home/Index/rewardbagDetail_log: the reward-bag count and log.
 */
public class MoneyPackageResultBean {

    /**
     * A String, not a number, so parse it before comparing or adding.
     */
    private String rewardbagcount;
    private List<DeallistBean> deallist;

    public String getRewardbagcount() {
        return rewardbagcount;
    }

    public List<DeallistBean> getDeallist() {
        return deallist;
    }

    /**
     * One line of the log; timeout is the seconds left, counted down by the list.
     */
    public static class DeallistBean {
        private String date;
        private String amount;
        private String timeout;

        public String getDate() {
            return date;
        }

        public String getAmount() {
            return amount;
        }

        public String getTimeout() {
            return timeout;
        }

        /**
         * Lets the countdown write back the remaining seconds as text, for example "30" becomes
         * "29".
         */
        public void setTimeout(String timeout) {
            this.timeout = timeout;
        }
    }
}
