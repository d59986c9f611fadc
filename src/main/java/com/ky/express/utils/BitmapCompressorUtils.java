package com.ky.express.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Both methods return a new bitmap and leave the source alone.
 */
public class BitmapCompressorUtils {

    /**
     * The image decoded again with the largest power-of-two sample size that keeps it at least
     * reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromBitmap(Bitmap src, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Halves while both sides stay at or above the target. 1000x800 with 300x300 stops at 2
        // (500x400), since 250 < 300. A target larger than the source keeps 1.
        while (src.getWidth() / (inSampleSize * 2) >= reqWidth
                && src.getHeight() / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // inSampleSize only applies when decoding, so the bitmap first goes through lossless PNG
        // bytes. The quality of 100 is ignored for PNG.
        src.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] bytes = out.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * The image as JPEG at the given quality (0-100), decoded back.
     */
    public static Bitmap compressBitmap(Bitmap src, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparency is lost.
        src.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
