/*
 * Pairs a bitmap with a rotation in degrees, deriving the rotated bounds and a matrix that turns
 * the bitmap about its centre into them.
 */
package com.beltevio.framework.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotateBitmap {
	public static final String TAG ="RotateBitmap";
	//bitmap for view
	private Bitmap bitmap;
	//rotation for view in degree
	private int rotation;

	public RotateBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.rotation = 0;
	}

	public RotateBitmap(Bitmap bitmap, int rotation) {
		this.bitmap = bitmap;
		// Java's remainder keeps the sign: 450 becomes 90, -90 stays -90; setRotation stores
		// values unreduced.
		this.rotation = rotation%360;
	}

	public void setRotation(int rotation) {
		this.rotation=rotation;
	}

	/**
	 * For sideways angles such as 90 or 270 this returns the stored height, otherwise the width.
	 */
	public int getRotatedWidth() {
		if (isSideways()) {
			return bitmap.getHeight();
		} else {
			return bitmap.getWidth();
		}
	}

	public Matrix getRotationMatrix(){
		Matrix matrix = new Matrix();
		if (rotation != 0) {
            // For 100 by 50 at 90 degrees: shift by (-50,-25), rotate, shift by (25,50), so corner
            // (0,0) lands at (50,0).
            matrix.preTranslate(-(bitmap.getWidth()/2),-(bitmap.getHeight()/2));
            matrix.postRotate(rotation);
            matrix.postTranslate(getRotatedWidth() / 2f,getRotatedHeight() / 2f);
		}
		return matrix;
	}

	public int getRotation() {
		return rotation;
	}

	public int getRotatedHeight() {
		if (isSideways()) {
			return bitmap.getWidth();
		} else {
			return bitmap.getHeight();
		}
	}


	public boolean isSideways() {
		// Integer division: 90, 135 and 270 are sideways, 45 and 180 are not.
		return ((rotation / 90) % 2 ) != 0;
	}

	public void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
