/*
 * Holds a list of CoinAddressBean entries, each with an address, date_id and label. Alongside the
 * list it keeps two Strings, digit and mindigit, that are neither parsed nor checked against each
 * other.
 */
package com.pelrefen.adclub.bean.digitalwallet;

import java.util.List;

public class CoinAddressResultBean {

    /**
     * The list lives in a field named data, but its accessors are getDetaillist and setDetaillist.
     * Anything that maps by field name sees data, while anything that maps by bean property sees
     * detaillist.
     */
    private List<CoinAddressBean> data;
    private String digit;
    private String mindigit;

    public List<CoinAddressBean> getDetaillist() {
        return data;
    }

    public void setDetaillist( List<CoinAddressBean> detaillist ) {
        data = detaillist;
    }

    public String getDigit() {
        return digit;
    }

    public void setDigit( String digit ) {
        this.digit = digit;
    }

    public String getMindigit() {
        return mindigit;
    }

    public void setMindigit( String mindigit ) {
        this.mindigit = mindigit;
    }

    /**
     * A static nested class that can be built on its own, but its sole constructor needs all three
     * values.
     */
    public static class CoinAddressBean {

        private String address;
        private String date_id;
        private String label;

        public CoinAddressBean( String address, String date_id, String label ) {
            this.address = address;
            this.date_id = date_id;
            this.label = label;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress( String address ) {
            this.address = address;
        }

        public String getDate_id() {
            return date_id;
        }

        public void setDate_id( String date_id ) {
            this.date_id = date_id;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel( String label ) {
            this.label = label;
        }
    }
}
