/*
 * Renders text as a square QR-code bitmap with ZXing. The message is encoded as UTF-8 at
 * error-correction level L with no margin. Each cell of the size-by-size BitMatrix becomes a black
 * or white pixel of an RGB_565 Bitmap. An encoding failure is printed and the method returns null.
 */
package com.beltevio.wp.tools;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.HashMap;
import java.util.Map;

public class QrCodeGenerator {
    public static Bitmap generateQRCode(String message, int size) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置二维码容错性
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            // A zero margin means the matrix has no quiet zone, so the code fills the whole
            // bitmap.
            hints.put(EncodeHintType.MARGIN, 0);
            Encoder.encode(message, ErrorCorrectionLevel.L, hints);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bm = writer.encode(message, BarcodeFormat.QR_CODE, size, size, hints);

            // Pixels are stored row by row: (x, y) goes to index y * size + x, so with size 200
            // the pixel (3, 2) is index 403.
            int[] pix = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // A set bit marks a dark cell.
                    if (bm.get(x, y)) {
                        pix[y * size + x] = Color.BLACK;
                    } else {
                        pix[y * size + x] = Color.WHITE;
                    }
                }
            }
            // RGB_565 has no alpha channel, which is all that plain black and white pixels need.
            Bitmap bitmap = Bitmap.createBitmap(pix, size, size, Bitmap.Config.RGB_565);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
