/*
 * Holds the feedback types under data; each FeedBackTypeBean keeps its id and name under
 * title_type_id and title_type, read through getters only.
 */
package com.pelrefen.adclub.bean.message;

import java.util.List;

/**
 * 反馈类型列表 (index/info_type); the list is under data, like the my-feedback list.
 */
public class FeedBackTypeResult {
    private List<FeedBackTypeBean> data;

    public List<FeedBackTypeBean> getData() {
        return data;
    }

    /**
     * One feedback type, under the keys that add_info sends back (title_type_id, title_type).
     */
    public static class FeedBackTypeBean {
        /**
         * Both id and name are Strings, so an id picked from the list can be passed on unchanged.
         */
        private String title_type_id;
        private String title_type;

        public String getTitle_type_id() {
            return title_type_id;
        }

        public String getTitle_type() {
            return title_type;
        }
    }
}
