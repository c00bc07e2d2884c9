/*
 * Carries the selectable coin list and the entry type used for each coin, and nothing here checks
 * or transforms the values.
 */
package com.pelrefen.adclub.bean.digitalwallet;

import java.util.List;

/**
 * Wraps currencylist, the coins that can be picked; null until set.
 */
public class CoinResultBean {

    private List<CoinBean> currencylist;

    public List<CoinBean> getCurrencylist() {
        return currencylist;
    }

    /**
     * One coin: its id and its name. The push market also uses it for its sort options.
     */
    public static class CoinBean {

        private String currency_id;
        private String currency;

        /**
         * Leaves both fields null.
         */
        public CoinBean() {
        }

        /**
         * Builds an entry by hand from an id and a currency name, in that order.
         */
        public CoinBean( String currency_id, String currency ) {
            this.currency_id = currency_id;
            this.currency = currency;
        }

        public String getCurrency_id() {
            return currency_id;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
