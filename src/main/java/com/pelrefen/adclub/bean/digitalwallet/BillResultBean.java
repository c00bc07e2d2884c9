/*
 * Wraps detaillist, a list of BillBean entries, each holding a date_time, detail_count and
 * detail_note triple as Strings.
 */
package com.pelrefen.adclub.bean.digitalwallet;

import java.util.List;

public class BillResultBean {

    private List<BillBean> detaillist;

    public List<BillBean> getDetaillist() {
        return detaillist;
    }

    public void setDetaillist( List<BillBean> detaillist ) {
        this.detaillist = detaillist;
    }

    /**
     * A static nested class, so entries can be created without a BillResultBean instance, e.g. new
     * BillResultBean.BillBean(t, c, n).
     */
    public static class BillBean {

        private String date_time;
        private String detail_count;
        private String detail_note;

        /**
         * This is the only constructor, and it takes all three values. With no no-argument
         * constructor declared, a bean cannot be built empty and filled in later by setters alone.
         */
        public BillBean( String date_time, String detail_count, String detail_note ) {
            this.date_time = date_time;
            this.detail_count = detail_count;
            this.detail_note = detail_note;
        }

        public String getDate_time() {
            return date_time;
        }

        public void setDate_time( String date_time ) {
            this.date_time = date_time;
        }

        public String getDetail_count() {
            return detail_count;
        }

        public void setDetail_count( String detail_count ) {
            this.detail_count = detail_count;
        }

        public String getDetail_note() {
            return detail_note;
        }

        public void setDetail_note( String detail_note ) {
            this.detail_note = detail_note;
        }
    }
}
