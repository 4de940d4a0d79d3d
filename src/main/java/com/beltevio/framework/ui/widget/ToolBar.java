/*
 * Supplies a toolbar built from the tool_bar layout, which is added as a child when this view
 * finishes inflating from XML. It holds a back button and an optional custom button. The setters
 * act on views found in that layout, so they work only after inflation.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beltevio.wp.R;

public class ToolBar extends FrameLayout {
    private ImageView backBtn;
    private ImageView customBtn;
    private final Context context;

    public ToolBar(Context context) {
        super(context);
        this.context = context;
    }

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    protected void onFinishInflate() {
        LayoutInflater factory = LayoutInflater.from(context);
        View titleBarView = factory.inflate(R.layout.tool_bar, null);
        this.addView(titleBarView);
        backBtn = ((ImageView) findViewById(R.id.back_btn));
        customBtn = (ImageView)findViewById(R.id.custom_btn);
    }

    /**
     * Targets the inflated bottom_bar view, not this frame.
     */
    public void setBackgroundResource(int resId) {
        View bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setBackgroundResource(resId);
    }

    /**
     * The listener is always set, even when it is null. A zero resId leaves the image and
     * visibility unchanged.
     */
    public void setCustomBtn(int resId, OnClickListener onClickListener) {
        if (resId != 0) {
            customBtn.setImageResource(resId);
            customBtn.setVisibility(View.VISIBLE);
        }
        customBtn.setOnClickListener(onClickListener);
    }

    public void setOnBackBtnClick(OnClickListener listener) {
        this.backBtn.setOnClickListener(listener);
    }

    public void setTransparentBackground() {
        View bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setBackgroundColor(Color.TRANSPARENT);
    }
}
