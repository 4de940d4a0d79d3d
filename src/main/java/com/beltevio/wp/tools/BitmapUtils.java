/*
 * Renders a view into a bitmap and builds a share image by adding a white footer below it, with a
 * QR code at the right and an optional hint on the left. The three-argument addQRCode2Bitmap makes
 * a 60dp code for ShareUtils.getShareUrl() and passes it to the four-argument form, which does the
 * drawing.
 */
package com.beltevio.wp.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.beltevio.wp.view.bottomnavigation.DensityUtils;

/**
 * 分享图：把视图画成位图，在底部加上二维码与提示语
 */
public class BitmapUtils {

    public static Bitmap view2Bitmap(View view) {
        // A view that was never laid out has zero size, and createBitmap rejects zero sizes. So it
        // is first measured at exactly the screen width with unbounded height, then laid out at
        // the origin.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(DensityUtils.getScreenWidth(view.getContext()), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 二维码指向应用的分享地址
     */
    public static Bitmap addQRCode2Bitmap(Context context, Bitmap bitmap, String hint) {
        return addQRCode2Bitmap(context, bitmap, hint,
                QrCodeGenerator.generateQRCode(ShareUtils.getShareUrl(), DensityUtils.dp2px(context, 60)));
    }

    public static Bitmap addQRCode2Bitmap(Context context, Bitmap bitmap, String hint, Bitmap qrCode) {
        int padding = DensityUtils.dp2px(context, 12);
        // Footer height is the code's height plus padding above and below. For example, a 180px
        // code with 36px padding gives 252px, which puts the code at y = source height + 36 and
        // the hint baseline at source height + 126.
        int footer = qrCode.getHeight() + padding * 2;
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + footer, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The white fill comes first, so the footer and any transparent parts of the source come
        // out white.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(qrCode, bitmap.getWidth() - padding - qrCode.getWidth(), bitmap.getHeight() + padding, null);
        if (hint != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(DensityUtils.dp2px(context, 14));
            canvas.drawText(hint, padding, bitmap.getHeight() + footer / 2f, paint);
        }
        return result;
    }
}
