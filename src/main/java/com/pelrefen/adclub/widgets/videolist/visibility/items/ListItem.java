/*
 * List entry that is told when its view becomes active at a position and when it is deactivated.
 */
package com.pelrefen.adclub.widgets.videolist.visibility.items;

import android.view.View;

public interface ListItem {

    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);

}
