/*
 * Wraps digitallist, a list of DigitalWalletBean entries. Each entry holds currency_id, currency,
 * coinunit, balance, currency_image and image as Strings, with a getter and setter for every
 * field.
 */
package com.pelrefen.adclub.bean.digitalwallet;

import java.util.List;

public class DigitalWalletResultBean {

    private List<DigitalWalletBean> digitallist;

    public List<DigitalWalletBean> getDigitallist() {
        return digitallist;
    }

    public void setDigitallist( List<DigitalWalletBean> digitallist ) {
        this.digitallist = digitallist;
    }

    public static class DigitalWalletBean {

        /**
         * image is the one field the constructor does not take. It stays null after construction
         * until setImage runs, so a caller that needs it must set it separately.
         */
        private String image;
        private String currency_id;
        private String currency;
        private String coinunit;
        /**
         * balance is kept as text and nothing here parses it. A caller that formats or compares
         * balances must convert it and cope with null.
         */
        private String balance;
        private String currency_image;

        /**
         * The parameters map one to one onto the fields of the same names, in declaration order
         * without image. Declaring this constructor also removes the implicit no-argument one.
         */
        public DigitalWalletBean( String currency_id, String currency, String coinunit, String balance, String currency_image ) {
            this.currency_id = currency_id;
            this.currency = currency;
            this.coinunit = coinunit;
            this.balance = balance;
            this.currency_image = currency_image;
        }

        public String getCurrency_id() {
            return currency_id;
        }

        public void setCurrency_id( String currency_id ) {
            this.currency_id = currency_id;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency( String currency ) {
            this.currency = currency;
        }

        public String getCoinunit() {
            return coinunit;
        }

        public void setCoinunit( String coinunit ) {
            this.coinunit = coinunit;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance( String balance ) {
            this.balance = balance;
        }

        public String getCurrency_image() {
            return currency_image;
        }

        public void setCurrency_image( String currency_image ) {
            this.currency_image = currency_image;
        }

        public String getImage() {
            return image;
        }

        public void setImage( String image ) {
            this.image = image;
        }
    }
}
