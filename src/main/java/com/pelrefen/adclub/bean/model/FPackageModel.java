/*
 * Holds a list of package entries, each carrying an id, days and income as text, with plain
 * getters and setters and no checks. The outer toString concatenates the list, so each entry's own
 * toString shapes the output, and an unset list prints as null.
 */
package com.pelrefen.adclub.bean.model;

import java.util.List;

public class FPackageModel {

    /**
     * Null until setFinancepackagelist is called; the setter keeps the caller's list reference
     * rather than a copy, so later changes to that list show through here.
     */
    private List<FPackageBean> financepackagelist;

    @Override
    public String toString() {
        return "FPackageModel{" +
                "financepackagelist=" + financepackagelist +
                '}';
    }

    public List<FPackageBean> getFinancepackagelist() {
        return financepackagelist;
    }

    public void setFinancepackagelist(List<FPackageBean> financepackagelist) {
        this.financepackagelist = financepackagelist;
    }

    /**
     * Not static, so creating one with new needs an enclosing FPackageModel instance.
     */
    public class FPackageBean {
        private String packageid;
        private String days;
        private String income;

        @Override
        public String toString() {
            return "PackageBean{" +
                    "packageid='" + packageid + '\'' +
                    ", days='" + days + '\'' +
                    ", income='" + income + '\'' +
                    '}';
        }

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
