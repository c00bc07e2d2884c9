/*
 * Read-only title and explanation text, set from outside and null until then.
 */
package com.pelrefen.adclub.bean.vitality;

/**
 * 活力值说明 (Vitality/index): the dialog's title and text.
 */
public class VitalityExplainResultBean {
    private String title;
    private String explain;

    public String getTitle() {
        return title;
    }

    public String getExplain() {
        return explain;
    }
}
