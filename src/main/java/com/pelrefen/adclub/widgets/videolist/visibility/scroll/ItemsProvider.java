/*
 * Supplies the ListItem at a position plus the total item count.
 */
package com.pelrefen.adclub.widgets.videolist.visibility.scroll;

import com.pelrefen.adclub.widgets.videolist.visibility.items.ListItem;

public interface ItemsProvider {

    ListItem getListItem(int position);

    int listItemSize();
}
