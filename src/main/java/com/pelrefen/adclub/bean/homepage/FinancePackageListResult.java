/*
 * Wraps a list of FinancePackageBean entries, each holding a packageid, days and income, all as
 * strings.
 */
package com.pelrefen.adclub.bean.homepage;

import java.util.List;

public class FinancePackageListResult {

    /**
     * The getter returns this list by reference and the setter replaces it; it stays null until
     * setFinancepackagelist is called.
     */
    private List<FinancePackageBean> financepackagelist;

    public List<FinancePackageBean> getFinancepackagelist() {
        return financepackagelist;
    }

    public void setFinancepackagelist(List<FinancePackageBean> financepackagelist) {
        this.financepackagelist = financepackagelist;
    }

    /**
     * Because this class is static and nested, entries can be created without an enclosing
     * FinancePackageListResult instance; days and income are held as text, not numbers.
     */
    public static class FinancePackageBean {

        private String packageid;
        private String days;
        private String income;

        public String getPackageid() {
            return packageid;
        }

        public void setPackageid(String packageid) {
            this.packageid = packageid;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }
    }
}
