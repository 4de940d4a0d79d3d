/*
 * Container view that inflates a fixed layout holding a title bar, a main content frame and a
 * bottom bar, and lets callers add content to the last two and switch the visibility of the title
 * bar and bottom bar. The three parts are looked up in onFinishInflate, and the setters need that
 * lookup to have run.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.beltevio.wp.R;

public class BaseContentView extends FrameLayout {

    private FrameLayout mainLayout;
    private FrameLayout bottomBar;

    private TitleBar titleBar;

    protected Context context;

    public BaseContentView(Context context) {
        this(context, null);
        // The system calls onFinishInflate only after inflation from XML, so without this call a
        // view built in code would keep null titleBar, mainLayout and bottomBar.
        onFinishInflate();
    }

    public BaseContentView(Context context, AttributeSet attrs) {
        // attrs is passed on, so XML attributes reach the FrameLayout.
        this(context, attrs, 0);
    }

    public BaseContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with no parent, so addView gives the view the FrameLayout's default layout
        // params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_content_view_layout, null);
        addView(view);
        titleBar = (TitleBar) findViewById(R.id.left_side_title_bar);
        mainLayout = (FrameLayout) findViewById(R.id.main_layout);
        bottomBar = (FrameLayout) findViewById(R.id.bottom_bar);
    }

    public void setBottomBar(View view) {
        // Adds the view without removing anything, so repeated calls stack views in the bottom
        // bar.
        bottomBar.addView(view);
    }

    public void setBottomBarVisibility(boolean visible) {
        if (visible) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    public void setMainLayout(View view) {
        mainLayout.addView(view);
    }

    public void setTitleBarVisibility(boolean visible) {
        if (visible) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    public void setBottomBar(int layoutId) {
        // Each call inflates a new copy of the layout and adds it next to any existing bottom-bar
        // content.
        bottomBar.addView(LayoutInflater.from(getContext()).inflate(layoutId, null));
    }

    public void setMainLayout(int layoutId) {
        mainLayout.addView(LayoutInflater.from(getContext()).inflate(layoutId, null));
    }

}
