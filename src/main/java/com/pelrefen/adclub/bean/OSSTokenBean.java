/*
 * Carries one string, SecurityToken, which has a getter but no setter here.
 */
package com.pelrefen.adclub.bean;

/**
 * Result of HomeService.getAliToken (Ali/index): the storage's temporary security token, which
 * AliYunUtil sends with the upload.
 */
public class OSSTokenBean {
    private String SecurityToken;

    public String getSecurityToken() {
        return SecurityToken;
    }
}
