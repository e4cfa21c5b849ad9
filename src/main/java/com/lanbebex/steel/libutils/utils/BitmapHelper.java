/*
 * Decodes an image file into a Bitmap close to a requested size in two passes. A bounds-only
 * decode reads the pixel size, a power-of-two sample size is picked from it, and a second decode
 * produces the pixels. When asked, the result is then turned upright by the angle getExifDegrees
 * reads, and the unrotated bitmap is recycled.
 */
package com.lanbebex.steel.libutils.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class BitmapHelper {
    private static final String TAG = "BitmapHelper";

    /**
     * Decodes a picture no larger than needed for maxWidth x maxHeight (power-of-two sampling).
     *
     * @param rotate     turn it upright by its EXIF orientation
     * @param lowQuality decode as RGB_565 (half the memory of ARGB_8888)
     * @return null when the file can't be decoded
     */
    public static Bitmap getBitmapFromFile(String path, int maxWidth, int maxHeight, boolean rotate, boolean lowQuality) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A bounds-only decode leaves outWidth/outHeight non-positive when the file is missing or
        // is not an image, so nothing more is tried.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles while halving again would still leave either side at or above its target, so
        // each decoded side ends below twice its limit. Example: 4000x3000 with 1000x1000 goes to
        // 2 (2000 >= 1000), then 4 (1000 >= 1000), then stops because 8 gives 500 and 375, so it
        // decodes 1000x750.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        if (lowQuality) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            LogUtil.e(TAG, "decode " + path, e);
            return null;
        }
        if (bitmap == null || !rotate) {
            return bitmap;
        }
        int degrees = getExifDegrees(path);
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the same object, and recycling it then would free the bitmap
        // being returned.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Maps the EXIF orientation to the angle for postRotate; flipped, transposed and unreadable
     * orientations all give 0.
     */
    static int getExifDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
