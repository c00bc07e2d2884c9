/*
 * The getter returns the content unchanged, so any literal \n pairs are still two characters when
 * read.
 */
package com.pelrefen.adclub.bean.vault;

/**
 * Title and text of the vault explanation. The content may hold literal "\n" sequences.
 */
public class VaultBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
