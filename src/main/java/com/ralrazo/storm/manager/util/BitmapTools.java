package com.ralrazo.storm.manager.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Scaling pictures before they are shown or sent.
 */
public class BitmapTools {

    /** Scaled to the given width, keeping its proportions. */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width) {
        // The long product keeps height × width from overflowing int: a 1000×600 bitmap at width
        // 500 gets height 300. A zero-width bitmap throws ArithmeticException.
        int height = (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
        return zoomBitmap(bitmap, width, height);
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The picture as PNG bytes; the bitmap is recycled after when asked. */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so 100 has no effect. Compressing has to come before recycle, which
        // frees the pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
