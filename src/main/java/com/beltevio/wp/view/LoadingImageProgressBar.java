/*
 * A ProgressBar whose constructor passes the platform's horizontal progress bar style attribute as
 * its default style.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 图片加载进度 (0-100)。
 */
public class LoadingImageProgressBar extends ProgressBar {

    public LoadingImageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
