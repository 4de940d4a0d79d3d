/*
 * An EditText that moves the caret to the end of its text whenever the selection collapses to a
 * single point, as it does after a tap.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 简单扩展点击edittext后,将光标自动定位在末尾的功能.
 */
public class LastInputEditText extends EditText {

    public LastInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context) {
        super(context);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Range selections are left alone, so the user can still select part of the text; only a
        // collapsed caret is moved to the end.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    private String hintText;

    public void setTextHint(String hintText) {
        this.hintText = hintText;
    }
}
