/*
 * Wraps a single list of SyntheticsBean records named fusionrecord, which is null until
 * setFusionrecord is called.
 */
package com.pelrefen.adclub.bean.challenge;

import java.util.List;

public class SyntheticsResultBean {

    private List<SyntheticsBean> fusionrecord;

    public List<SyntheticsBean> getFusionrecord() {
        return fusionrecord;
    }

    public void setFusionrecord(List<SyntheticsBean> fusionrecord) {
        this.fusionrecord = fusionrecord;
    }

}
