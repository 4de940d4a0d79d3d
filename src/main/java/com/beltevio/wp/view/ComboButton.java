/*
 * A circular tap target that counts rapid presses. Each accepted press refills a countdown ring,
 * raises the count, pulses the view and reports the hit; three seconds without a press hides the
 * view and reports the final count. onDraw reads the colour, size and ratio fields on every pass,
 * so the setters only store a value and invalidate. onTouchEvent, startCountDown and the inner
 * timer share the count, ratio and timer. resetCombo ends a combo: it notifies the listener if the
 * view is visible, cancels the timer, restores count and ratio to 1 and hides the view.
 */
package com.beltevio.wp.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;

import java.util.Locale;

public class ComboButton extends View {

    private Paint ringPaint, circlePaint, titlePaint, countPaint;
    private RectF arcRect;
    private int ringColor, circleColor, titleTextColor, countTextColor;
    private float ratio, radiusRatio, titleTextSize, countTextSize;
    private String titleText;
    private int count;
    private ComboListener comboListener;

    /**
     * Both animators scale from 0.8 to 1 over 100 ms; animatorSet plays them together for the
     * press pulse.
     */
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 0.8f, 1f).setDuration(100);
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 0.8f, 1f).setDuration(100);
    AnimatorSet animatorSet;
    ComboCountDownTimer countDownTimer;
    /**
     * Presses within 300 ms of the last accepted one are ignored. The field starts at 0, so the
     * first press is always accepted.
     */
    long lastClickTime;

    /**
     * Stays 0 until setComboLimit is called. With 0, every press finds the count of 1 already
     * above the limit and resets.
     */
    private int maxCount;
    private String message;

    public ComboButton(Context context) {
        this(context, null);
    }

    public ComboButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ComboButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The text sizes default to 0, so text is drawn at size 0 unless the layout or a setter
        // provides a size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ComboButton);
        ratio = typedArray.getFloat(R.styleable.ComboButton_ratio, 0.618f);
        ringColor = typedArray.getColor(R.styleable.ComboButton_ring_color, 0x99FF382E);
        circleColor = typedArray.getColor(R.styleable.ComboButton_circle_color, 0xFFFF382E);
        radiusRatio = typedArray.getFloat(R.styleable.ComboButton_radius_ratio, 0.8f);
        titleText = typedArray.getString(R.styleable.ComboButton_title_text);
        titleTextColor = typedArray.getColor(R.styleable.ComboButton_title_text_color, Color.WHITE);
        titleTextSize = typedArray.getDimension(R.styleable.ComboButton_title_text_size, 0);
        countTextColor = typedArray.getColor(R.styleable.ComboButton_count_text_color, Color.WHITE);
        countTextSize = typedArray.getDimension(R.styleable.ComboButton_count_text_size, 0);
        typedArray.recycle();

        arcRect = new RectF();
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        titlePaint = new Paint();
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        countPaint = new Paint();
        countPaint.setTextAlign(Paint.Align.CENTER);

        // At this point the timer and listener are still null, so this only sets count and ratio
        // to 1 and hides the view without any callback.
        resetCombo();
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
    }

    /**
     * A single timer is reused: cancelling and restarting it gives the full three seconds again
     * after each press.
     */
    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        } else {
            countDownTimer = new ComboCountDownTimer();
        }
        countDownTimer.start();
        setVisibility(View.VISIBLE);
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCount() {
        return count;
    }

    public int getCountTextColor() {
        return countTextColor;
    }

    public float getCountTextSize() {
        return countTextSize;
    }

    public float getRadiusRatio() {
        return radiusRatio;
    }

    public float getRatio() {
        return ratio;
    }

    public int getRingColor() {
        return ringColor;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        ringPaint.setColor(ringColor);
        circlePaint.setColor(circleColor);
        titlePaint.setColor(titleTextColor);
        titlePaint.setTextSize(titleTextSize);
        countPaint.setColor(countTextColor);
        countPaint.setTextSize(countTextSize);

        // Half the shorter side, so the ring and circle fit inside a non-square view.
        int radius = Math.min(getHeight(), getWidth()) / 2;

        // The rectangle spans the full width and a band of twice the radius centred vertically. On
        // a view wider than it is tall, the arc is therefore drawn as an ellipse.
        arcRect.set(0, getHeight() / 2 - radius, getWidth(), getHeight() / 2 + radius);
        // The wedge always ends at the top (-90 + 360). Example: a ratio of 0.25 starts at 180
        // degrees and sweeps 90, covering the quarter from 9 o'clock to 12. As the ratio falls,
        // the wedge shrinks toward 12 o'clock.
        canvas.drawArc(arcRect, -90 + (1 - ratio) * 360, ratio * 360, true, ringPaint);

        // The solid inner disc covers the centre of the wedge, leaving a visible ring of width
        // radius × (1 - radiusRatio).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * radiusRatio, circlePaint);

        // Both texts are positioned with the count paint's metrics. The title baseline sits at the
        // vertical centre, and subtracting the negative top puts the count just below it.
        Paint.FontMetrics fontMetrics = countPaint.getFontMetrics();
        if (!TextUtils.isEmpty(titleText)) {
            fontMetrics = countPaint.getFontMetrics();
            canvas.drawText(titleText, getWidth() / 2, getHeight() / 2f, titlePaint);
        }
        // The text is drawn as "x" followed by the number, for example "x7".
        canvas.drawText(String.format(Locale.CHINA, "x%d", count), getWidth() / 2,
                getHeight() / 2f - fontMetrics.top, countPaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is acted on. Returning true for every event keeps the gesture stream
        // coming to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 触发连击
            if ((System.currentTimeMillis() - lastClickTime) > 300) {
                lastClickTime = System.currentTimeMillis();
                setRatio(1);
                startCountDown();
                // The limit is checked before the increment. With maxCount 5, presses take the
                // count from 1 up to 6, and the next press ends the combo with the toast. Because
                // startCountDown has just made the view visible, that reset still reports
                // onComboEnd.
                if (getCount() > maxCount) {
                    //过了最大限制
                    resetCombo();
                    AppToast.getInstance().showMessage("玩币不足");
                } else {
                    // After a reset the count is 1, so the first accepted press reports 2 to
                    // onComboHit.
                    setCount(getCount() + 1);
                    animatorSet.start();
                    if (comboListener != null) {
                        comboListener.onComboHit(getCount());
                    }
                }
            }
        }
        return true;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setComboListener(ComboListener comboListener) {
        this.comboListener = comboListener;
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setCountTextColor(int countTextColor) {
        this.countTextColor = countTextColor;
        invalidate();
    }

    public void setCountTextSize(float countTextSize) {
        this.countTextSize = countTextSize;
        invalidate();
    }

    public void setRadiusRatio(float radiusRatio) {
        this.radiusRatio = radiusRatio;
        invalidate();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        invalidate();
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        invalidate();
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        invalidate();
    }

    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
        invalidate();
    }

    public void resetCombo() {
        // Checking visibility keeps a second reset on an already hidden view from reporting the
        // end again.
        if (getVisibility() == View.VISIBLE && comboListener != null) {
            comboListener.onComboEnd(count);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        setCount(1);
        setRatio(1);
        setVisibility(GONE);
    }

    /**
     * This must be called with a positive limit before presses can count; see the check in
     * onTouchEvent.
     */
    public void setComboLimit(int maxCount, String message) {
        this.maxCount = maxCount;
        this.message = message;
    }

    /**
     * Drives the ring shrinkage and the timeout. Its callbacks run on the looper of the thread
     * that created it, where they touch the view.
     */
    private class ComboCountDownTimer extends CountDownTimer {
        /**
         * The total countdown time in milliseconds.
         */
        static final long TOTAL_MILLIS = 3000L;

        /**
         * The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        static final long INTERVAL_MILLIS = 50L;

        ComboCountDownTimer() {
            super(TOTAL_MILLIS, INTERVAL_MILLIS);
        }

        @Override
        public void onFinish() {
            resetCombo();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The ratio is the remaining fraction of three seconds; for example, 1500 ms left
            // gives 0.5, so half the ring is shown.
            setRatio(millisUntilFinished / (TOTAL_MILLIS * 1f));
        }
    }

    /**
     * onComboHit receives the count after the increment; onComboEnd receives the count held at the
     * time of the reset.
     */
    public interface ComboListener {
        void onComboHit(int count);

        void onComboEnd(int count);
    }
}
