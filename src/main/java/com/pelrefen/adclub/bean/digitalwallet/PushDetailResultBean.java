/*
 * Holds eight String fields, each with a plain getter and setter: push_currency, push_order,
 * push_user, push_price, push_count, push_time, push_seed and push_status. There is no constructor
 * besides the default, so all of them start null. Numeric-looking values such as push_price and
 * push_count are kept as text, and nothing ties them together.
 */
package com.pelrefen.adclub.bean.digitalwallet;

public class PushDetailResultBean {

    private String push_currency;
    private String push_order;
    private String push_user;
    private String push_price;
    private String push_count;
    private String push_time;
    private String push_seed;
    /**
     * push_status is held raw, and any mapping of its value to a label is left to the caller.
     */
    private String push_status;

    public String getPush_currency() {
        return push_currency;
    }

    public void setPush_currency( String push_currency ) {
        this.push_currency = push_currency;
    }

    public String getPush_order() {
        return push_order;
    }

    public void setPush_order( String push_order ) {
        this.push_order = push_order;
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

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time( String push_time ) {
        this.push_time = push_time;
    }

    public String getPush_seed() {
        return push_seed;
    }

    public void setPush_seed( String push_seed ) {
        this.push_seed = push_seed;
    }

    public String getPush_status() {
        return push_status;
    }

    public void setPush_status( String push_status ) {
        this.push_status = push_status;
    }
}
