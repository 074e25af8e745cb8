/*
 * Encodes a bitmap to PNG bytes in memory, optionally recycling it.
 */
package com.fenvilio.jkwwt.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // Recycling comes after compress, so the bytes are already written; the caller must not
        // use the bitmap afterwards.
        if (recycle){
            bitmap.recycle();
        }

        byte[] bytes = stream.toByteArray();
        try {
            stream.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return bytes;
    }
}
