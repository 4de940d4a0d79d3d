/*
 * Custom View that prepares a Paint with a fixed color and a stroke width taken from a dimension
 * resource, and records its measured width. onMeasure lets the base class measure and stores the
 * width from measureSize, and onDraw adds nothing beyond the base drawing.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.beltevio.wp.R;

public class DetailPraiseView extends View {
	
	private Context context;
	private int measuredWidth;
	private int positionX;
	private int positionY;
	private static final int PRAISE_COLOR = 0xff382e;
	private static final int TRACK_COLOR = 0x1d69e1;
	Paint paint;
	public DetailPraiseView(Context context) {
		super(context);
		this.context = context;
		paint = new Paint();
		paint.setColor(PRAISE_COLOR);
		//程度条的高度
		float height = context.getResources().getDimension(R.dimen.detail_view_program_height);
		// The bar's thickness comes from detail_view_program_height, read in pixels.
		paint.setStrokeWidth(height);
	}
	/**
	 * 设置起始位置
	 */
	private void setPosition(final int x,final int y){
		this.positionX = x;
		this.positionY = y;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only stored; the view's own measured size still comes from super.onMeasure.
		measuredWidth = measureSize(widthMeasureSpec);
	}
	/**
	 * 某个方向的视图尺寸
	 * @param measureSpec 视图的尺寸信息与自身的Mode信息
	 */
	private int measureSize(final int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		// EXACTLY and AT_MOST keep the size from the spec; UNSPECIFIED or any other mode falls
		// back to 480.
		switch (mode) {
		case MeasureSpec.EXACTLY:
			break;
		case MeasureSpec.AT_MOST:
			break;
		default:
		case MeasureSpec.UNSPECIFIED:
			size = 480;
			break;
		}
		return size;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
