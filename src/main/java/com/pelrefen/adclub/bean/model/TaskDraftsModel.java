/*
 * Wraps a list of draft entries, each with a title, an upload time and an extensionid, all text.
 * The list field is public, so callers can read or replace it directly as well as through getList
 * and setList; both routes touch the same reference.
 */
package com.pelrefen.adclub.bean.model;

import java.util.List;

public class TaskDraftsModel {

    /**
     * Null until assigned, whether by setList or direct access; toString then prints null for it.
     */
    public List<DraftsBean> list;

    public List<DraftsBean> getList() {
        return list;
    }

    public void setList(List<DraftsBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "TaskDraftsModel{" +
                "list=" + list +
                '}';
    }

    /**
     * Not static, so new needs an enclosing TaskDraftsModel; uploadtime is stored as the given
     * text and never parsed here.
     */
    public class DraftsBean {
        private String title;
        private String uploadtime;
        private String extensionid;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUploadtime() {
            return uploadtime;
        }

        public void setUploadtime(String uploadtime) {
            this.uploadtime = uploadtime;
        }

        public String getExtensionid() {
            return extensionid;
        }

        public void setExtensionid(String extensionid) {
            this.extensionid = extensionid;
        }

        @Override
        public String toString() {
            return "DraftsBean{" +
                    "title='" + title + '\'' +
                    ", uploadtime='" + uploadtime + '\'' +
                    ", extensionid='" + extensionid + '\'' +
                    '}';
        }
    }
}
