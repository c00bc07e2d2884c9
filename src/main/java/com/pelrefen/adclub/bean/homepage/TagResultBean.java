/*
 * Holds the tag list read through getFlaglist; each TaglistBean keeps its id and name under the
 * keys flagid and flag.
 */
package com.pelrefen.adclub.bean.homepage;

import java.util.List;

/**
 * Tag list, for TagSetActivity.
 */
public class TagResultBean {

    private List<TaglistBean> flaglist;

    public List<TaglistBean> getFlaglist() {
        return flaglist;
    }

    /**
     * One tag: its id and name.
     */
    public static class TaglistBean {
        private String flagid;
        private String flag;

        public String getFlagid() {
            return flagid;
        }

        public String getFlag() {
            return flag;
        }
    }
}
