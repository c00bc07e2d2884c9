/*
 * Holds the country list; unlike the other beans, Country has setters, so code outside can fill or
 * change an entry after it is read.
 */
package com.pelrefen.adclub.bean.landregister;

import java.util.List;

/**
 * 国家列表
 */
public class CountryListResultBean {
    private List<Country> countrylist;

    public List<Country> getCountrylist() {
        return countrylist;
    }

    /**
     * A country with its calling code and the index letter it is listed under.
     */
    public static class Country {
        private String countryid;
        private String countrycode;
        private String countryname;
        /**
         * Nothing here checks that letter matches the first letter of countryname; each setter
         * just stores its value.
         */
        private String letter;

        public String getCountryid() {
            return countryid;
        }

        /**
         * Setters store the value as given, with no check for null or empty.
         */
        public void setCountryid(String countryid) {
            this.countryid = countryid;
        }

        public String getCountrycode() {
            return countrycode;
        }

        public void setCountrycode(String countrycode) {
            this.countrycode = countrycode;
        }

        public String getCountryname() {
            return countryname;
        }

        public void setCountryname(String countryname) {
            this.countryname = countryname;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }
    }
}
