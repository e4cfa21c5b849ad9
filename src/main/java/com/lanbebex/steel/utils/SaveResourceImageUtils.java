/*
 * Saves what an ImageView currently shows as a PNG file in the app's image directory and then asks
 * the system media scanner to index it. The view is drawn into a bitmap on the calling thread. An
 * AsyncTask then writes the file off the main thread, and a success or error toast is shown on
 * completion. Each save gets a new file name built from the current time, so earlier saves are
 * never overwritten.
 */
package com.lanbebex.steel.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.photoalbum.utils.ImageFileManager;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

public class SaveResourceImageUtils {

    /**
     * The prefix and suffix together form file names such as alipayqrcode1700000000000.png.
     */
    public final static String FILENAME_PREFIX = "alipayqrcode";
    public final static String FILENAME_SUFFIX = ".png";

    /**
     * Must be called on the UI thread, because the view is drawn and the AsyncTask is started
     * here.
     */
    public static void saveImage(Context context, ImageView qrcodeImageView) {
        saveQRCodeImageInBackground(context, qrcodeImageView);
    }

    /**
     * 创建二维码图片的bitmap，以图片的形式保存二维码,使得二维码更容易被分享
     */
    private static Bitmap createQRCodeImage(ImageView qrcodeImageView) {
        // The view must already be laid out; a width or height of zero makes Bitmap.createBitmap
        // throw IllegalArgumentException.
        int width = qrcodeImageView.getWidth();
        int height = qrcodeImageView.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 创建一个bitmap
        Canvas canvas = new Canvas(bitmap); // 初始化canvas
        canvas.drawColor(Color.WHITE); // 这一步白色背景(默认透明的，如果想和现在的布局搭配的更好，所以换成白色背景,
        qrcodeImageView.draw(canvas); // 将imageview中的内容画到canvas(画布)中
        return bitmap;
    }

    private static void saveQRCodeImageInBackground(final Context context, ImageView qrcodeImageView) {
        // The bitmap is rendered before the task starts, so the background thread never touches
        // the view.
        final Bitmap bitmapToSave = createQRCodeImage(qrcodeImageView);
        new AsyncTask<Bitmap, Void, File>() {
            @Override
            protected File doInBackground(Bitmap... params) {
                return saveQRCodeImage(context, params[0]);
            }

            @Override
            protected void onPostExecute(File file) {
                // A null file from saveQRCodeImage means any failure: directory, compression or
                // I/O.
                String resultMsg = null;
                Resources res = context.getResources();
                if (file != null) {
                    resultMsg = res.getString(R.string.text_save_succeed);
                } else {
                    resultMsg = res.getString(R.string.text_save_error);
                }
                // onPostExecute runs on the main thread, which is where the toast has to be shown.
                ToastUtil.showToast(context, resultMsg, Toast.LENGTH_LONG);
            }

        }.execute(bitmapToSave);
    }

    /**
     * Returns the written file, or null if the directory cannot be created or the bitmap cannot be
     * written; a partial file is deleted before null is returned.
     */
    static File saveQRCodeImage(Context context, Bitmap qrcodeImage) {
        File qrcodeImageDir = ImageFileManager.IMAGE_SAVE_DIR;
        if (!qrcodeImageDir.exists()) {
            if (!qrcodeImageDir.mkdirs()) {
                // exists() is checked again after mkdirs fails, because the directory may have
                // been created by someone else in the meantime, and that still counts as success.
                if (!qrcodeImageDir.exists()) {
                    LogUtil.e("luoxiao", "保存二维码，创建目录失败");
                    return null;
                }
            }
        }

        // 保存到本地
        long nowMills = System.currentTimeMillis();
        File qrcodeImageFile;
        // Steps the timestamp in 10 ms increments until a free name is found. For example, if
        // alipayqrcode1000.png exists, the next name tried is alipayqrcode1010.png.
        while (true) {
            qrcodeImageFile = new File(qrcodeImageDir, FILENAME_PREFIX + Long.toString(nowMills) + FILENAME_SUFFIX);
            if (!qrcodeImageFile.exists()) {
                break;
            }
            nowMills += 10;
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(qrcodeImageFile);
            boolean saveSuccess = qrcodeImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);// 把位图输出到指定的文件中
            // The stream is closed inside the try block and then set to null, so the finally block
            // does not close it a second time; an IOException from this close is handled like a
            // write failure.
            fileOutputStream.close();
            fileOutputStream = null;
            // compress returns false without throwing, so that case is checked separately and also
            // removes the empty or partial file.
            if (!saveSuccess) {
                LogUtil.e("luoxiao", "保存二维码，压缩bitmap失败");
                qrcodeImageFile.delete();
                return null;
            }
        } catch (IOException e) {
            LogUtil.e("luoxiao", "保存二维码，关闭文件流出现异常", e);
            qrcodeImageFile.delete();
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 保存到系统相册,通知更新系统相册
        Uri uri = Uri.parse("file://" + qrcodeImageFile.getAbsolutePath());
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(localIntent);
        return qrcodeImageFile;
    }


    /**
     * 删除我们自己保存的旧二维码图片。
     *
     * @param qrcodeSaveDir      保存二维码的目录
     */
    private static void deleteOldQrcodeFiles(Context context, File qrcodeSaveDir) {

        qrcodeSaveDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return false;
            }
        });
        File[] oldQrcodeFiles = qrcodeSaveDir.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                return filename.startsWith(FILENAME_PREFIX) && filename.endsWith(FILENAME_SUFFIX);
            }
        });

        if (oldQrcodeFiles != null && oldQrcodeFiles.length > 0) {
            ContentResolver contentResolver = context.getContentResolver();
            String where = MediaStore.Images.Media.DATA + "=?";
            String[] selectionArgs = new String[1];
            for (File deleteFile : oldQrcodeFiles) {
                // 删除图本地图片文件
                deleteFile.delete();
                // 删除系统相册中的图片

                selectionArgs[0] = deleteFile.getAbsolutePath();
                contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, selectionArgs);
            }
        }
    }
}
