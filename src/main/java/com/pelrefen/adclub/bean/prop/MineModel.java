/*
 * Wraps a list of MineBean entries, each carrying four string fields: picture, name, count and id.
 * The outer object only stores and returns the list reference, with no copying, validation or
 * parsing.
 */
package com.pelrefen.adclub.bean.prop;

import java.util.List;

public class MineModel {
    private List<MineBean> tackle_list;

    public List<MineBean> getTackle_list() {
        return tackle_list;
    }

    public void setTackle_list(List<MineBean> tackle_list) {
        this.tackle_list = tackle_list;
    }

    @Override
    public String toString() {
        return "MineModel{" +
                "tackle_list=" + tackle_list +
                '}';
    }

    /**
     * Non-static inner class, so every MineBean instance is tied to an enclosing MineModel and
     * must be built as model.new MineBean() from outside it.
     */
    public class MineBean {
        private String tackle_picture;
        private String tackle_name;
        /**
         * Count is kept as text, so any arithmetic needs the caller to parse it and handle null or
         * non-numeric values.
         */
        private String count;
        private String tackle_id;

        @Override
        public String toString() {
            return "MineBean{" +
                    "tackle_picture='" + tackle_picture + '\'' +
                    ", tackle_name='" + tackle_name + '\'' +
                    ", count='" + count + '\'' +
                    ", tackle_id='" + tackle_id + '\'' +
                    '}';
        }

        public String getTackle_id() {
            return tackle_id;
        }

        public void setTackle_id(String tackle_id) {
            this.tackle_id = tackle_id;
        }

        public String getTackle_picture() {
            return tackle_picture;
        }

        public void setTackle_picture(String tackle_picture) {
            this.tackle_picture = tackle_picture;
        }

        public String getTackle_name() {
            return tackle_name;
        }

        public void setTackle_name(String tackle_name) {
            this.tackle_name = tackle_name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
