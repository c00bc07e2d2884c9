/*
 * Holds a list of LiveApplyRecordBean entries, each a flat set of ten string fields: cover,
 * live_thememd5, roomid, teacher, id, theme, apply time, apply status, push URL and notice. The
 * accessor pair is named getList and setList even though the field is live_record, so code looking
 * for a getLive_record method will not find one. Nothing here validates or converts values, and
 * every field holds whatever string was stored.
 */
package com.pelrefen.adclub.bean.training;

import java.util.List;

public class LiveApplyRecordModel {
    private List<LiveApplyRecordBean> live_record;

    /**
     * Returns the stored list reference itself, or null if setList was never called.
     */
    public List<LiveApplyRecordBean> getList() {
        return live_record;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show up here.
     */
    public void setList(List<LiveApplyRecordBean> list) {
        this.live_record = list;
    }

    @Override
    public String toString() {
        return "LiveApplyRecordModel{" +
                "live_record=" + live_record +
                '}';
    }

    /**
     * Non-static inner class, so each record must be created through an enclosing model, as
     * model.new LiveApplyRecordBean().
     */
    public class LiveApplyRecordBean {
        private String live_cover;
        private String live_thememd5;
        private String roomid;
        private String live_teacher;
        private String live_theme;
        /**
         * Apply time is text too, and any date parsing is left to callers.
         */
        private String live_applytime;
        /**
         * Apply status is a raw string, and no set of allowed values is enforced here.
         */
        private String live_applystatus;
        /**
         * The push URL is stored as given, with no format check.
         */
        private String live_pushurl;
        private String live_notice;
        private String live_id;

        @Override
        public String toString() {
            // Output order differs from declaration order: the six fields from theme to id come
            // first, then cover, live_thememd5, roomid and teacher.
            return "LiveApplyRecordBean{" +
                    "live_theme='" + live_theme + '\'' +
                    ", live_applytime='" + live_applytime + '\'' +
                    ", live_applystatus='" + live_applystatus + '\'' +
                    ", live_pushurl='" + live_pushurl + '\'' +
                    ", live_notice='" + live_notice + '\'' +
                    ", live_id='" + live_id + '\'' +
                    ", live_cover='" + live_cover + '\'' +
                    ", live_thememd5='" + live_thememd5 + '\'' +
                    ", roomid='" + roomid + '\'' +
                    ", live_teacher='" + live_teacher + '\'' +
                    '}';
        }

        public String getLive_cover() {
            return live_cover;
        }

        public void setLive_cover(String live_cover) {
            this.live_cover = live_cover;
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

        public String getLive_teacher() {
            return live_teacher;
        }

        public void setLive_teacher(String live_teacher) {
            this.live_teacher = live_teacher;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getLive_theme() {
            return live_theme;
        }

        public void setLive_theme(String live_theme) {
            this.live_theme = live_theme;
        }

        public String getLive_applytime() {
            return live_applytime;
        }

        public void setLive_applytime(String live_applytime) {
            this.live_applytime = live_applytime;
        }

        public String getLive_applystatus() {
            return live_applystatus;
        }

        public void setLive_applystatus(String live_applystatus) {
            this.live_applystatus = live_applystatus;
        }

        public String getLive_pushurl() {
            return live_pushurl;
        }

        public void setLive_pushurl(String live_pushurl) {
            this.live_pushurl = live_pushurl;
        }

        public String getLive_notice() {
            return live_notice;
        }

        public void setLive_notice(String live_notice) {
            this.live_notice = live_notice;
        }
    }
}
