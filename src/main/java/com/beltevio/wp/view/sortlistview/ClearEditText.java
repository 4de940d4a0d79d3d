/*
 * An EditText that shows a clear icon at its end while it has focus and contains text, and empties
 * itself when that icon is tapped. Both text changes and focus changes recompute whether the icon
 * is shown.
 */
package com.beltevio.wp.view.sortlistview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.beltevio.wp.R;

/**
 * 有内容且获得焦点时右侧显示清除按钮，点它清空输入
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {

    private final Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable right = getCompoundDrawablesRelative()[2];
        // An end drawable set in the layout is used when present; otherwise the bundled cancel
        // icon is used.
        clearDrawable = right != null ? right : ContextCompat.getDrawable(context, R.drawable.wp_login_cancel);
        int size = (int) getTextSize();
        // The icon is a square the size of the text, e.g. 42 px text gives a 42×42 icon.
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(this);
        // The icon starts hidden, since the field has neither focus nor text yet.
        setClearIconVisible(false);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawablesRelative();
        // Only the end drawable is swapped; the other three compound drawables are kept.
        setCompoundDrawablesRelative(d[0], d[1], visible ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as a tap on the icon only while the icon is shown and the touch falls
        // between the start of the right compound padding and the right padding edge.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
            // Returning true keeps this release from the normal EditText handling.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(hasFocus() && s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
