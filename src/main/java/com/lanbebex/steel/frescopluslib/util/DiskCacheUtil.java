/*
 * Reads and writes Fresco's main disk cache by image address. getCacheKey gives the encoded key of
 * a request for that address, so a file inserted by cache2Disk is found when the same address is
 * later looked up or loaded. copyCacheFileToDir saves a cached image through getFileFromDiskCache.
 * Lookups and inserts do nothing when the address is empty or Fresco is not initialised.
 */
package com.lanbebex.steel.frescopluslib.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.WriterCallbacks;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Fresco 主磁盘缓存的读写：按图片地址的缓存 key 存取文件。
 */
public class DiskCacheUtil {

    /**
     * The key comes from the request built from the address, with no caller context.
     */
    private static CacheKey getCacheKey(String url) {
        return DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), null);
    }

    /**
     * The cached file of an image address, or null when Fresco has not cached it (or is not
     * initialised).
     */
    public static File getFileFromDiskCache(String url) {
        if (TextUtils.isEmpty(url) || !Fresco.hasBeenInitialized()) {
            return null;
        }
        // A missing key yields a null resource, which fails the instanceof check below.
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(getCacheKey(url));
        if (resource instanceof FileBinaryResource) {
            return ((FileBinaryResource) resource).getFile();
        }
        return null;
    }

    /**
     * 把本地文件存入磁盘缓存，之后按 url 显示时直接取本地这份（如刚上传的头像）
     */
    public static void cache2Disk(String url, File file) {
        if (TextUtils.isEmpty(url) || file == null || !file.isFile() || !Fresco.hasBeenInitialized()) {
            return;
        }
        // The stream closes after insert has read it; an IOException is printed and not rethrown.
        try (InputStream in = new FileInputStream(file)) {
            ImagePipelineFactory.getInstance().getMainFileCache().insert(getCacheKey(url), WriterCallbacks.from(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把缓存中的图片复制到目录 dir（文件名为时间戳，后缀取自地址，默认 .jpg），通知图库并提示结果
     */
    public static void copyCacheFileToDir(Activity activity, String url, File dir) {
        File cacheFile = getFileFromDiskCache(url);
        // Null covers an empty address, Fresco not being set up, and an image not yet cached.
        if (cacheFile == null || !cacheFile.exists()) {
            Toast.makeText(activity, "图片还未加载完成，保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the current time in milliseconds plus the address's suffix.
        File target = new File(dir, System.currentTimeMillis() + getSuffix(url));
        try (InputStream in = new FileInputStream(cacheFile); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The media scanner broadcast makes the new file visible to gallery apps.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
    }

    private static String getSuffix(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        if (path != null) {
            int dot = path.lastIndexOf('.');
            // The extension is kept when it is at most five characters with its dot. For example,
            // a.png gives 4 and keeps .png, while x.backup gives 7 and falls back to .jpg, as does
            // a segment with no dot.
            if (dot >= 0 && path.length() - dot <= 5) {
                return path.substring(dot);
            }
        }
        return ".jpg";
    }
}
