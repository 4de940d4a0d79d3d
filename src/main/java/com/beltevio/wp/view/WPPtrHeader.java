/*
 * Provides a pull-to-refresh header that shows a frame animation from its inflated layout. As a
 * PtrUIHandler it starts the animation when a refresh begins and stops it when the refresh
 * completes. The reset, prepare and position callbacks do nothing, so the image stays still while
 * the user pulls.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beltevio.wp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class WPPtrHeader extends FrameLayout implements PtrUIHandler {

    private View headerView;

    private AnimationDrawable loadingAnimation;

    private ImageView imageView;

    public WPPtrHeader(Context context) {
        super(context);
        initView(context);
    }

    public WPPtrHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WPPtrHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout's image_view must hold an AnimationDrawable for the cast below to succeed;
        // all three constructors run this.
        headerView = LayoutInflater.from(context).inflate(R.layout.wp_ptr_header, this, false);
        imageView= (ImageView) headerView.findViewById(R.id.image_view);
        loadingAnimation = (AnimationDrawable) imageView.getDrawable();
        addView(headerView);
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        loadingAnimation.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        // stop leaves the drawable on its current frame rather than rewinding it.
        loadingAnimation.stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }

}
