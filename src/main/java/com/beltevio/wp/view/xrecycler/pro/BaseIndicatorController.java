/*
 * Base for loading indicators drawn inside a target view's bounds. Subclasses paint a frame in
 * draw and supply the animators that drive it.
 */
package com.beltevio.wp.view.xrecycler.pro;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * 加载指示器：在目标 View 的范围内绘制，并给出其动画
 */
public abstract class BaseIndicatorController {

    private View mTarget;

    public void setTarget(View target) {
        mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    /**
     * The size getters read through to the target, so setTarget must be called before them.
     */
    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();
}
