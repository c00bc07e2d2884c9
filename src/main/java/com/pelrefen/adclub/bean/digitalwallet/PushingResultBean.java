/*
 * Has the same shape as PushResultBean, with six String fields per PushingBean. The differences
 * are that nick takes the place of push_user and no constructor is declared, so entries start
 * empty and are filled by setters.
 */
package com.pelrefen.adclub.bean.digitalwallet;

import java.util.List;

public class PushingResultBean {

    private List<PushingBean> push_list;

    public List<PushingBean> getPush_list() {
        return push_list;
    }

    public void setPush_list( List<PushingBean> push_list ) {
        this.push_list = push_list;
    }

    /**
     * A static nested class and a separate type from PushResultBean.PushBean. An entry of one kind
     * cannot go into the other's list without copying it field by field.
     */
    public static class PushingBean {
        private String push_id;
        private String currency_image;
        private String nick;
        private String push_count;
        private String push_currency;
        private String push_price;

        public String getPush_id() {
            return push_id;
        }

        public void setPush_id( String push_id ) {
            this.push_id = push_id;
        }

        public String getPush_currency() {
            return push_currency;
        }

        public void setPush_currency( String push_currency ) {
            this.push_currency = push_currency;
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

        public String getCurrency_image() {
            return currency_image;
        }

        public void setCurrency_image( String currency_image ) {
            this.currency_image = currency_image;
        }

        public String getNick() {
            return nick;
        }

        public void setNick( String nick ) {
            this.nick = nick;
        }
    }
}
