/*
 * Holds one page of orders as a list of ListBean entries; every member has only a getter, so the
 * values are set from outside the class and read unchanged.
 */
package com.pelrefen.adclub.bean.homepage;

import java.util.List;

/**
 * One page of buy or sell orders (the index/buy*tab and index/sell*tab requests).
 */
public class BuySellResultBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * An order: its id, seed count, seed price and status.
     */
    public static class ListBean {

        private String orderid;
        private String seedcount;
        private String seedprice;
        /**
         * Unlike the other fields this is an int, so it reads 0 until set rather than null.
         */
        private int status;

        public String getOrderid() {
            return orderid;
        }

        public String getSeedcount() {
            return seedcount;
        }

        public String getSeedprice() {
            return seedprice;
        }

        public int getStatus() {
            return status;
        }
    }
}
