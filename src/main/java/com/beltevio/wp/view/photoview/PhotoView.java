/*
 * Extends the framework ScaleImageView imported from another package, not the one in this package.
 * The constructor turns zoomEnabled off, and enable() turns it back on. The one-argument
 * constructor passes null attributes.
 */
package com.beltevio.wp.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.beltevio.framework.ui.widget.ScaleImageView;

/**
 * 看大图：enable() 之后可双指缩放
 */
public class PhotoView extends ScaleImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomEnabled = false;
    }

    public void enable() {
        zoomEnabled = true;
    }
}
