/*
 * Draws a horizontal bar split into a left and a right colour at the fraction ratio of the view's
 * width, with a filled circle over the split point and optional text centred in it. The
 * constructor reads sizes, colours, text and ratio from XML attributes and builds one Paint per
 * part. Each setter stores its value, copies it into the matching Paint where there is one, and
 * invalidates, so onDraw always paints from the current fields. onMeasure picks a height of its
 * own only under an AT_MOST spec.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.beltevio.wp.R;

public class VersusView extends View {
    public VersusView(Context context) {
        this(context, null);
    }

    public int getBarColorLeft() {
        return barColorLeft;
    }

    public int getBarColorRight() {
        return barColorRight;
    }

    public int getBarHeight() {
        return barHeight;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleHeight() {
        return circleHeight;
    }

    public String getCircleText() {
        return circleText;
    }

    public int getCircleTextColor() {
        return circleTextColor;
    }

    public float getCircleTextSize() {
        return circleTextSize;
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bar is centred vertically: with height 60 and barHeight 20 it spans y 20 to 40, and
        // with width 400 and ratio 0.25 the left part spans x 0 to 100. Ratio is not clamped, so
        // values outside 0 to 1 move the split outside the view.
        leftBarRect.set(0, (getHeight() - barHeight) / 2.0F, getWidth() * ratio, getHeight() - (getHeight() - barHeight) / 2.0F);
        // A corner radius of half the bar height turns each end into a semicircle, including the
        // two ends that meet at the split.
        canvas.drawRoundRect(leftBarRect, barHeight / 2.0F, barHeight / 2.0F, leftBarPaint);

        rightBarRect.set(getWidth() * ratio, (getHeight() - barHeight) / 2.0F, getWidth(), getHeight() - (getHeight() - barHeight) / 2.0F);
        canvas.drawRoundRect(rightBarRect, barHeight / 2.0F, barHeight / 2.0F, rightBarPaint);

        // The circle centre follows the split but is clamped by integer half the circle height so
        // the circle stays within the width: with circleHeight 40 and a split at x 8, the centre
        // moves to 20.
        float xCenter = getWidth() * ratio;
        if(xCenter < circleHeight / 2) {
            xCenter = circleHeight / 2;
        }
        else if(xCenter > getWidth() - circleHeight / 2) {
            xCenter = getWidth() - circleHeight / 2;
        }
        canvas.drawCircle(xCenter, getHeight() / 2.0F, circleHeight / 2, circlePaint);
        if(!TextUtils.isEmpty(circleText)) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative and descent positive, so adding the absolute half of their sum
            // lowers the baseline until the glyph box is centred on the view's middle: ascent -30
            // and descent 8 give an offset of 11.
            canvas.drawText(circleText, xCenter, getHeight() / 2.0F + Math.abs((fm.descent + fm.ascent) / 2.0F), textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int minHeight = 0;
        // Only AT_MOST heights are replaced, by the largest of barHeight, circleHeight and the
        // suggested minimum, for example 40 for a bar of 20 and a circle of 40. EXACTLY and
        // UNSPECIFIED keep the spec size, and width follows the default size rules.
        if(heightMode == MeasureSpec.AT_MOST) {
            minHeight = Math.max(barHeight, circleHeight);
            minHeight = Math.max(minHeight, getSuggestedMinimumHeight());
            heightSize = minHeight;
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), heightSize);
    }

    public void setBarColorLeft(int barColorLeft) {
        this.barColorLeft = barColorLeft;
        leftBarPaint.setColor(barColorLeft);
        invalidate();
    }

    public void setBarColorRight(int barColorRight) {
        this.barColorRight = barColorRight;
        rightBarPaint.setColor(barColorRight);
        invalidate();
    }

    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        circlePaint.setColor(circleColor);
        invalidate();
    }

    public void setCircleHeight(int circleHeight) {
        this.circleHeight = circleHeight;
        invalidate();
    }

    public void setCircleText(String circleText) {
        this.circleText = circleText;
        invalidate();
    }

    public void setCircleTextColor(int circleTextColor) {
        this.circleTextColor = circleTextColor;
        textPaint.setColor(circleTextColor);
        invalidate();
    }

    public void setCircleTextSize(float circleTextSize) {
        this.circleTextSize = circleTextSize;
        textPaint.setTextSize(circleTextSize);
        invalidate();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    private int circleHeight;
    private int barHeight;
    private int barColorLeft;
    private int barColorRight;
    private int circleColor;
    private String circleText;
    private int circleTextColor;
    private float circleTextSize;
    private Paint leftBarPaint;
    private RectF leftBarRect;
    private Paint rightBarPaint;
    private RectF rightBarRect;
    private Paint circlePaint;
    private Paint textPaint;
    private float ratio;     //左背景的宽度占比

    public VersusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VersusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Software rendering keeps the shadow layers on the bar and circle paints visible, since
        // hardware-accelerated drawing supports shadow layers on shapes only on newer platform
        // levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Numeric indices are positions within the VersusView styleable array, so reordering its
        // attributes changes which value each field reads. Absent attributes give 0 (a transparent
        // colour or zero size), and circleText becomes null, which onDraw skips.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VersusView);
        circleHeight = typedArray.getDimensionPixelOffset(4, 0);
        circleColor = typedArray.getColor(3, 0);
        circleText = typedArray.getString(5);
        circleTextColor = typedArray.getColor(6, 0);
        circleTextSize = typedArray.getDimension(7, 0);
        barHeight = typedArray.getDimensionPixelOffset(2, 0);
        barColorLeft = typedArray.getColor(0, 0);
        barColorRight = typedArray.getColor(1, 0);
        ratio = typedArray.getFloat(8, 0);
        typedArray.recycle();

        // Each paint takes its colour and size from the fields once, here. The setters store new
        // values, update the matching paint and invalidate.
        leftBarPaint = new Paint();
        leftBarPaint.setAntiAlias(true);
        leftBarPaint.setColor(barColorLeft);
        leftBarPaint.setShadowLayer(3, 1, 1, Color.GRAY);
        leftBarRect = new RectF();

        rightBarPaint = new Paint();
        rightBarPaint.setColor(barColorRight);
        rightBarPaint.setAntiAlias(true);
        rightBarPaint.setShadowLayer(3, 1, 1, Color.GRAY);
        rightBarRect = new RectF();

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setShadowLayer(3, 1, 1, Color.GRAY);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(circleTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(circleTextColor);
    }
}
