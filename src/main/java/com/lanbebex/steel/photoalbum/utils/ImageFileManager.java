/*
 * Maps an image URL to a cached file on external storage. Each getter builds a name from the MD5
 * string of the URL followed by a download-type suffix. It looks for that name inside the
 * fileNameImg folder and returns the File only if it already exists. One URL can therefore have
 * separate cached small, big, gif and original copies.
 */
package com.lanbebex.steel.photoalbum.utils;

import android.os.Environment;

import androidx.annotation.NonNull;

import com.lanbebex.steel.libutils.utils.MD5Utils;

import java.io.File;

public class ImageFileManager {

    /**
     * 缓存图片的文件夹路径
     */
    public static  String fileNameImg =  Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/wuage/message/cache/image";

    /**
     * 图片保存的路径
     */
    public static File IMAGE_SAVE_DIR = new File(
            Environment.getExternalStorageDirectory(), "wuage/message/cache/wuage");



    /**
     * 获取小缩略图的缓存文件，不存在时返回null
     */
    public static File getThumbSmallImage(String imagePreUrl) {
        File thumb = new File(fileNameImg, getThumbSmallImgName(imagePreUrl, IMAGE_DOWNLOAD_TYPE.THUMB_SMALL_IMG));
        // Returns null rather than a File when nothing is cached yet, so callers must check for
        // null before reading.
        return thumb != null && thumb.exists() ? thumb : null;
    }

    /**
     * 获取大缩略图的缓存文件，不存在时返回null
     */
    public static File getThumbBigImage(String imagePreUrl) {
        File thumb = new File(fileNameImg, getThumbSmallImgName(imagePreUrl,IMAGE_DOWNLOAD_TYPE.THUMB_BIG_IMG));
        return thumb != null && thumb.exists() ? thumb : null;
    }

    /**
     * 获取gif图的缓存文件，不存在时返回null
     */
    public static File getGifImage(String imagePreUrl) {
        File thumb = new File(fileNameImg, getThumbSmallImgName(imagePreUrl, IMAGE_DOWNLOAD_TYPE.GIF_IMG));
        return thumb != null && thumb.exists() ? thumb : null;
    }

    /**
     * 原图
     */
    public static File getOriginalImage(String imagePreUrl) {
        File thumb = new File(fileNameImg, getThumbSmallImgName(imagePreUrl, IMAGE_DOWNLOAD_TYPE.ORIGINAL_IMG));
        return thumb != null && thumb.exists() ? thumb : null;
    }

    /**
     * 获取缓存图片的文件名
     */
    private static String getThumbSmallImgName(String imagePreUrl, String imageDownloadType) {

        String mName = getIMGNameFromUrl(imagePreUrl,imageDownloadType);
        return mName;
    }

    /**
     * 生成一个图片对应的唯一key：url的MD5加上下载类型
     */
    @NonNull
    public static String getIMGNameFromUrl(String url , String imgDownLoadType ) {
        // The type is appended directly after the hash with no separator, so the small and big
        // copies of one URL get different names, for example the hash followed by "small" versus
        // the hash followed by "big".
        return  MD5Utils.getMD5String(url) + imgDownLoadType;
    }

    /**
     * 图片下载的类型
     */
    public static class IMAGE_DOWNLOAD_TYPE {
       public final static String FILE = "file";

        public final static String THUMB_SMALL_IMG = "small";
        public final static String THUMB_BIG_IMG = "big";
        public final static String GIF_IMG = "gif";
        public final static String ORIGINAL_IMG = "original";
    }
}
