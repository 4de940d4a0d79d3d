/*
 * Stand-in for uCrop's crop screen: crops the source image to the largest centred area of the
 * aspect ratio asked for, scales it down to the maximum size and writes it to the output as JPEG.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No crop screen is shown; the centred crop is picked here, unlike uCrop, where the user
        // places it.
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream src = getContentResolver().openInputStream(in.getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
            Bitmap bitmap = BitmapFactory.decodeStream(src);
            float ratio = in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0) / in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 1);
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            if (ratio > 0) {
                w = Math.min(w, Math.round(h * ratio));
                h = Math.min(h, Math.round(w / ratio));
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
            int[] max = in.getIntArrayExtra(UCrop.EXTRA_MAX_SIZE);
            if (max != null && (w > max[0] || h > max[1])) {
                float scale = Math.min((float) max[0] / w, (float) max[1] / h);
                cropped = Bitmap.createScaledBitmap(cropped, Math.round(w * scale), Math.round(h * scale), true);
            }
            try (OutputStream out = new FileOutputStream(output.getPath())) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            // Failures return RESULT_CANCELED, unlike uCrop, which returns its RESULT_ERROR with
            // the error.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
