/*
 * Wraps a list of TrainMessageBean under data. The list is stored and returned by reference and is
 * null until set.
 */
package com.pelrefen.adclub.bean.message;

import java.util.List;

public class TrainMessageResultBean {

    private List<TrainMessageBean> data;

    public List<TrainMessageBean> getData() {
        return data;
    }

    public void setData(List<TrainMessageBean> data) {
        this.data = data;
    }
}
