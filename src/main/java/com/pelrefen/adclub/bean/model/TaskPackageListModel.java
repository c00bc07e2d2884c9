/*
 * Wraps a list of package entries, each an id plus six further values, all held as text. Setters
 * replace one field and getters return it; no field is derived from another in this code, so any
 * relation between values must be kept by whoever fills them. The outer toString delegates to the
 * list, which prints each entry through PackageBean.toString.
 */
package com.pelrefen.adclub.bean.model;

import java.util.List;

public class TaskPackageListModel {

    /**
     * Null until setPackagelist; the setter keeps the caller's list, not a copy.
     */
    private List<PackageBean> packagelist;

    public List<PackageBean> getPackagelist() {
        return packagelist;
    }

    public void setPackagelist(List<PackageBean> packagelist) {
        this.packagelist = packagelist;
    }

    @Override
    public String toString() {
        return "TaskPackageListModel{" +
                "packagelist=" + packagelist +
                '}';
    }

    /**
     * Non-static inner class, so new needs an enclosing TaskPackageListModel.
     */
    public class PackageBean {
        private String packageid;
        private String read;
        private String praise;
        /**
         * A String field, not the entry's position in packagelist; nothing here sets it from or
         * checks it against that position.
         */
        private String index;
        private String totalread;
        private String totalpraise;
        /**
         * Text like the rest; if used as a number, callers must parse it and handle null or
         * non-numeric input.
         */
        private String seedcount;

        public String getPackageid() {
            return packageid;
        }

        public void setPackageid(String packageid) {
            this.packageid = packageid;
        }

        public String getRead() {
            return read;
        }

        public void setRead(String read) {
            this.read = read;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getTotalread() {
            return totalread;
        }

        public void setTotalread(String totalread) {
            this.totalread = totalread;
        }

        public String getTotalpraise() {
            return totalpraise;
        }

        public void setTotalpraise(String totalpraise) {
            this.totalpraise = totalpraise;
        }

        public String getSeedcount() {
            return seedcount;
        }

        public void setSeedcount(String seedcount) {
            this.seedcount = seedcount;
        }

        @Override
        public String toString() {
            return "PackageBean{" +
                    "packageid='" + packageid + '\'' +
                    ", read='" + read + '\'' +
                    ", praise='" + praise + '\'' +
                    ", index='" + index + '\'' +
                    ", totalread='" + totalread + '\'' +
                    ", totalpraise='" + totalpraise + '\'' +
                    ", seedcount='" + seedcount + '\'' +
                    '}';
        }
    }
}
