/*
 * Stand-in for the youth banner library's (1.x) OnBannerListener: written for this project, only
 * the members the app calls.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /** Called when the page at this position (index into the images given to the banner) is clicked. */
    void OnBannerClick(int position);
}
