package com.fenvilio.jkwwt.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    public static byte[] toPngBytes(Bitmap paramBitmap, boolean paramBoolean) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        paramBitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        // When true, the bitmap is recycled after compressing and must not be used by the caller
        // afterward.
        if (paramBoolean){
            paramBitmap.recycle();
        }

        // The bytes are copied before close. Closing a ByteArrayOutputStream has no effect on its
        // data.
        byte[] arrayOfByte = o.toByteArray();
        try {
            o.close();
        }
        catch (Exception localException){
            localException.printStackTrace();
        }

        return arrayOfByte;
    }
}
