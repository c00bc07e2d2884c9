/*
 * Wraps a list of label entries, each an id and text pair, with accessors that pass the list
 * reference through unchanged and a toString built from each entry's own toString.
 */
package com.pelrefen.adclub.bean.model;

import java.util.List;

public class TaskLabelModel {

    /**
     * Null until setFlaglist is called, so callers should check before iterating.
     */
    private List<LabelBean> flaglist;

    @Override
    public String toString() {
        return "TaskLabelModel{" +
                "flaglist=" + flaglist +
                '}';
    }

    public List<LabelBean> getFlaglist() {
        return flaglist;
    }

    public void setFlaglist(List<LabelBean> flaglist) {
        this.flaglist = flaglist;
    }

    /**
     * Non-static, so a new LabelBean needs an enclosing TaskLabelModel instance.
     */
    public class LabelBean {
        private String flagid;
        private String flag;

        @Override
        public String toString() {
            return "LabelBean{" +
                    "flagid='" + flagid + '\'' +
                    ", flag='" + flag + '\'' +
                    '}';
        }

        public String getFlagid() {
            return flagid;
        }

        public void setFlagid(String flagid) {
            this.flagid = flagid;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
