/*
 * Wraps a list of PropBean entries, each giving an id, name, picture, price and note, all stored
 * as strings. The setter keeps the given list itself, so later changes to that list show through
 * getTackle_list. toString prints the list through each element's own toString.
 */
package com.pelrefen.adclub.bean.prop;

import java.util.List;

public class PropModel {
    private List<PropBean> tackle_list;

    public List<PropBean> getTackle_list() {
        return tackle_list;
    }

    public void setTackle_list(List<PropBean> tackle_list) {
        this.tackle_list = tackle_list;
    }

    @Override
    public String toString() {
        return "PropModel{" +
                "tackle_list=" + tackle_list +
                '}';
    }

    /**
     * Inner, not static: creating one needs an enclosing PropModel instance, for example model.new
     * PropBean().
     */
    public class PropBean {
        private String tackle_id;
        private String tackle_name;
        private String tackle_picture;
        /**
         * Price is text, not a number, so callers must parse it and cope with null, empty or
         * malformed values.
         */
        private String tackle_price;
        private String note;

        @Override
        public String toString() {
            // Null fields print as the word null inside the quotes, for example note='null'.
            return "PropBean{" +
                    "tackle_id='" + tackle_id + '\'' +
                    ", tackle_name='" + tackle_name + '\'' +
                    ", tackle_picture='" + tackle_picture + '\'' +
                    ", tackle_price='" + tackle_price + '\'' +
                    ", note='" + note + '\'' +
                    '}';
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getTackle_id() {
            return tackle_id;
        }

        public void setTackle_id(String tackle_id) {
            this.tackle_id = tackle_id;
        }

        public String getTackle_name() {
            return tackle_name;
        }

        public void setTackle_name(String tackle_name) {
            this.tackle_name = tackle_name;
        }

        public String getTackle_picture() {
            return tackle_picture;
        }

        public void setTackle_picture(String tackle_picture) {
            this.tackle_picture = tackle_picture;
        }

        public String getTackle_price() {
            return tackle_price;
        }

        public void setTackle_price(String tackle_price) {
            this.tackle_price = tackle_price;
        }
    }
}
