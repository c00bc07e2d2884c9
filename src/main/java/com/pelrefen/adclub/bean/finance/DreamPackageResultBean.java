/*
 * Wraps the dream-bag log, where each entry holds a date, an amount and a timeout, all Strings.
 */
package com.pelrefen.adclub.bean.finance;

import java.util.List;

/**
 * Result of api.php/Home/Index/dreambagDetail_log: the dream-bag log.
 */
public class DreamPackageResultBean {

    private List<DeallistBean> deallist;

    public List<DeallistBean> getDeallist() {
        return deallist;
    }

    /**
     * One line of the log; timeout is the seconds left, counted down by the list.
     */
    public static class DeallistBean {
        private String date;
        private String amount;
        /**
         * Mutable, unlike date and amount.
         */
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
         * The one setter, so a countdown can store each new remaining value as text, for example
         * "60" and then "59".
         */
        public void setTimeout(String timeout) {
            this.timeout = timeout;
        }
    }
}
