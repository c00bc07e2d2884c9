/*
 * Stand-in for the Umeng share SDK's (6.x) ShareBoardlistener: written for this project, only the
 * members the app implements.
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {

    /** A board entry was chosen; share_media is null for a button added with ShareAction.addButton. */
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
