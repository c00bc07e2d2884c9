/*
 * Holds the saved ad profile: nickname, sex, place, industry and two pairs of string lists. Each
 * named value sits next to its code or tag field: country with countrycode, city with citycode,
 * industry with industryid, flag with flagtag and interest with interesttag. Callers keep the
 * display text and its code side by side.
 */
package com.pelrefen.adclub.bean.homepage;

import java.util.List;

/**
 * Result of api.php/home/setInfo/addata: the ad profile (sex "0" man, "1" woman; the codes of the
 * country and the city for the city setter).
 */
public class AdPropertyInfoResultBean {

    private String adnick;
    private String sex;
    private String country;
    private String city;
    private String countrycode;
    private String citycode;
    private String industry;
    private String industryid;
    private List<String> flag;
    private List<String> flagtag;
    private List<String> interest;
    private List<String> interesttag;

    public String getAdnick() {
        return adnick;
    }

    /**
     * Compare with "0".equals or "1".equals, so that any other value, null included, matches
     * neither.
     */
    public String getSex() {
        return sex;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getIndustry() {
        return industry;
    }

    public String getIndustryid() {
        return industryid;
    }

    public List<String> getFlag() {
        return flag;
    }

    public List<String> getFlagtag() {
        return flagtag;
    }

    public List<String> getInterest() {
        return interest;
    }

    public List<String> getInteresttag() {
        return interesttag;
    }
}
