/*
 * Stores and reads image bytes keyed by image URI in one table through the shared Database handle.
 * Bitmaps are encoded as PNG before storage. Both read methods run the same URI lookup: one
 * returns the raw bytes and the other decodes them back into a Bitmap.
 */
package com.beltevio.wp.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageDBHelper {
    private static ImageDBHelper dbObj;
    public static final String KEY_IMAGE_URI = "imageurl";
    public static final String KEY_IMAGE_SRC = "imagesrc";
    public static final String TABLE_NAME = "imagetab";

    /**
     * Query projection: index 1 is the image blob that both getters read.
     */
    private final String[] columns = {
        KEY_IMAGE_URI, KEY_IMAGE_SRC
    };

    private ImageDBHelper() {

    }

    /**
     * Created on the first call and shared afterwards; the instance holds no per-call state.
     */
    public static ImageDBHelper getInstance() {
        if (dbObj == null) {
            dbObj = new ImageDBHelper();
        }
        return dbObj;
    }

    public boolean save(String imageUri, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG ignores the quality argument, so the stored bytes are lossless whatever value is
        // passed.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return this.save(imageUri, baos.toByteArray());
    }

    public boolean save(String imageUri, byte[] img) {

        ContentValues value = new ContentValues();
        value.put(KEY_IMAGE_URI, imageUri);
        value.put(KEY_IMAGE_SRC, img);
        // replace() returns the new row id, or -1 on error, and an error gives false.
        if(Database.getDatabase().replace(TABLE_NAME, null, value) > 0) {
            return true;
        } else {
            return false;
        }
    }

    public Bitmap getImageDBBitmap(String imageUri) {
        Bitmap bitmap = null;
        byte[] value = null;
        // String.valueOf turns a null URI into the text "null", which is then looked up like any
        // other key.
        Cursor cursor = Database.getDatabase().query(true, TABLE_NAME, columns,
                KEY_IMAGE_URI + "=?", new String[]{String.valueOf(imageUri)}, null, null, null, null);
        // Only the first matching row is read. With no row, value stays null and the method
        // returns null.
        if(cursor.moveToFirst()) {
            value = cursor.getBlob(1);
        }
        cursor.close();
        if(value != null){
            bitmap =BitmapFactory.decodeByteArray(value, 0, value.length);
        }

        return bitmap;
    }

    public byte[] getImageSrc(String imageUri) {
        byte[] value = null;
        Cursor cursor = Database.getDatabase().query(true, TABLE_NAME, columns,
                KEY_IMAGE_URI + "=?", new String[]{String.valueOf(imageUri)}, null, null, null, null);
        if(cursor.moveToFirst()) {
            value = cursor.getBlob(1);
        }
        cursor.close();
        return value;
    }
}
