/*
 * Holds a list of UseHistoryBean records, each a set of four strings: use time, card type, use
 * name and status. Getters return the stored references directly and give null when nothing was
 * set.
 */
package com.pelrefen.adclub.bean.prop;

import java.util.List;

public class UseHistoryModel {
    private List<UseHistoryBean> tackle_record;

    public List<UseHistoryBean> getTackle_record() {
        return tackle_record;
    }

    public void setTackle_record(List<UseHistoryBean> tackle_record) {
        this.tackle_record = tackle_record;
    }

    /**
     * Delegates to the list's own toString, which calls each record's toString in turn.
     */
    @Override
    public String toString() {
        return "UseHistoryModel{" +
                "tackle_record=" + tackle_record +
                '}';
    }

    /**
     * Non-static inner class, so each record is bound to an enclosing UseHistoryModel instance and
     * cannot be created without one.
     */
    public class UseHistoryBean {
        /**
         * Time and status stay as raw strings, and no format or allowed values are checked here.
         */
        private String use_time;
        private String card_type;
        private String use_name;
        private String status;

        @Override
        public String toString() {
            return "UseHistoryBean{" +
                    "use_time='" + use_time + '\'' +
                    ", card_type='" + card_type + '\'' +
                    ", use_name='" + use_name + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }

        public String getUse_time() {
            return use_time;
        }

        public void setUse_time(String use_time) {
            this.use_time = use_time;
        }

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public String getUse_name() {
            return use_name;
        }

        public void setUse_name(String use_name) {
            this.use_name = use_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
