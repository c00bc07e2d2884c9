/*
 * Models a record list whose entries each carry a time, a status, a coin amount and a user, all
 * kept as unparsed strings. The outer object only stores the list by reference and prints it.
 * Printing the outer object calls toString on each DayDetailTwoBean through the list's own
 * formatting.
 */
package com.pelrefen.adclub.bean.kuo;

import java.util.List;

public class DayDetailTwoModel {

        private List<DayDetailTwoBean> record_list;

        public List<DayDetailTwoBean> getRecord_list() {
            return record_list;
        }

        public void setRecord_list(List<DayDetailTwoBean> record_list) {
            this.record_list = record_list;
        }

        @Override
        public String toString() {
            return "DayDetailTwoModel{" +
                    "record_list=" + record_list +
                    '}';
        }

        /**
         * Declared as a non-static inner class, so creating one directly needs an enclosing
         * DayDetailTwoModel instance, as in model.new DayDetailTwoBean().
         */
        public class DayDetailTwoBean {
            private String datetime;
            private String status;
            private String c_coin;
            private String user;

            /**
             * Every field is wrapped in quotes, so a null field prints as 'null' in quotes rather
             * than being left out.
             */
            @Override
            public String toString() {
                return "DayDetailTwoBean{" +
                        "datetime='" + datetime + '\'' +
                        ", status='" + status + '\'' +
                        ", c_coin='" + c_coin + '\'' +
                        ", user='" + user + '\'' +
                        '}';
            }

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getC_coin() {
                return c_coin;
            }

            public void setC_coin(String c_coin) {
                this.c_coin = c_coin;
            }

            public String getUser() {
                return user;
            }

            public void setUser(String user) {
                this.user = user;
            }
        }
}
