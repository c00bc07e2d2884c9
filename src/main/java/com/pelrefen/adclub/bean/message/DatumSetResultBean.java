/*
 * Holds two String values, black and star, each read and written through a plain getter and setter
 * with no checks.
 */
package com.pelrefen.adclub.bean.message;

public class DatumSetResultBean {
    private String black;

    public String getBlack() {
        return black;
    }

    public void setBlack(String black) {
        this.black = black;
    }

    private String star;

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }
}
