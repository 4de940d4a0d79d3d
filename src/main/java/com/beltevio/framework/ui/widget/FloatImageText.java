/*
 * Draws a bitmap inside imageRect and lays a string out around it as positioned lines. onMeasure
 * rebuilds the lines with wrapText when the width changes, when there are no lines yet, or after
 * markTextDirty. wrapText fills lines and measuredSize, and onMeasure turns those into the view
 * size. onDraw paints the image and then every stored line at its own x and baseline y. The
 * setImageBitmap overloads store the bitmap, recompute imageRect through updateImageRect, and
 * request layout and redraw.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.beltevio.wp.R;

import java.util.ArrayList;

/**
 * 文字环绕图片控件
 */
public class FloatImageText extends View {
    private Bitmap bitmap;
    private String text;
    private ArrayList<TextLine> lines;

    /**
     * Subtracted from each line's bottom edge to give its baseline y in wrapText.
     */
    private final int textPadding = 8;
    /**
     * imageTopInward becomes the image top when updateImageRect sizes the rect itself.
     * imageHeightOutward is added below the image in onMeasure. textHeightOutward is taken off the
     * wrap width and added under taller text.
     */
    private final int imageTopInward = getResources().getDimensionPixelSize(R.dimen.float_image_top_inward);
    private final int imageHeightOutward = getResources().getDimensionPixelSize(R.dimen.float_image_height_outward);
    private final int textHeightOutward = getResources().getDimensionPixelSize(R.dimen.float_text_height_outward);

    private final Rect imageRect = new Rect();
    private final Rect textBounds = new Rect();
    private int dpi = 160;
    private final Paint textPaint;
    private final Paint backgroundPaint;

    /**
     * Written only by wrapText: index 0 holds the widest line width and index 1 the total text
     * height, both in pixels.
     */
    private final int[] measuredSize = new int[2];

    /**
     * Set only by the five-argument setImageBitmap; used to size an auto-computed imageRect and to
     * centre the default bitmap.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    /**
     * When true, the bitmap is drawn at its own size, centred over a filled background rect; when
     * false, it is scaled into imageRect.
     */
    private boolean defaultImage = true;

    /**
     * Set back to true after every draw and cleared in onMeasure once the view has a width.
     */
    boolean needsMeasure = true;
    /**
     * Wrap width used for the current lines; a different width forces a rewrap.
     */
    int lastWidth = 0;
    int reserved = 0;

    boolean textDirty = true;

    public FloatImageText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    private void init() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        dpi = dm.densityDpi;
        lines = new ArrayList<TextLine>();
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.hot_item_title_size));
        textPaint.setColor(Color.BLACK);

        backgroundPaint.setColor(getResources().getColor(R.color.small_img_background_color));
    }

    /**
     * Makes the next onMeasure rewrap even at an unchanged width; it requests no layout itself.
     */
    public void markTextDirty() {
        textDirty = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null != bitmap) {
            if (defaultImage) {
                // Centring example: imageWidth 100 with a 60 px bitmap gives an offset of 20 plus
                // imageRect.left; top is centred the same way and shifted by imageRect.top.
                int left = (imageWidth - bitmap.getWidth()) / 2 + imageRect.left;
                int top = (imageHeight - bitmap.getHeight()) / 2;
                final int t = imageRect.top;
                canvas.drawRect(imageRect.left, t, imageRect.right, imageRect.bottom, backgroundPaint);
                canvas.drawBitmap(bitmap, left, top + t, textPaint);
            } else {
                // A null source rect scales the whole bitmap into imageRect.
                canvas.drawBitmap(bitmap, null, imageRect, null);
            }
        }
        final int count = lines.size();
        for (int i = 0; i < count; i++) {
            TextLine line = lines.get(i);
            canvas.drawText(line.text, line.x, line.y, textPaint);
        }
        needsMeasure = true;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Start from the image box: its width, and its height plus imageHeightOutward.
        int width = 0 + imageRect.width();
        int height = 0 + imageRect.height() + imageHeightOutward;

        // The dimension set by super is replaced by the setMeasuredDimension call below.
        if (getWidth() == 0 || !needsMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            needsMeasure = false;
        }

        if (null != text &&
                text.length() > 0) {
            // Under EXACTLY or AT_MOST this yields the spec size; under UNSPECIFIED it yields
            // Integer.MAX_VALUE, so text wraps only around the image.
            final int measureWidth = resolveSize(Integer.MAX_VALUE,
                    widthMeasureSpec);
            if (lastWidth != measureWidth || lines.size() == 0 || textDirty) {
                lastWidth = measureWidth;
                textDirty = false;
                lines.clear();
                // lines is cleared first because wrapText appends to it.
                wrapText(textPaint, text, measureWidth - textHeightOutward);
            }
            // wrapText writes the widest line's width to measuredSize[0], which is added to the
            // image width.
            width += measuredSize[0];
            final int textHeight = measuredSize[1];
            // Example: image part 120 and text 150 gives height 150 plus textHeightOutward; text
            // no taller than the image leaves the image height.
            if (height < textHeight) {
                height = textHeight + this.textHeightOutward;
            }
        }

        final int w = Math.max(width, getSuggestedMinimumWidth());
        final int h = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h,
                heightMeasureSpec));
    }

    public void setImageBitmap(Bitmap bitmap) {
        // A null margin keeps the current left and lets updateImageRect size the rect from
        // imageWidth and imageHeight.
        setImageBitmap(bitmap, null);
    }

    /**
     * 设置图片是否为默认图片
     *
     * @param flag True表示默认图片
     */
    public void setIsDefaultImg(boolean flag) {
        // Read only in onDraw and does not invalidate.
        this.defaultImage = flag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        // textPaint is also the paint wrapText measures with, so a new size changes line breaks
        // only at the next rewrap.
        textPaint.setColor(color);
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
    }

    /**
     * Copies a given rect. When a bitmap is set and the rect is null or has zero right and bottom,
     * it builds the rect from left, imageTopInward, imageWidth and imageHeight. The bottom is the
     * top held before set plus imageHeight: a passed top of 10, imageTopInward 4 and height 100
     * give top 4, bottom 110.
     */
    private void updateImageRect(Rect rect) {
        if (rect != null) {
            imageRect.set(rect);
        }
        if (bitmap != null) {
            if (rect == null || (rect.right == 0 && rect.bottom == 0)) {
                int left = imageRect.left;
                imageRect.set(left, imageTopInward, left + imageWidth,
                        imageRect.top + imageHeight);
            }
        } else {
            // Without a bitmap the empty rect lets every line use the full width.
            imageRect.setEmpty();
        }
    }

    public void setImageBitmap(Bitmap bitmap, int left, int top) {
        // Zero right and bottom signal updateImageRect to size the rect itself.
        setImageBitmap(bitmap, new Rect(left, top, 0, 0));
    }

    /**
     * 设置ImageView的大小，默认大的img也需要调用这个方法
     *
     * @param bitmap
     * @param left
     * @param top
     * @param img_width
     * @param img_height
     */
    public void setImageBitmap(Bitmap bitmap, int left, int top, int img_width, int img_height) {
        // Stored before the rect is computed, because updateImageRect reads them.
        imageWidth = img_width;
        imageHeight = img_height;
        setImageBitmap(bitmap, new Rect(left, top, 0, 0));
    }

    public void setImageBitmap(Bitmap bitmap, Rect margin) {
        this.bitmap = bitmap;
        updateImageRect(margin);
        // onMeasure rewraps only under its own conditions, so an image moved at the same width and
        // text keeps the old line positions unless markTextDirty is called.
        requestLayout();
        invalidate();
    }


    /***
     * 按可用宽度和图片位置将文本分行，结果保存在lines中.
     *
     * @attention 未做断词处理
     * @param paint 画笔
     * @param content 要分行的字符串
     * @param width   可用于排版的宽度
     */
    private void wrapText(final Paint paint, final String content, final int width) {

        final Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        // Used as the vertical step per line: the font's full top-to-bottom height plus one pixel.
        final int ascent = (int) (fontMetrics.bottom - fontMetrics.top) + 1;
        // A copy, so wrapping cannot alter imageRect.
        Rect imgRect = new Rect(imageRect);

        int _width = width;
        int previousHeight = 0;
        // True at the start of each line, when the line's horizontal slot (_left and _width) is
        // chosen.
        boolean new_line = true;
        final int len = content.length();
        // j is the exclusive end of the current line's text, grown one character per pass; start
        // is the line's first index.
        int j = 0;
        int start = 0;

        int _left = 0;

        final int limit = _width;
        // Grows the line until its bounds pass _width, then backs off one character and emits it.
        while (start < len) {
            j++;

            paint.getTextBounds(content, start, j, textBounds);
            //换行判定水位点，每次换行后之后执行
            if (new_line) {
                // The image starts above this line's bottom, so the line may overlap it
                // vertically.
                if (imgRect.top < ascent + previousHeight) {
                    //进行换行判定处理

                    //如果能放下这一行的字，则放下
                    if (imgRect.bottom >= previousHeight && imgRect.left >= textBounds.width()) {
                        _left = 0;
                        _width = imgRect.left - 3;
                        new_line = false;

                        //否则判断是否在左右剩余的槽中，是则放下
                    } else if (imgRect.bottom >= ascent + previousHeight && limit - imgRect.right >= textBounds.width()) {
                        _left = imgRect.right;
                        _width = limit - _left;
                        new_line = false;

                        //不能在图片上面,都需要另起新行
                    } else {
                        // No slot fits, so the line jumps below the image. In the example, at
                        // previousHeight 100 the next line moves to 110 and gets the full width.
                        if (previousHeight < imgRect.bottom) {
                            previousHeight = imgRect.bottom;
                        }
                        _left = 0;
                        _width = limit;
                        new_line = false;
                    }
                } else {
                    _left = 0;
                    _width = limit;
                    new_line = false;
                }
            }
            // textBounds is relative to start, so right is the line's pixel width so far.
            if (textBounds.right > _width) {
                j--;
                TextLine line = new TextLine();
                line.text = content.substring(start, j);
                line.x = _left;
                lines.add(line);
                previousHeight += ascent;

                // Example: the second line with ascent 20 ends at 40, so its baseline is 32.
                line.y = previousHeight - textPadding;
                start = j;
                new_line = true;
            } else {
                // The end was reached without overflow, so the rest becomes the last line.
                if (j == len) {
                    if (start <= len - 1) {
                        previousHeight += ascent;
                        TextLine line = new TextLine();
                        line.text = content.substring(start, j);
                        line.x = _left;
                        line.y = previousHeight - textPadding;
                        lines.add(line);
                    }
                    break;
                }
            }
        }
        // measuredSize[0] is the widest line's width, and measuredSize[1] is the total text height,
        // including any jump past the image.
        measuredSize[0] = 0;
        for (TextLine line : lines) {
            // Rounded up so the measured width never cuts off the widest line.
            measuredSize[0] = Math.max(measuredSize[0], (int) Math.ceil(paint.measureText(line.text)));
        }
        measuredSize[1] = previousHeight;
    }

    /**
     * One wrapped line: its text, left offset x and baseline y in view pixels.
     */
    class TextLine {
        String text;
        int x;
        int y;

        @Override
        public String toString() {
            return "TextLine [text=" + text + ", x=" + x + ", y=" + y + "]";
        }
    }

    /**
     * Both paints must exist before init, which configures them.
     */
    public FloatImageText(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    public FloatImageText(Context context) {
        super(context);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

}
