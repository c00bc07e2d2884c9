/*
 * A room member with a read-only avatar and name. The selected flag starts false and only
 * setSelected changes it, to mark the member picked for an invitation.
 */
package com.pelrefen.adclub.live.model;

/**
 * A member of the live room who may be invited to interact; selected marks the one picked.
 */
public class MemberBean {
    private String avatar;
    private String name;
    private boolean selected;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
