/*
 * Holds a page of HistoryBean records, each with date, count, source and type, all Strings read
 * through getters only.
 */
package com.pelrefen.adclub.bean.vault;

import java.util.List;

/**
 * One page of vault records. Not the enterProject HistoryModel. The list is null until set.
 */
public class HistoryModel {
    private List<HistoryBean> list;

    public List<HistoryBean> getList() {
        return list;
    }

    /**
     * Static nested class, so it can be created on its own.
     */
    public static class HistoryBean {
        private String date;
        /**
         * count is a String; a caller that adds records up must parse it and deal with null.
         */
        private String count;
        private String source;
        private String type;

        public String getDate() {
            return date;
        }

        public String getCount() {
            return count;
        }

        public String getSource() {
            return source;
        }

        public String getType() {
            return type;
        }
    }
}
