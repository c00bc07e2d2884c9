/*
 * Contract that is notified of each scroll-state change and, separately, when scrolling goes idle.
 */
package com.pelrefen.adclub.widgets.videolist.visibility.calculator;

public interface ListItemsVisibilityCalculator {

    void onScrolled(int scrollState);

    void onScrollStateIdle();
}
