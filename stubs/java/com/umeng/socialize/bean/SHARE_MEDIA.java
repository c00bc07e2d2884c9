/*
 * Stand-in for the Umeng share SDK's (6.x) SHARE_MEDIA: written for this project, only the
 * platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    FACEBOOK,
    LINKEDIN,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ,
    QZONE
}
