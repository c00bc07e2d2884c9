/*
 * Wraps a list of ProjectBean entries, each holding an id, a name and an intro, returned unchanged
 * by plain getters with no setters.
 */
package com.pelrefen.adclub.bean.enterProject;

import java.util.List;

/**
 * One page of projects that can be joined. The list is null until set.
 */
public class ProjectModel {
    private List<ProjectBean> list;

    public List<ProjectBean> getList() {
        return list;
    }

    /**
     * Static nested class, so it can be created on its own.
     */
    public static class ProjectBean {
        private String project_id;
        private String name;
        private String intro;

        /**
         * Ids are Strings, so two ids match by equals, not ==.
         */
        public String getProject_id() {
            return project_id;
        }

        public String getName() {
            return name;
        }

        public String getIntro() {
            return intro;
        }
    }
}
