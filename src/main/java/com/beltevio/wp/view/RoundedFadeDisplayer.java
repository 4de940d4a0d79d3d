/*
 * Shows loaded images as rounded-corner drawables and can fade the view in, as a display step for
 * Universal Image Loader. display wraps the bitmap in a RoundedBitmapDrawable and sets it on the
 * wrapped ImageView. Then, depending on where the image came from, it starts a decelerating alpha
 * animation through fadeIn. The drawable paints the bitmap through a shader whose local matrix
 * onBoundsChange recomputes, so draw only fills a rounded rectangle and the crop is right only
 * after bounds have been set.
 */
package com.beltevio.wp.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RoundedFadeDisplayer implements BitmapDisplayer {
    protected final int cornerRadius;
    /**
     * Inset in pixels, applied both to the source bitmap region and to the drawn rectangle; the
     * two-argument constructor sets it to 0.
     */
    protected final int margin;
    private final int fadeDuration;
    /**
     * Each fade flag turns the fade on for one LoadedFrom source; a source whose flag is off shows
     * the image without animation.
     */
    private final boolean fadeOnNetwork;
    private final boolean fadeOnDisc;
    private final boolean fadeOnMemory;

    /**
     * Uses no margin and fades for all three sources.
     */
    public RoundedFadeDisplayer(int cornerRadius, int fadeDuration) {
        this.cornerRadius = cornerRadius;
        this.margin = 0;
        this.fadeDuration = fadeDuration;
        this.fadeOnNetwork = true;
        this.fadeOnDisc = true;
        this.fadeOnMemory = true;
    }

    public RoundedFadeDisplayer(int cornerRadius, int margin, int fadeDuration, boolean fadeOnNetwork, boolean fadeOnDisc, boolean fadeOnMemory) {
        this.cornerRadius = cornerRadius;
        this.margin = margin;
        this.fadeDuration = fadeDuration;
        this.fadeOnNetwork = fadeOnNetwork;
        this.fadeOnDisc = fadeOnDisc;
        this.fadeOnMemory = fadeOnMemory;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewAware is accepted, because the fade animates the wrapped view; any other
        // ImageAware fails with IllegalArgumentException.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        } else {
            imageAware.setImageDrawable(new RoundedBitmapDrawable(bitmap, this.cornerRadius, this.margin));
            // The drawable is set before this check, so the image shows even when no fade runs.
            // Example: with fadeOnDisc false and loadedFrom DISC_CACHE the condition is false and
            // the image appears at once.
            if (this.fadeOnNetwork && loadedFrom == LoadedFrom.NETWORK || this.fadeOnDisc && loadedFrom == LoadedFrom.DISC_CACHE || this.fadeOnMemory && loadedFrom == LoadedFrom.MEMORY_CACHE) {
                fadeIn(imageAware.getWrappedView(), this.fadeDuration);
            }

        }
    }

    /**
     * Animates alpha from 0 to 1 over durationMillis, slowing towards the end; a null view returns
     * without animating.
     */
    public static void fadeIn(View view, int durationMillis) {
        if (view == null) {
            return;
        }

        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(durationMillis);
        animation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(animation);
    }

    /**
     * Drawable that paints a bitmap clipped to a rounded rectangle, inset by margin on every side.
     */
    public static class RoundedBitmapDrawable extends Drawable {
        protected final float cornerRadius;
        protected final int margin;
        protected final RectF bitmapRect;
        protected final RectF imageRect;
        protected final BitmapShader bitmapShader;
        protected final Paint paint;

        public RoundedBitmapDrawable(Bitmap bitmap, int cornerRadius, int margin) {
            this.imageRect = new RectF();
            this.cornerRadius = cornerRadius;
            this.margin = margin;
            // CLAMP repeats edge pixels, so any area the scaled bitmap does not reach shows
            // stretched edges instead of a tiled copy.
            this.bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Source region after the margin; its width and height drive the scale in
            // onBoundsChange. Example: a 200x100 bitmap with margin 10 gives a 180x80 region.
            this.bitmapRect = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setShader(this.bitmapShader);
            this.paint.setFilterBitmap(true);
            this.paint.setDither(true);
        }

        // Scales the bitmap to cover the bounds and centers it (center-crop).
        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // The drawn area is the bounds size minus margin on each side, placed from the origin
            // rather than from bounds.left and bounds.top.
            this.imageRect.set(this.margin, this.margin, bounds.width() - this.margin, bounds.height() - this.margin);
            Matrix matrix = new Matrix();
            int width = bounds.right - bounds.left;
            int height = bounds.bottom - bounds.top;
            // Start by fitting the width; if the height then falls short, scale to the height
            // instead, so the larger ratio wins. Example: bounds 300x300 and a 180x80 source give
            // 300/180 ≈ 1.67, the scaled height 133 is below 300, so the scale becomes 300/80 =
            // 3.75.
            float scale = width * 1.0F / this.bitmapRect.width();
            if (this.bitmapRect.height() * scale < height) {
                scale = height * 1.0F / this.bitmapRect.height();
            }

            int scaledWidth = Math.round(this.bitmapRect.width() * scale);
            int scaledHeight = Math.round(this.bitmapRect.height() * scale);
            matrix.postScale(scale, scale);
            int offsetX = 0;
            int offsetY = 0;
            // The axis that matched exactly is not shifted, and the other moves left or up by half
            // its overflow. Example continued: scaledWidth 675 differs from 300, so offsetX = -375
            // / 2 = -187 after integer division.
            if (scaledWidth == width) {
                offsetY = (scaledHeight - height) * -1 / 2;
            } else {
                offsetX = (scaledWidth - width) * -1 / 2;
            }

            matrix.postTranslate(offsetX, offsetY);
            // The shader matrix is the only place the crop is stored, so draw needs no per-frame
            // calculation.
            this.bitmapShader.setLocalMatrix(matrix);
        }

        @Override
        public void draw(Canvas canvas) {
            // Both radii take cornerRadius, which gives circular corners.
            canvas.drawRoundRect(this.imageRect, this.cornerRadius, this.cornerRadius, this.paint);
        }

        @Override
        public void setAlpha(int alpha) {
            this.paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            this.paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because the rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
