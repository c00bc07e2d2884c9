/*
 * Carries groupmembercount and state as Strings. A count must be parsed before any arithmetic, and
 * either value is null if it was never set.
 */
package com.pelrefen.adclub.bean.message;

public class GetGroupCountBean {

    private String groupmembercount;
    private String state;

    public String getGroupmembercount() {
        return groupmembercount;
    }

    public void setGroupmembercount(String groupmembercount) {
        this.groupmembercount = groupmembercount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
