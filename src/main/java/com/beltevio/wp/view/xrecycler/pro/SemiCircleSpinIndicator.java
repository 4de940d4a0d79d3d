package com.beltevio.wp.view.xrecycler.pro;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading indicator that draws a 120° arc and spins it forever.
 */
public class SemiCircleSpinIndicator extends BaseIndicatorController {
    public SemiCircleSpinIndicator() {
    }

    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0.0F, 0.0F, this.getWidth(), this.getHeight());
        // The sweep starts at -60° and covers 120°, centred on the 0° (right-hand) direction of
        // the view bounds.
        canvas.drawArc(rectF, -60.0F, 120.0F, false, paint);
    }

    public List<Animator> createAnimation() {
        ArrayList animators = new ArrayList();
        // Keyframes at 0, 180 and 360 give one full turn per 600 ms cycle; INFINITE repeats it forever.
        // The animator is started here, before it is returned.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(this.getTarget(), "rotation", 0.0F, 180.0F, 360.0F);
        rotateAnim.setDuration(600L);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.start();
        animators.add(rotateAnim);
        return animators;
    }
}
