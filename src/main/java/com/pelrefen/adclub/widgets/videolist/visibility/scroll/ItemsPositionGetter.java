/*
 * Abstracts a list container: child count, lookup of a child by index and of an index by child,
 * and the first and last visible positions.
 */
package com.pelrefen.adclub.widgets.videolist.visibility.scroll;

import android.view.View;

public interface ItemsPositionGetter {

    int getChildCount();

    View getChildAt(int position);

    int indexOfChild(View view);

    int getLastVisiblePosition();

    int getFirstVisiblePosition();
}
