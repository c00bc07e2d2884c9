/*
 * Stores fifteen String values in five groups of three, one group each for the order, system,
 * train, recommend and info_message prefixes. Each group holds an unread value, a latest message
 * and that message's time. Only plain getters and setters exist, so nothing keeps a count in step
 * with its message. Numbers and times are left for the caller to parse.
 */
package com.pelrefen.adclub.bean.message;

public class GetMessageUreadResultBean {

    /**
     * Unread values are Strings, so a caller that totals them across groups must parse each one
     * and handle null for any that was never set.
     */
    private String orderunread;
    /**
     * The system group's unread field and its accessors use the spelling systemunresd, so reading
     * it takes getSystemunresd.
     */
    private String systemunresd;
    private String trainunread;
    private String recommendunread;
    private String orderlatestmess;
    private String systemlatestmess;
    private String trainlatestmess;
    private String recommendlatestmess;
    /**
     * Time fields are plain text with no format enforced, so sorting by them depends on how the
     * caller parses them.
     */
    private String orderlatestmesstime;
    private String systemlatestmesstime;
    private String trainlatestmesstime;
    private String recommendlatestmesstime;
    /**
     * This group uses underscore names, unlike the other four, and its unread value is read with
     * getInfo_message_runread.
     */
    private String info_message_runread;
    private String info_message;
    private String info_message_time;

    public String getOrderunread() {
        return orderunread;
    }

    public void setOrderunread(String orderunread) {
        this.orderunread = orderunread;
    }

    public String getSystemunresd() {
        return systemunresd;
    }

    public void setSystemunresd(String systemunresd) {
        this.systemunresd = systemunresd;
    }

    public String getTrainunread() {
        return trainunread;
    }

    public void setTrainunread(String trainunread) {
        this.trainunread = trainunread;
    }

    public String getRecommendunread() {
        return recommendunread;
    }

    public void setRecommendunread(String recommendunread) {
        this.recommendunread = recommendunread;
    }

    public String getOrderlatestmess() {
        return orderlatestmess;
    }

    public void setOrderlatestmess(String orderlatestmess) {
        this.orderlatestmess = orderlatestmess;
    }

    public String getSystemlatestmess() {
        return systemlatestmess;
    }

    public void setSystemlatestmess(String systemlatestmess) {
        this.systemlatestmess = systemlatestmess;
    }

    public String getTrainlatestmess() {
        return trainlatestmess;
    }

    public void setTrainlatestmess(String trainlatestmess) {
        this.trainlatestmess = trainlatestmess;
    }

    public String getRecommendlatestmess() {
        return recommendlatestmess;
    }

    public void setRecommendlatestmess(String recommendlatestmess) {
        this.recommendlatestmess = recommendlatestmess;
    }

    public String getOrderlatestmesstime() {
        return orderlatestmesstime;
    }

    public void setOrderlatestmesstime(String orderlatestmesstime) {
        this.orderlatestmesstime = orderlatestmesstime;
    }

    public String getSystemlatestmesstime() {
        return systemlatestmesstime;
    }

    public void setSystemlatestmesstime(String systemlatestmesstime) {
        this.systemlatestmesstime = systemlatestmesstime;
    }

    public String getTrainlatestmesstime() {
        return trainlatestmesstime;
    }

    public void setTrainlatestmesstime(String trainlatestmesstime) {
        this.trainlatestmesstime = trainlatestmesstime;
    }

    public String getRecommendlatestmesstime() {
        return recommendlatestmesstime;
    }

    public void setRecommendlatestmesstime(String recommendlatestmesstime) {
        this.recommendlatestmesstime = recommendlatestmesstime;
    }

    public String getInfo_message_runread() {
        return info_message_runread;
    }

    public void setInfo_message_runread(String info_message_runread) {
        this.info_message_runread = info_message_runread;
    }

    public String getInfo_message() {
        return info_message;
    }

    public void setInfo_message(String info_message) {
        this.info_message = info_message;
    }

    public String getInfo_message_time() {
        return info_message_time;
    }

    public void setInfo_message_time(String info_message_time) {
        this.info_message_time = info_message_time;
    }
}
