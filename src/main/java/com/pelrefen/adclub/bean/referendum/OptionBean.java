/*
 * Mutable option row: the content can change after construction, while the hint is fixed in the
 * constructor and has no getter. toString prints both fields, quoted.
 */
package com.pelrefen.adclub.bean.referendum;

/**
 * 公投选项: the text typed into one option row, and the row's hint.
 */
public class OptionBean {
    private String content;
    private String hint;

    public OptionBean(String content, String hint) {
        this.content = content;
        this.hint = hint;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "OptionBean{" +
                "content='" + content + '\'' +
                ", hint='" + hint + '\'' +
                '}';
    }
}
