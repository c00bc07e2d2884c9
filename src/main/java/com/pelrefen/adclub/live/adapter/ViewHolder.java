/*
 * Plain holder for a title, a count and an image view.
 */
package com.pelrefen.adclub.live.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public TextView title;
    public TextView count;
    public ImageView image;
}
