package com.beltevio.wp.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 缩小页面的Transformer
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    /**
     * Pages shrink to 91% away from the centre and are full size at the centre.
     */
    private static final float MIN_SCALE = 0.91f;
    private static final float MAX_SCALE = 1.0f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1f) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1f) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = (MAX_SCALE - Math.abs(position)) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;
            view.setScaleX(scaleFactor);
            if (position > 0) {
                // Pages on either side are nudged a couple of pixels toward the centre; the
                // centred page keeps its current translation.
                view.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                view.setTranslationX(scaleFactor * 2);
            }
            view.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }

}
