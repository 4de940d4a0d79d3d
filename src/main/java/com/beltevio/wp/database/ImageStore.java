/*
 * Caches image bytes in the imagetab table, keyed by image URL. A Bitmap is saved as PNG bytes
 * through saveImageBytes, and getBitmap reads the same blob and decodes it. getImageBytes returns
 * the raw blob, or null when the URL has no row.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageStore
{
    public static final String tableName = "imagetab";

    public static final String urlColumn = "imageurl";

    public static final String srcColumn = "imagesrc";

    private final String[] columns = new String[] { urlColumn, srcColumn };

    private static ImageStore instance;

    private ImageStore()
    {
    }

    public static ImageStore getInstance()
    {
        if (instance == null)
        {
            instance = new ImageStore();
        }

        return instance;
    }

    public byte[] getImageBytes(String imageurl)
    {
        byte[] result = null;

        Cursor cursor = DatabaseHelper.getDatabase().query(true, tableName, columns,
                ImageStore.urlColumn + "=?", new String[] { imageurl }, null, null, null, null);
        // Only the first matching row is read. Column 1 is the source column holding the image bytes.
        if (cursor.moveToFirst())
        {
            result = cursor.getBlob(1);
        }

        cursor.close();
        return result;
    }

    public boolean saveBitmap(String imageurl, Bitmap bitmap)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] buffer = out.toByteArray();
        return saveImageBytes(imageurl, buffer);
    }

    public boolean saveImageBytes(String imageurl, byte[] imagebytes)
    {
        ContentValues values = new ContentValues();
        values.put(urlColumn, imageurl);
        values.put(srcColumn, imagebytes);
        // True when replace returns a row id; it returns -1 on error.
        return DatabaseHelper.getDatabase().replace(tableName, null, values) > 0;
    }

    public Bitmap getBitmap(String imageurl)
    {
        byte[] result = null;

        Cursor cursor = DatabaseHelper.getDatabase().query(true, tableName, columns,
                ImageStore.urlColumn + "=?", new String[] { imageurl }, null, null, null, null);
        if (cursor.moveToFirst())
        {
            result = cursor.getBlob(1);
        }

        cursor.close();

        // A missing row returns null. BitmapFactory also returns null when the bytes cannot be
        // decoded.
        if (result == null)
            return null;

        Bitmap bmp = BitmapFactory.decodeByteArray(result, 0, result.length);

        return bmp;
    }
}
