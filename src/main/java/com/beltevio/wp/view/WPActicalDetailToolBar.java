/*
 * A RelativeLayout that adds no behavior and has only the one-argument Context constructor.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class WPActicalDetailToolBar extends RelativeLayout {
    public WPActicalDetailToolBar(Context context) {
        super(context);
    }
}
