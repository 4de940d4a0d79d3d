/*
 * ListView that lets the user reorder rows by dragging a snapshot of a row in a separate overlay
 * window. A touch-down in edit mode on a sortable row's handle captures a bitmap, adds it through
 * WindowManager and hides the row. Move events then reposition the overlay, track a drop position
 * that is kept at or after the adapter's public channels, report position changes to an
 * OnUpdateSortListener and scroll near the edges. Up or cancel removes the overlay and tells the
 * adapter sorting ended. The adapter must be a ChannelDragListAdapter.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.beltevio.wp.R;
import com.beltevio.wp.adapter.ChannelDragListAdapter;
import com.beltevio.wp.listener.OnUpdateSortListener;

public class ChannelDragListView extends ListView {

	private static final int DEFAULT_THRESHOLD = 1;
	/**
	 * Minimum vertical movement in pixels, strictly exceeded, before a move event updates the
	 * drag.
	 */
	private int moveThreshold = DEFAULT_THRESHOLD;
	private ImageView dragView;
	private GradientDrawable shadowDrawable;
	private WindowManager windowManager;
	private WindowManager.LayoutParams dragParams;
	/**
	 * Last drop position reported to the listener; updateDropPosition compares against it to
	 * report each change once.
	 */
	private int lastDropPosition;

	private int touchPosition;
	private int dropPosition;
	private int touchOffsetY;
	private int dragOffsetY;
	private int scrollStep;
	private int upperScrollBound;
	private int lowerScrollBound;
	private int lastY;

	private OnUpdateSortListener sortListener;

	public ChannelDragListView(Context context) {
		super(context);
	}

	public ChannelDragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChannelDragListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		switch (action) {
		// Drag only starts in edit mode, on a valid row at or after the public channel count, and
		// when x is right of the sort handle's left edge; otherwise the touch goes through
		// normally.
		case MotionEvent.ACTION_DOWN:
			final int x = (int) ev.getX();
			final int y = (int) ev.getY();
			clearDragView();
			dropPosition = touchPosition = lastDropPosition = pointToPosition(x, y);
			ChannelDragListAdapter adapter = (ChannelDragListAdapter) getAdapter();
			if (adapter.getEditMode() && dropPosition >= adapter.getPublicChannelNumber() && dropPosition != INVALID_POSITION) {
				ViewGroup item = (ViewGroup) getChildAt(dropPosition - getFirstVisiblePosition());
				// touchOffsetY is the finger's offset inside the row and dragOffsetY is the list's
				// offset on screen. For a row top of 200, touch y 230 and list offset 100, these
				// are 30 and 100, so beginDrag puts the overlay at 230-30+100 = 300, the row's
				// screen top.
				touchOffsetY = y - item.getTop();
				dragOffsetY = (int) (ev.getRawY() - y);
				View dragger = item.findViewById(R.id.sort_touch_area);
				if (dragger != null && x > dragger.getLeft()) {
					// Auto-scroll starts in the top and bottom thirds of the list.
					upperScrollBound = getHeight() / 3;
					lowerScrollBound = getHeight() * 2 / 3;
					item.setDrawingCacheEnabled(true);
					Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
					beginDrag(applyShadow(bm), y);
					adapter.setSortingStatus(true);
					// Hides the real row while its snapshot floats in its place.
					item.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without an active overlay or valid row, touches get normal ListView handling.
		if (dragView == null || dropPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		final int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			final int y = (int) ev.getY();
			if (Math.abs(lastY - y) > moveThreshold) {
				lastY = y;
				moveDrag(lastY);
			}
			break;
		// Up ends the drag at the finger's last y.
		case MotionEvent.ACTION_UP:
			lastY = (int) ev.getY();
			clearDragView();
			endDrag(lastY);
			break;
		// Any other action, such as cancel, also removes the overlay and ends the drag.
		default:
			final int cancelY = (int) ev.getY();
			clearDragView();
			endDrag(cancelY);
			break;
		}
		return true;
	}

	/**
	 * The overlay window is not touchable or focusable, so touch events keep reaching this list
	 * while the snapshot follows them.
	 */
	private void beginDrag(Bitmap dragResImg, int y) {
		dragParams = new WindowManager.LayoutParams();
		dragParams.gravity = Gravity.TOP | Gravity.LEFT;
		dragParams.x = 0;
		dragParams.y = y - touchOffsetY + dragOffsetY;
		dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		dragParams.windowAnimations = 0;

		ImageView iv = new ImageView(getContext());
		iv.setImageBitmap(dragResImg);
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		windowManager.addView(iv, dragParams);
		dragView = iv;
	}

	public void moveDrag(int y) {
		int temp = y - touchOffsetY;
		// Keeps the overlay from moving above the list's top edge, though the drop position is
		// still updated.
		if (dragView != null && temp >= 0) {
			dragParams.alpha = 1.0f;
			dragParams.y = y- touchOffsetY + dragOffsetY;
			windowManager.updateViewLayout(dragView, dragParams);
		}

		temp = pointToPosition(0, y);
		if (temp != INVALID_POSITION) {
			ChannelDragListAdapter adapter = (ChannelDragListAdapter) getAdapter();
			// Clamped so rows before getPublicChannelNumber() can never become a drop target.
			dropPosition = temp >= adapter.getPublicChannelNumber() ? temp : adapter
					.getPublicChannelNumber();
		}

		updateDropPosition(y);
		autoScroll(y);
	}

	/**
	 * Scrolls by moving the drop row's top. For a 900 px list (bounds 300 and 600), y 100 gives
	 * step (300-100)/10+1 = 21, which pulls earlier rows into view, and y 800 gives -(201)/10 =
	 * -20, which scrolls the other way.
	 */
	public void autoScroll(int y) {
		if (y < upperScrollBound) {
			scrollStep = (upperScrollBound - y) / 10 + 1;
		} else if (y > lowerScrollBound) {
			scrollStep = -(y - lowerScrollBound + 1) / 10;
		} else {
			scrollStep = 0;
		}
		View view = getChildAt(dropPosition- getFirstVisiblePosition());
		if (view != null) {
			setSelectionFromTop(dropPosition, view.getTop() + scrollStep);
		}
	}

	/**
	 * Does nothing when no overlay is shown, so it can be called on every touch-down and again at
	 * drag end.
	 */
	public void clearDragView() {
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
	}

	/**
	 * Reports the change found on the previous move, then recomputes dropPosition for y. The new
	 * value is reported on the next call.
	 */
	private void updateDropPosition(int y) {
		if (dropPosition < getAdapter().getCount()
				&& this.dropPosition != this.lastDropPosition) {
			if (sortListener != null) {
				sortListener.onUpdateChange(this.lastDropPosition, this.dropPosition);
			}
			this.lastDropPosition = this.dropPosition;
		}
		ChannelDragListAdapter adapter = (ChannelDragListAdapter) getAdapter();
		int temp = pointToPosition(0, y);
		if (temp != INVALID_POSITION) {
			dropPosition = temp >= adapter.getPublicChannelNumber() ? temp : adapter
					.getPublicChannelNumber();
		}
		// Above the first visible row snaps to the first sortable position; below the last visible
		// row snaps to the last row.
		if (y < getChildAt(0).getTop()) {
			dropPosition = adapter.getPublicChannelNumber();
		} else if (y > getChildAt(getChildCount() - 1).getBottom()) {
			dropPosition = adapter.getCount() - 1;
		}
	}

	public void endDrag(int y) {
		ChannelDragListAdapter adapter = (ChannelDragListAdapter) getAdapter();
		// Clears the adapter's sorting flag and refreshes it so rows are rebound after the drag.
		if (dropPosition < adapter.getCount()) {
			adapter.setSortingStatus(false);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Draws, in place, a 3 px gradient from translucent black to transparent along the snapshot's
	 * bottom edge and returns the same bitmap.
	 */
	public Bitmap applyShadow(Bitmap bm) {
		shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0x4f000000, 0x00000000 });
		shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		shadowDrawable.setBounds(0, bm.getHeight() - 3, bm.getWidth(),
				bm.getHeight());
		Canvas canvas = new Canvas(bm);
		shadowDrawable.draw(canvas);
		return bm;
	}

	public void setOnUpdateSortListener(OnUpdateSortListener sortListener) {
		this.sortListener = sortListener;
	}
}
