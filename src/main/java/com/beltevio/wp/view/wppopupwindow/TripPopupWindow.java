/*
 * Small tip popup whose background points up or down, chosen at construction. After every show it
 * fades in, holds, fades out and then dismisses itself. Each show override calls the PopupWindow
 * show first and then starts the fade, so the content view is already on screen when the animator
 * runs.
 */
package com.beltevio.wp.view.wppopupwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.beltevio.wp.R;

public class TripPopupWindow extends PopupWindow {
    private Context context;
    /**
     * Selects the up or down background drawable in initContent; it stays fixed for the lifetime
     * of the popup.
     */
    private boolean isUp;

    public static TripPopupWindow create(Context context,boolean isUp) {
        return new TripPopupWindow(context,isUp);
    }

    public TripPopupWindow(Context context, boolean isUp) {
        super(context);
        this.isUp = isUp;
        this.context = context;
        initContent();
    }

    private void startFadeOut() {
        View contentView = getContentView();
        // The animated value climbs to 5000 over 5000 ms and alpha follows it: a value of 500
        // gives 500/1000 = 0.5, and 4500 gives 1 - 500/1000 = 0.5.
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(5000).setDuration(5000);
        valueAnimator.addUpdateListener(animation -> {
            if (contentView != null) {
                int value = (int) animation.getAnimatedValue();
                //0-1秒透明度上升，4-5秒透明度下降
                if(value<=1000){
                    contentView.setAlpha(1.0f*value / 1000);
                }else if(value>=4000){
                    contentView.setAlpha(1.0f-1.0f * (value-4000) / 1000);
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Because the popup dismisses itself at the end, callers need not close it;
                // showing it again starts another animator alongside the first.
                dismiss();
            }
        });
        valueAnimator.start();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        startFadeOut();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        startFadeOut();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        startFadeOut();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        startFadeOut();
    }

    private void initContent() {
        View inflate = View.inflate(context, R.layout.refresh_trip_up_popwindow, null);
        inflate.findViewById(R.id.fl_content).setBackgroundResource(isUp?R.drawable.bg_trip_up:R.drawable.bg_trip_down);
        // A fully transparent background drawable, so only the layout's own up or down background
        // is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setContentView(inflate);
    }

    public void setContentVisibility(int visibility) {
        if (getContentView() != null) {
            getContentView().setVisibility(visibility);
        }
    }
}
