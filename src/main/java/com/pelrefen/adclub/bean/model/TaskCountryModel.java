/*
 * Wraps a list of country entries, each a name and code pair held as text, with accessors that
 * only store and return references. toString delegates to the list, so the entries' own toString
 * decides how each appears.
 */
package com.pelrefen.adclub.bean.model;

import java.util.List;

public class TaskCountryModel {

    /**
     * Null until set; the setter stores the passed list itself rather than a copy.
     */
    private List<CountryBean> countrylist;

    public List<CountryBean> getCountrylist() {
        return countrylist;
    }

    public void setCountrylist(List<CountryBean> countrylist) {
        this.countrylist = countrylist;
    }

    @Override
    public String toString() {
        return "TaskCountryModel{" +
                "countrylist=" + countrylist +
                '}';
    }

    /**
     * Non-static inner class, so constructing one with new needs an outer TaskCountryModel.
     */
    public class CountryBean {
        private String countryname;
        private String countrycode;

        @Override
        public String toString() {
            return "CountryBean{" +
                    "countryname='" + countryname + '\'' +
                    ", countrycode='" + countrycode + '\'' +
                    '}';
        }

        public String getCountryname() {
            return countryname;
        }

        public void setCountryname(String countryname) {
            this.countryname = countryname;
        }

        public String getCountrycode() {
            return countrycode;
        }

        public void setCountrycode(String countrycode) {
            this.countrycode = countrycode;
        }
    }
}
