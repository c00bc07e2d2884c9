/*
 * Stand-in for the Umeng share SDK's (6.x) SnsPlatform: written for this project, only the members
 * the app reads.
 */
package com.umeng.socialize.shareboard;

/** One entry of the share board. */
public class SnsPlatform {

    /** The platform's name, or the keyword given to ShareAction.addButton. */
    public String mKeyword;
}
