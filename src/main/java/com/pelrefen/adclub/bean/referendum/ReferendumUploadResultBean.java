/*
 * Carries one string, referendumid, with a getter, a setter and a toString that quotes it and
 * shows null when unset.
 */
package com.pelrefen.adclub.bean.referendum;

public class ReferendumUploadResultBean {
    private String referendumid;

    public String getReferendumid() {
        return referendumid;
    }

    public void setReferendumid(String referendumid) {
        this.referendumid = referendumid;
    }

    @Override
    public String toString() {
        return "ReferendumUploadResultBean{" +
                "referendumid='" + referendumid + '\'' +
                '}';
    }
}
