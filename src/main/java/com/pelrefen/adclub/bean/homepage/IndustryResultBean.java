/*
 * Holds the industry list as IndustrylistBean entries of id and name; with getters only, the
 * values are set from outside and getIndustrylist hands back the list itself.
 */
package com.pelrefen.adclub.bean.homepage;

import java.util.List;

/**
 * Industry list, for IndustrySetActivity.
 */
public class IndustryResultBean {

    private List<IndustrylistBean> industrylist;

    public List<IndustrylistBean> getIndustrylist() {
        return industrylist;
    }

    /**
     * One industry: its id and name.
     */
    public static class IndustrylistBean {
        private String industryid;
        private String industry;

        public String getIndustryid() {
            return industryid;
        }

        public String getIndustry() {
            return industry;
        }
    }
}
