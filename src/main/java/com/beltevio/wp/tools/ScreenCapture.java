/*
 * Draws the given layout into a bitmap and saves it at a path built from FileUtils.getSaveDir and
 * generateFileName. It then registers that path with MediaStore as image/jpeg so the gallery lists
 * it, and shows a toast for success or for an IO failure.
 */
package com.beltevio.wp.tools;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.beltevio.wp.view.WPWebView;

import java.io.IOException;

import app.location.FileUtils;

/**
 * 把网页所在的布局截成图片存进相册
 */
public class ScreenCapture {

    public static void captureWebViewScreen(WPWebView webView, RelativeLayout layout) {
        // The layout is captured, not the WebView; the WebView only supplies the Context.
        Bitmap bitmap = BitmapUtils.view2Bitmap(layout);
        String path = FileUtils.getSaveDir(webView.getContext()) + FileUtils.generateFileName("jpg");
        try {
            FileUtils.saveBitmap(bitmap, path);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, path);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            webView.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Toast.makeText(webView.getContext(), "已保存到相册", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(webView.getContext(), "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
