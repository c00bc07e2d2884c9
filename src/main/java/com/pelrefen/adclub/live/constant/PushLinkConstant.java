/*
 * String keys, each one equal to its own constant name, kept in one place so code that writes a
 * keyed message and code that reads it use identical spellings.
 */
package com.pelrefen.adclub.live.constant;

public class PushLinkConstant {
    public static final String command = "command";
    public static final String type = "type";
    public static final String info = "info";
    public static final String avatar = "avatar";
    public static final String nick = "nick";
    public static final String orientation = "orientation";
    public static final String meetingName = "meetingName";
    public static final String state = "state";
    public static final String style = "style";
    public static final String roomid = "roomid";
}
