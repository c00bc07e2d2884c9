/*
 * Holds a single extensionid string with a getter, a setter and a toString that quotes it,
 * printing null when unset.
 */
package com.pelrefen.adclub.bean.model;

public class TaskVideoIdIDModel {

    private String extensionid;

    public String getExtensionid() {
        return extensionid;
    }

    public void setExtensionid(String extensionid) {
        this.extensionid = extensionid;
    }

    @Override
    public String toString() {
        return "TaskVideoIdIDModel{" +
                "extensionid='" + extensionid + '\'' +
                '}';
    }
}
