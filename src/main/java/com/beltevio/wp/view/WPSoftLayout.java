/*
 * A RelativeLayout subclass with only the attribute-taking constructor, so it can be inflated from
 * XML but adds no behavior.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 比赛详情的根布局，容纳头部、网页和发言栏
 */
public class WPSoftLayout extends RelativeLayout {

    public WPSoftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
