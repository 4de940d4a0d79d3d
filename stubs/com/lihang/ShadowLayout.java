/* Stand-in for lihangleo2's ShadowLayout: a plain FrameLayout (no shadow drawn) whose selected state reaches its children. */
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
