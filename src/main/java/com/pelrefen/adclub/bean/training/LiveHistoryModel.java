/*
 * Holds a list of LiveHistoryBean entries, each made of ten strings: theme, teacher, cover,
 * status, three pull URL fields, begin time, subscribe value and video. The list accessors are
 * named getLiveHistorylist and setLiveHistorylist, not after the field live_list. No conversion or
 * validation happens anywhere in the file.
 */
package com.pelrefen.adclub.bean.training;

import java.util.List;

public class LiveHistoryModel {
    /**
     * Unlike the other fields here this one has no private modifier, so classes in the same
     * package can read and replace the list directly, bypassing the accessors.
     */
    List<LiveHistoryBean> live_list;

    /**
     * Returns the stored reference, which is null until a list is set.
     */
    public List<LiveHistoryBean> getLiveHistorylist() {
        return live_list;
    }

    /**
     * Keeps the given list without copying it.
     */
    public void setLiveHistorylist(List<LiveHistoryBean> liveHistorylist) {
        live_list = liveHistorylist;
    }

    @Override
    public String toString() {
        return "LiveHistoryModel{" +
                "live_list=" + live_list +
                '}';
    }

    /**
     * Non-static inner class: instances need an enclosing LiveHistoryModel and are created as
     * model.new LiveHistoryBean().
     */
    public class LiveHistoryBean {
        private String live_theme;
        private String live_teacher;
        private String live_cover;
        /**
         * Status is raw text, and this class attaches no meaning to particular values.
         */
        private String live_status;
        private String live_httppullurl;
        private String live_hlspullurl;
        /**
         * The three pull URL fields are kept independently, and nothing picks one or checks that
         * any is set.
         */
        private String live_rtmpppullurl;
        private String live_begin;
        private String live_subscribe;
        /**
         * live_video is declared last and its accessors come first in the class, but toString
         * still prints it last.
         */
        private String live_video;

        @Override
        public String toString() {
            // Each field is quoted, and unset ones show as null, for example live_video='null'.
            return "LiveHistoryBean{" +
                    "live_theme='" + live_theme + '\'' +
                    ", live_teacher='" + live_teacher + '\'' +
                    ", live_cover='" + live_cover + '\'' +
                    ", live_status='" + live_status + '\'' +
                    ", live_httppullurl='" + live_httppullurl + '\'' +
                    ", live_hlspullurl='" + live_hlspullurl + '\'' +
                    ", live_rtmpppullurl='" + live_rtmpppullurl + '\'' +
                    ", live_begin='" + live_begin + '\'' +
                    ", live_subscribe='" + live_subscribe + '\'' +
                    ", live_video='" + live_video + '\'' +
                    '}';
        }

        public String getLive_video() {
            return live_video;
        }

        public void setLive_video(String live_video) {
            this.live_video = live_video;
        }

        public String getLive_status() {
            return live_status;
        }

        public void setLive_status(String live_status) {
            this.live_status = live_status;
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

        public String getLive_begin() {
            return live_begin;
        }

        public void setLive_begin(String live_begin) {
            this.live_begin = live_begin;
        }

        public String getLive_subscribe() {
            return live_subscribe;
        }

        public void setLive_subscribe(String live_subscribe) {
            this.live_subscribe = live_subscribe;
        }
    }
}
