/*
 * Wraps a Glide load of a url into an ImageView with a GlideRoundTransform, so callers get a
 * rounded image in one call.
 */
package com.example.qlibrary.image.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.utils.GlideRoundTransform;

/**
 * Image loading helpers on top of Glide.
 */
public class GlideManager {

    /**
     * Loads the url into the view with corners rounded by radius dp.
     */
    public static void glideWithRound(Context context, String url, ImageView imageView, int radius) {
        // Glide.with ties the load to the given context's lifecycle.
        Glide.with(context)
                .load(url)
                .transform(new GlideRoundTransform(context, radius))
                .into(imageView);
    }
}
