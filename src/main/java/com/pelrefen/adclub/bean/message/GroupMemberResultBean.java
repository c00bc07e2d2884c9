/*
 * Wraps a list of GroupMemberBean under data. The list is stored by reference and is null until
 * setData is called.
 */
package com.pelrefen.adclub.bean.message;

import java.util.List;

public class GroupMemberResultBean {

    private List<GroupMemberBean> data;

    public List<GroupMemberBean> getData() {
        return data;
    }

    public void setData(List<GroupMemberBean> data) {
        this.data = data;
    }
}
