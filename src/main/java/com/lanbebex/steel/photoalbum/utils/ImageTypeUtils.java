package com.lanbebex.steel.photoalbum.utils;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 图片类型判断
 */
public class ImageTypeUtils {

    /**
     * GIF files start with "GIF8" (GIF87a or GIF89a). A file that cannot be read is judged by its
     * ".gif" extension instead.
     */
    public static boolean isGif(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            byte[] head = new byte[4];
            if (is.read(head) < head.length) {
                return false;
            }
            return head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return path.toLowerCase(Locale.getDefault()).endsWith(".gif");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
