/*
 * A TextureView with the three standard view constructors, so it can be built in code or inflated
 * from XML, with or without a default style; it adds no behaviour of its own.
 */
package com.pelrefen.adclub.widgets.videolist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The view a list item plays its video into (see VideoLoadMvpView).
 */
public class TextureVideoView extends TextureView {

    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
