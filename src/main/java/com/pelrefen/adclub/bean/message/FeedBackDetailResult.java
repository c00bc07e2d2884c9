/*
 * Holds one feedback record's detail as six String fields: d_id, title_type, add_time, reply_info,
 * status and content. The class only stores values. Nothing is parsed, so add_time stays text and
 * status is not limited to any set of values. It shares four fields with
 * MyFeedBackResult.MyFeedBackBean and adds reply_info and content.
 */
package com.pelrefen.adclub.bean.message;

public class FeedBackDetailResult {
    private String d_id;
    private String title_type;
    private String add_time;
    private String reply_info;
    private String status;
    private String content;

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

    public String getReply_info() {
        return reply_info;
    }

    public void setReply_info(String reply_info) {
        this.reply_info = reply_info;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
