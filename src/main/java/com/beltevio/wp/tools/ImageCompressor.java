/*
 * Shrinks an image by decoding it at a power-of-two sample size and encoding it into memory as
 * quality-80 JPEG. compressImage2FileAsync runs this on a new thread, writes the bytes to a temp
 * file and reports the file through a Handler on the main looper.
 */
package com.beltevio.wp.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片：长边缩到 1280 像素以内，存为 JPEG
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public interface CompressCallback {
        void onCompressed(File file);
    }

    public static ByteArrayOutputStream compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // loaded.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits. A 4000px side goes 4000, 2000, 1000,
        // so the image decodes at a quarter of its width and height.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        bitmap.recycle();
        return out;
    }

    /**
     * 在后台线程压缩到临时文件，完成后在主线程回调；压缩失败时回调原文件
     */
    public void compressImage2FileAsync(final String path, final CompressCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File result = new File(path);
            try {
                File file = File.createTempFile("compress", ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    compressImage(path).writeTo(out);
                }
                result = file;
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            final File compressed = result;
            main.post(() -> callback.onCompressed(compressed));
        }).start();
    }
}
