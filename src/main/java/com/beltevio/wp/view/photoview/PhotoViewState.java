/*
 * Holds one snapshot of a photo view's geometry: scale, scale type, rotation, four rectangles and
 * a pivot point. The constructor copies the coordinates of each rect and point into objects the
 * snapshot owns, so later changes to the caller's objects do not alter it.
 */
package com.beltevio.wp.view.photoview;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 查看大图 状态
 * */
public class PhotoViewState {

    float scale;
    ImageView.ScaleType scaleType;
    float rotation;

    RectF baseRect = new RectF();
    RectF displayRect = new RectF();
    RectF viewRect = new RectF();
    RectF imageRect = new RectF();
    PointF pivot = new PointF();

    public PhotoViewState(RectF baseRect, RectF displayRect, RectF viewRect,
                          RectF imageRect, PointF pivot, float scale, float rotation,
                          ImageView.ScaleType scaleType) {

        this.baseRect.set(baseRect);
        this.displayRect.set(displayRect);
        this.viewRect.set(viewRect);

        this.scale = scale;
        this.scaleType = scaleType;
        this.rotation = rotation;

        this.imageRect.set(imageRect);
        this.pivot.set(pivot);
    }

}
