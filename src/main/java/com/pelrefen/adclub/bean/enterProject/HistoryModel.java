/*
 * Holds one page of project applications as a list of HistoryBean entries. Each entry carries a
 * project id, a name, a user name, an application time and a status string, and its getters return
 * the stored values as they are.
 */
package com.pelrefen.adclub.bean.enterProject;

import java.util.List;

/**
 * One page of project applications. Not the vault HistoryModel. The list is null until set.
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
        private String project_id;
        private String name;
        private String applytime;
        private String username;
        /**
         * Application state as text, "0" to "3".
         */
        private String status;

        public String getProject_id() {
            return project_id;
        }

        public String getName() {
            return name;
        }

        public String getApplytime() {
            return applytime;
        }

        public String getUsername() {
            return username;
        }

        /**
         * The status is a String, so compare it with "0" to "3" using equals, not ==.
         */
        public String getStatus() {
            return status;
        }
    }
}
