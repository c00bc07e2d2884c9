/*
 * Wraps a list of SystemMessageListBean under data. The list is stored and returned by reference
 * and is null until set.
 */
package com.pelrefen.adclub.bean.message;

import java.util.List;

public class SystemMessageListResultBean {

    private List<SystemMessageListBean> data;

    public List<SystemMessageListBean> getData() {
        return data;
    }

    public void setData(List<SystemMessageListBean> data) {
        this.data = data;
    }
}
