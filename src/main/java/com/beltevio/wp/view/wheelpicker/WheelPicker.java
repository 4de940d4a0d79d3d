/*
 * Draws a vertical list of items around a selected index, shifted by a pixel offset while the user
 * drags. During a move, each full item height of offset is turned into a change of the selected
 * index, leaving only the remainder in offset. On release or cancel, the wheel snaps to the
 * nearest item, clears offset and reports the current item to the listener. Both the measured
 * height and the draw range come from VISIBLE_ITEMS and the text size.
 */
package com.beltevio.wp.view.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动，松手停在最近的一项
 */
public class WheelPicker extends View {

    /**
     * Sets the measured height to five rows and the draw loop to three rows on each side of the
     * centre.
     */
    private static final int VISIBLE_ITEMS = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * setData replaces this list and it must not be null, since drawing and touch code read its
     * size.
     */
    private List<?> data = new ArrayList<>();
    private OnItemSelectedListener listener;
    private int selected;
    private int selectedColor = Color.BLACK;
    private int itemColor = Color.GRAY;
    private boolean curved;
    /**
     * Pixel shift of all rows from their resting place; positive while dragging down, which brings
     * earlier items toward the centre.
     */
    private float offset;
    private float lastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 16sp converted to pixels with the font scale density.
        setItemTextSize((int) (16 * context.getResources().getDisplayMetrics().scaledDensity));
    }

    public void setData(List<?> data) {
        this.data = data;
        // Keeps the old selection if it still fits: selected 3 with a one-item list becomes 0, and
        // an empty list also gives 0.
        selected = Math.min(selected, Math.max(0, data.size() - 1));
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
    }

    public void setSelectedItemTextColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        // Clamped into the list; with an empty list this yields 0. Any drag offset in progress is
        // cleared.
        selected = Math.max(0, Math.min(position, data.size() - 1));
        offset = 0;
        invalidate();
    }

    private float itemHeight() {
        // Each row is twice the text size tall, so 48px text gives 96px rows and a 480px content
        // height.
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // One extra row beyond each visible edge is drawn so rows sliding in during a drag already
        // appear.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) continue;
            float y = centerY + i * itemHeight() + offset;
            // 0 at the centre and 1 two and a half rows away; with curved on, alpha falls with
            // distance but never below 0.2 of full.
            float distance = Math.abs(y - centerY) / (itemHeight() * VISIBLE_ITEMS / 2f);
            // The centre row uses the selected colour only while the drag is less than half a row
            // from rest.
            paint.setColor(i == 0 && Math.abs(offset) < itemHeight() / 2 ? selectedColor : itemColor);
            paint.setAlpha(curved ? (int) (255 * Math.max(0.2f, 1 - distance)) : 255);
            // Shifting the baseline by half the sum of ascent and descent centres the text on y.
            canvas.drawText(String.valueOf(data.get(index)), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Whole rows dragged, truncated toward zero: with 96px rows and offset 200, steps
                // is 2, selected moves back by 2 and offset keeps 8. At either end the target is
                // clamped, so the unused distance stays in offset.
                int steps = (int) (offset / itemHeight());
                if (steps != 0) {
                    int target = Math.max(0, Math.min(selected - steps, data.size() - 1));
                    offset -= (selected - target) * itemHeight();
                    selected = target;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging more than half a row past the current item moves one more item in the
                // drag direction: offset 60 with 96px rows selects the previous item.
                if (Math.abs(offset) > itemHeight() / 2) {
                    selected = Math.max(0, Math.min(selected - (int) Math.signum(offset), data.size() - 1));
                }
                offset = 0;
                invalidate();
                // Reports on every release or cancel, even if the item did not change, and never
                // for an empty list.
                if (listener != null && !data.isEmpty()) {
                    listener.onItemSelected(this, data.get(selected), selected);
                }
                return true;
        }
        // Other actions, such as extra pointers going down, get the default View handling.
        return super.onTouchEvent(event);
    }
}
