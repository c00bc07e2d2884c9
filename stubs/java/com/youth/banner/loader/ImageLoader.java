/*
 * Stand-in for the youth banner library's (1.x) ImageLoader: written for this project, only the
 * members the app calls (the app subclasses it to load pages with Glide).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Makes and fills one image view per banner page.
 */
public abstract class ImageLoader {

    /** Shows the image at path (whatever was in the list given to Banner.setImages) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view for one page; a plain ImageView unless a subclass says otherwise. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
