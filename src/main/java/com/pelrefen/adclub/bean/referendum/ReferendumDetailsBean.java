/*
 * Read-only referendum detail: title, HTML content, begin and end dates, and a list of OptionsBean
 * pairs of option text and vote count.
 */
package com.pelrefen.adclub.bean.referendum;

import java.util.List;

/**
 * Result of ReferendumService.getReferendumDetails (Referendum/referendumdetail): the referendum's
 * text (HTML, as LaunchActivity sends it), its dates and its options with their vote counts.
 */
public class ReferendumDetailsBean {
    private String title;
    private String content;
    private String begindate;
    private String enddate;
    private List<OptionsBean> options;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBegindate() {
        return begindate;
    }

    public String getEnddate() {
        return enddate;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    /**
     * Each option's count is a String, so totals or percentages need it parsed first, and a null
     * count must be handled.
     */
    public static class OptionsBean {
        private String content;
        private String count;

        public String getContent() {
            return content;
        }

        public String getCount() {
            return count;
        }
    }
}
