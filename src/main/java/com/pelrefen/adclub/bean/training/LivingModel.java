/*
 * Holds a list of LivingBean entries, each made of thirteen strings. These are the nine fields
 * theme, teacher, cover, status, three pull URLs, begin and subscribe, as in the history beans,
 * plus live_id, live_thememd5, roomid and live_watch. The list is reached through getLivingList
 * and setLivingList rather than through accessors named after the field live_list. Values are
 * stored and returned as given, with no parsing.
 */
package com.pelrefen.adclub.bean.training;

import java.util.List;

public class LivingModel {
    /**
     * This one is private, so unlike LiveHistoryModel's field of the same name it can only be
     * reached through the accessors.
     */
    private List<LivingBean> live_list;

    /**
     * Returns the stored reference, or null before setLivingList is called.
     */
    public List<LivingBean> getLivingList() {
        return live_list;
    }

    /**
     * Stores the caller's list as is, so later changes to it are visible through getLivingList.
     */
    public void setLivingList(List<LivingBean> list) {
        this.live_list = list;
    }

    @Override
    public String toString() {
        return "LivingModel{" +
                "live_list=" + live_list +
                '}';
    }

    /**
     * Non-static inner class, so each bean holds a reference to an enclosing LivingModel and is
     * created as model.new LivingBean().
     */
    public class LivingBean {
        private String live_theme;
        private String live_teacher;
        private String live_cover;
        /**
         * Status is raw text with no interpretation in this class.
         */
        private String live_status;
        private String live_httppullurl;
        private String live_hlspullurl;
        private String live_rtmpppullurl;
        /**
         * Begin time is a plain string, and no date format is assumed or checked.
         */
        private String live_begin;
        private String live_subscribe;
        /**
         * This field and the two after it are kept as plain strings, and nothing here checks that
         * they are present or unique across the list.
         */
        private String live_id;
        private String live_thememd5;
        private String roomid;
        /**
         * live_watch is stored as text, so any numeric use requires parsing by the caller.
         */
        private String live_watch;

        @Override
        public String toString() {
            // Prints all thirteen fields in declaration order, each quoted, with unset values
            // shown as null.
            return "LivingBean{" +
                    "live_theme='" + live_theme + '\'' +
                    ", live_teacher='" + live_teacher + '\'' +
                    ", live_cover='" + live_cover + '\'' +
                    ", live_status='" + live_status + '\'' +
                    ", live_httppullurl='" + live_httppullurl + '\'' +
                    ", live_hlspullurl='" + live_hlspullurl + '\'' +
                    ", live_rtmpppullurl='" + live_rtmpppullurl + '\'' +
                    ", live_begin='" + live_begin + '\'' +
                    ", live_subscribe='" + live_subscribe + '\'' +
                    ", live_id='" + live_id + '\'' +
                    ", live_thememd5='" + live_thememd5 + '\'' +
                    ", roomid='" + roomid + '\'' +
                    ", live_watch='" + live_watch + '\'' +
                    '}';
        }

        public String getLive_watch() {
            return live_watch;
        }

        public void setLive_watch(String live_watch) {
            this.live_watch = live_watch;
        }

        public String getLive_thememd5() {
            return live_thememd5;
        }

        public void setLive_thememd5(String live_thememd5) {
            this.live_thememd5 = live_thememd5;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getLive_status() {
            return live_status;
        }

        public void setLive_status(String live_status) {
            this.live_status = live_status;
        }

        public String getLive_subscribe() {
            return live_subscribe;
        }

        public void setLive_subscribe(String live_subscribe) {
            this.live_subscribe = live_subscribe;
        }

        public String getLive_begin() {
            return live_begin;
        }

        public void setLive_begin(String live_begin) {
            this.live_begin = live_begin;
        }

        public String getLive_theme() {
            return live_theme;
        }

        public void setLive_theme(String live_theme) {
            this.live_theme = live_theme;
        }

        public String getLive_teacher() {
            return live_teacher;
        }

        public void setLive_teacher(String live_teacher) {
            this.live_teacher = live_teacher;
        }

        public String getLive_cover() {
            return live_cover;
        }

        public void setLive_cover(String live_cover) {
            this.live_cover = live_cover;
        }

        public String getLive_httppullurl() {
            return live_httppullurl;
        }

        public void setLive_httppullurl(String live_httppullurl) {
            this.live_httppullurl = live_httppullurl;
        }

        public String getLive_hlspullurl() {
            return live_hlspullurl;
        }

        public void setLive_hlspullurl(String live_hlspullurl) {
            this.live_hlspullurl = live_hlspullurl;
        }

        public String getLive_rtmpppullurl() {
            return live_rtmpppullurl;
        }

        public void setLive_rtmpppullurl(String live_rtmpppullurl) {
            this.live_rtmpppullurl = live_rtmpppullurl;
        }
    }
}
