/*
 * Subclasses ProgressBar without adding behaviour; each constructor passes its arguments unchanged
 * to the matching ProgressBar constructor.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class WPProgressBar extends ProgressBar {

    public WPProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WPProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WPProgressBar(Context context) {
        super(context);
    }

}
