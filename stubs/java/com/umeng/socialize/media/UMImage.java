/*
 * Stand-in for the Umeng share SDK's (6.x) UMImage: written for this project, only the members the
 * app calls. It only keeps the image address; nothing is loaded.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UMImage(" + url + ")";
    }
}
