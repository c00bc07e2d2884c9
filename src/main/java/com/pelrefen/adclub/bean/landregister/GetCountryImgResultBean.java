/*
 * Wraps a single String, nationalflag, which is set and read through plain accessors with no
 * checks.
 */
package com.pelrefen.adclub.bean.landregister;

public class GetCountryImgResultBean {
    private String nationalflag;

    public String getNationalflag() {
        return nationalflag;
    }

    public void setNationalflag(String nationalflag) {
        this.nationalflag = nationalflag;
    }
}
