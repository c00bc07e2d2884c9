package com.pelrefen.adclub.bean;

/**
 * Result of HomeService.getAliToken (Ali/index). No field of it is read anywhere yet, so it is
 * empty.
 */
public class OSSTokenBean {
}
