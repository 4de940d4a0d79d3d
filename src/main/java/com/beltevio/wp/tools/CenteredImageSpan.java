/*
 * Draws an image span centred vertically on the text line. getSize reports the drawable's width
 * and, when font metrics are asked for, stretches the line metrics so the drawable's height sits
 * evenly around the font's middle. draw moves the canvas so the drawable's middle lands on that
 * same middle line. draw reuses one drawable through a weak reference and fetches a new one from
 * getDrawable only after the old one has been collected.
 */
package com.beltevio.wp.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {

	/**
	 * Held weakly so the drawable can be reclaimed; getCachedDrawable fetches it again whenever
	 * the reference is unset or has been cleared.
	 */
	private WeakReference<Drawable> mDrawableRef;
	
	public CenteredImageSpan(Context context, int resourceId, int verticalAlignment) {
		super(context, resourceId, verticalAlignment);
	}

	private Drawable getCachedDrawable() {
        Drawable d = null;
        
        if (mDrawableRef != null)
            d = mDrawableRef.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }
	
	@Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        // save and restore undo the translation, so whatever draws after this span starts from the
        // canvas's own origin.
        canvas.save();
        
        FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // ascent is negative, so descent - ascent is the font's full height. With ascent -20,
        // descent 6 and baseline y = 100, the height is 26 and the centre is 100 + 6 - 13 = 93.
        int fontHeight = fmPaint.descent - fmPaint.ascent;  
        int centerY = y + fmPaint.descent - fontHeight / 2;  

        // Subtracting half the drawable's height puts its middle on centerY, so a 30-pixel-tall
        // drawable centred at 93 is drawn from 78.
        int transY = centerY -
                (b.getBounds().bottom - b.getBounds().top) / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }   
	
	@Override  
    public int getSize(Paint paint, CharSequence text, int start, int end,  
            FontMetricsInt fm) {  
		Drawable drawable = getDrawable();  
		Rect rect = drawable.getBounds();  
		if (fm != null) {  
			FontMetricsInt fmPaint = paint.getFontMetricsInt();  
			int fontHeight = fmPaint.descent - fmPaint.ascent;  
			int drHeight = rect.bottom - rect.top;  
			// This is the same centre as in draw, but measured from the baseline: ascent -20 and
			// descent 6 give -20 + 13 = -7, which is 93 when the baseline is 100.
			int centerY = fmPaint.ascent + fontHeight / 2;  
			int halfHeight = drHeight / 2;  
			// The reported metrics cover the drawable's height around that centre, so a 30-pixel
			// drawable gives -22 to 8. top and bottom match them, so the line is tall enough for
			// the image.
			fm.ascent = centerY - halfHeight;  
			fm.top = fm.ascent;  
			fm.bottom = centerY + halfHeight;  
			fm.descent = fm.bottom;  
		}  
	
		// The advance width is the right edge of the bounds, which equals the width when the
		// bounds start at 0.
		return rect.right;  
    }  
}
