/*
 * Wraps the catalyst log as a list of entries, each a date and an amount kept as Strings with
 * getters only.
 */
package com.pelrefen.adclub.bean.finance;

import java.util.List;

/**
 * Result of api.php/Home/Index/catabagDetail: the catalyst log.
 */
public class CuiHuaJiResultBean {

    private List<DeallistBean> deallist;

    public List<DeallistBean> getDeallist() {
        return deallist;
    }

    /**
     * One line of the catalyst log.
     */
    public static class DeallistBean {
        private String date;
        private String amount;

        public String getDate() {
            return date;
        }

        /**
         * The amount is text, so parse it before any arithmetic.
         */
        public String getAmount() {
            return amount;
        }
    }
}
