/*
 * Holds a list of CitylistBean entries; both classes expose getters only, so the values come from
 * outside, and getCitylist returns the list itself, or null until it is set.
 */
package com.pelrefen.adclub.bean.homepage;

import java.util.List;

/**
 * City list of one country, for GradeTwoRegionActivity.
 */
public class CityResultBean {

    private List<CitylistBean> citylist;

    public List<CitylistBean> getCitylist() {
        return citylist;
    }

    /**
     * One city: its code and name.
     */
    public static class CitylistBean {
        private String countrycode;
        private String countryname;

        public String getCountrycode() {
            return countrycode;
        }

        public String getCountryname() {
            return countryname;
        }
    }
}
