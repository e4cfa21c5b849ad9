/*
 * Image file helpers built on BitmapHelper and FileUtils. compressPicFile decodes a picture
 * upright at reduced size, scales it so its longest side fits, and re-encodes it as JPEG at
 * falling quality until it fits a byte limit. getPicExif and copyExif reach ExifInterface only
 * through a Reflection object, which lets EXIF tags be carried from one file to another.
 * getFileSuffix sniffs the type from leading bytes, and saveDefaultPhoto writes a bitmap into a
 * folder and has the media scanner index it.
 */
package com.lanbebex.steel.libutils.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    private static final String EXIF_CLASS = "android.media.ExifInterface";

    /**
     * EXIF tags carried over from an original picture to its copy.
     */
    private static final String[] EXIF_TAGS = {"Orientation", "DateTime", "Make", "Model", "Flash",
            "FocalLength", "WhiteBalance", "GPSLatitude", "GPSLatitudeRef", "GPSLongitude",
            "GPSLongitudeRef", "GPSAltitude", "GPSAltitudeRef", "GPSTimeStamp", "GPSDateStamp",
            "GPSProcessingMethod"};

    /**
     * 压缩图片：最长边不超过 maxSide，JPEG 质量逐步降低直到不超过 maxSizeMB 兆（最低 30）。
     *
     * @return 压缩后文件的路径；图片无法解码或写入失败时返回原图路径
     */
    public static String compressPicFile(File file, String compressPath, int maxSide, int maxSizeMB) {
        // Sampling only keeps each side under twice maxSide, so the scaling below makes the exact
        // fit. Example: 4000x3000 with maxSide 1280 decodes at 2000x1500, and a scale of 0.64 then
        // gives 1280x960.
        Bitmap bitmap = BitmapHelper.getBitmapFromFile(file.getAbsolutePath(), maxSide, maxSide, true, false);
        if (bitmap == null) {
            return file.getAbsolutePath();
        }
        if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxSide) {
            float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        // The long multiplication keeps large megabyte counts from overflowing int; 1 MB gives
        // 1048576 bytes.
        long limit = maxSizeMB * 1024L * 1024L;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Quality steps through 90, 80 and on down to 30; at 30 the loop stops even when the JPEG
        // is still over the limit, and that result is written anyway.
        while (bytes.size() > limit && quality > 30) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        // The JPEG bytes are already in memory, so the bitmap can be freed before the file is
        // written.
        bitmap.recycle();
        FileUtils.makesureParentExist(compressPath);
        try (OutputStream out = new FileOutputStream(compressPath)) {
            bytes.writeTo(out);
        } catch (IOException e) {
            LogUtil.e(TAG, "compressPicFile " + compressPath, e);
            return file.getAbsolutePath();
        }
        return compressPath;
    }

    /**
     * The ExifInterface of a picture, made through reflection; null when it can't be read.
     */
    public static Object getPicExif(Reflection reflection, String path) {
        try {
            // Same as new ExifInterface(path); any reflection or read failure is logged and gives
            // null.
            return reflection.newInstance(EXIF_CLASS, new Class[]{String.class}, new Object[]{path});
        } catch (Exception e) {
            LogUtil.w(TAG, e);
            return null;
        }
    }

    /**
     * Copies the EXIF tags that the source has onto the destination and saves them.
     */
    public static void copyExif(Reflection reflection, Object exifSource, Object exifDest) {
        if (exifSource == null || exifDest == null) {
            return;
        }
        try {
            // A tag missing on the source is skipped, so the destination keeps its own value; an
            // exception on any tag ends the loop and also skips saveAttributes.
            for (String tag : EXIF_TAGS) {
                Object value = reflection.invokeMethod(exifSource, "getAttribute",
                        new Class[]{String.class}, new Object[]{tag});
                if (value != null) {
                    reflection.invokeMethod(exifDest, "setAttribute",
                            new Class[]{String.class, String.class}, new Object[]{tag, value});
                }
            }
            // setAttribute only changes the tags in memory; saveAttributes writes them back into
            // the destination file.
            reflection.invokeMethod(exifDest, "saveAttributes", new Class[0], new Object[0]);
        } catch (Exception e) {
            LogUtil.w(TAG, e);
        }
    }

    /**
     * The picture type by its first bytes: "jpg", "png", "gif", "bmp", "webp", or "" when unknown.
     */
    public static String getFileSuffix(File file) throws IOException {
        byte[] head = new byte[12];
        int read;
        try (InputStream in = new FileInputStream(file)) {
            // One read may return fewer than 12 bytes, or -1 for an empty file, so each check
            // below first compares read with the bytes it inspects.
            read = in.read(head);
        }
        // Java bytes are signed, so values above 0x7F are masked with 0xff before comparing;
        // unmasked, 0xFF reads as -1.
        if (read >= 3 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8 && (head[2] & 0xff) == 0xFF) {
            return "jpg";
        }
        if (read >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        if (read >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return "gif";
        }
        if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
            return "bmp";
        }
        if (read >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return "webp";
        }
        return "";
    }

    /**
     * 把图片保存到目录 dir（时间戳.jpg），通知图库并提示结果
     */
    public static void saveDefaultPhoto(Bitmap bitmap, File dir, Activity activity) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp name makes repeat saves into the same folder unlikely to
        // collide.
        File target = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtil.e(TAG, "saveDefaultPhoto " + target, e);
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after a successful write; the broadcast asks the media scanner to add the
        // new file to the gallery.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
