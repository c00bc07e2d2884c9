/*
 * Holds a page of ReferendumBean entries, each with id, title, image, dates and two text codes:
 * state for the review and status for the voting.
 */
package com.pelrefen.adclub.bean.referendum;

import java.util.List;

/**
 * One page of referendums, for both the list and the history. The list is null until set.
 */
public class ReferendumModel {
    private List<ReferendumBean> list;

    public List<ReferendumBean> getList() {
        return list;
    }

    /**
     * Static nested class, so it can be created on its own.
     */
    public static class ReferendumBean {
        /**
         * The id is a String and is returned unchanged by its getter.
         */
        private String referendum_id;
        private String title;
        private String headimg;
        private String begindate;
        private String enddate;
        /**
         * Review state as text: "0" under review, "1" passed, "2" failed.
         */
        private String state;
        /**
         * Voting status as text: "0" in progress, "1" ended.
         */
        private String status;

        public String getReferendum_id() {
            return referendum_id;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getBegindate() {
            return begindate;
        }

        public String getEnddate() {
            return enddate;
        }

        /**
         * Compare the returned value with "0", "1" or "2" as text; a null state matches none of
         * them.
         */
        public String getState() {
            return state;
        }

        /**
         * As with state, compare with "0" or "1" as text; null matches neither.
         */
        public String getStatus() {
            return status;
        }
    }
}
