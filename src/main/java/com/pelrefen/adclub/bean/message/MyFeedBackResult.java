/*
 * Holds a list of feedback summaries, each a MyFeedBackBean with four String fields: d_id,
 * title_type, add_time and status. The list is kept by reference, so it is null until setData
 * runs, and the getter hands back that same list.
 */
package com.pelrefen.adclub.bean.message;

import java.util.List;

public class MyFeedBackResult {
    private List<MyFeedBackBean> data;

    public List<MyFeedBackBean> getData() {
        return data;
    }

    public void setData(List<MyFeedBackBean> data) {
        this.data = data;
    }

    /**
     * Because it is static, it can be created without a MyFeedBackResult instance, as in new
     * MyFeedBackResult.MyFeedBackBean().
     */
    public static class MyFeedBackBean {
        private String d_id;
        private String title_type;
        private String add_time;
        private String status;

        public String getD_id() {
            return d_id;
        }

        public void setD_id(String d_id) {
            this.d_id = d_id;
        }

        public String getTitle_type() {
            return title_type;
        }

        public void setTitle_type(String title_type) {
            this.title_type = title_type;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
