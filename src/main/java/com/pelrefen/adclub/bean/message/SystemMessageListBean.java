/*
 * Read-only message with title, content and time, all Strings null until set; time is text, so
 * sorting on it would compare characters, not dates.
 */
package com.pelrefen.adclub.bean.message;

/**
 * One system message: its title, its text and when it was sent.
 */
public class SystemMessageListBean {

    private String title;
    private String content;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
