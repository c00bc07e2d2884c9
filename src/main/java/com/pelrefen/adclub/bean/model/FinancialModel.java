/*
 * Groups several summary values, all kept as unparsed Strings, with a list of per-entry detail
 * records of the nested Financial type. Nothing is computed or validated here: each setter
 * overwrites one field, each getter returns it unchanged, and toString concatenates every field,
 * printing null for any never set. The detail list is held by reference, so this object and
 * whoever passed the list share the same list.
 */
package com.pelrefen.adclub.bean.model;

import java.util.List;

public class FinancialModel {

    private String dreambag;
    private String highestinterest;
    private String totalprofit;
    private String expectprofit;
    /**
     * Stays null until setProfitdetail runs, so callers iterating it must check for null first.
     */
    private List<Financial> profitdetail;

    @Override
    public String toString() {
        return "FinancialModel{" +
                "dreambag='" + dreambag + '\'' +
                ", highestinterest='" + highestinterest + '\'' +
                ", totalprofit='" + totalprofit + '\'' +
                ", expectprofit='" + expectprofit + '\'' +
                ", profitdetail=" + profitdetail +
                '}';
    }

    public String getDreambag() {
        return dreambag;
    }

    public void setDreambag(String dreambag) {
        this.dreambag = dreambag;
    }

    public String getHighestinterest() {
        return highestinterest;
    }

    public void setHighestinterest(String highestinterest) {
        this.highestinterest = highestinterest;
    }

    public String getTotalprofit() {
        return totalprofit;
    }

    public void setTotalprofit(String totalprofit) {
        this.totalprofit = totalprofit;
    }

    public String getExpectprofit() {
        return expectprofit;
    }

    public void setExpectprofit(String expectprofit) {
        this.expectprofit = expectprofit;
    }

    public List<Financial> getProfitdetail() {
        return profitdetail;
    }

    public void setProfitdetail(List<Financial> profitdetail) {
        this.profitdetail = profitdetail;
    }

    /**
     * One detail entry; as a non-static inner class, creating one with new needs an enclosing
     * FinancialModel.
     */
    public class Financial {

        /**
         * Every field in this entry is text; any numeric use of values such as number or benefit
         * must parse them first and handle null or non-numeric input.
         */
        private String date;
        private String plan;
        private String number;
        private String benefit;
        private String status;
        private String financeid;

        @Override
        public String toString() {
            return "Financial{" +
                    "date='" + date + '\'' +
                    ", plan='" + plan + '\'' +
                    ", number='" + number + '\'' +
                    ", benefit='" + benefit + '\'' +
                    ", status='" + status + '\'' +
                    ", financeid='" + financeid + '\'' +
                    '}';
        }

        public String getFinanceid() {
            return financeid;
        }

        public void setFinanceid(String financeid) {
            this.financeid = financeid;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getPlan() {
            return plan;
        }

        public void setPlan(String plan) {
            this.plan = plan;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getBenefit() {
            return benefit;
        }

        public void setBenefit(String benefit) {
            this.benefit = benefit;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
