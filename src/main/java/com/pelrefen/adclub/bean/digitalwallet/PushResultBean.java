/*
 * Wraps push_list, a list of PushBean entries that each carry push_id, currency_image,
 * push_currency, push_user, push_price and push_count as Strings. Several of these names also
 * appear in PushDetailResultBean, but nothing here links an entry to a detail record.
 */
package com.pelrefen.adclub.bean.digitalwallet;

import java.util.List;

public class PushResultBean {

    private List<PushBean> push_list;

    public List<PushBean> getPush_list() {
        return push_list;
    }

    public void setPush_list( List<PushBean> push_list ) {
        this.push_list = push_list;
    }

    /**
     * A static nested class, so entries can be created without an enclosing PushResultBean.
     */
    public static class PushBean {

        private String push_id;
        private String currency_image;
        private String push_currency;
        private String push_user;
        private String push_price;
        private String push_count;

        /**
         * The arguments run id, image, currency, user, price, count. Swapping two String arguments
         * still compiles, so call sites must keep to this order.
         */
        public PushBean( String push_id, String currency_image, String push_currency, String push_user, String push_price, String push_count ) {
            this.push_id = push_id;
            this.currency_image = currency_image;
            this.push_currency = push_currency;
            this.push_user = push_user;
            this.push_price = push_price;
            this.push_count = push_count;
        }

        public String getPush_id() {
            return push_id;
        }

        public void setPush_id( String push_id ) {
            this.push_id = push_id;
        }

        public String getCurrency_image() {
            return currency_image;
        }

        public void setCurrency_image( String currency_image ) {
            this.currency_image = currency_image;
        }

        public String getPush_currency() {
            return push_currency;
        }

        public void setPush_currency( String push_currency ) {
            this.push_currency = push_currency;
        }

        public String getPush_user() {
            return push_user;
        }

        public void setPush_user( String push_user ) {
            this.push_user = push_user;
        }

        public String getPush_price() {
            return push_price;
        }

        public void setPush_price( String push_price ) {
            this.push_price = push_price;
        }

        public String getPush_count() {
            return push_count;
        }

        public void setPush_count( String push_count ) {
            this.push_count = push_count;
        }
    }
}
