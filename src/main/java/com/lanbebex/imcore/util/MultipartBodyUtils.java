/*
 * Builds a single multipart form part named file for uploading one local file, with its MIME type
 * looked up from the file's extension.
 */
package com.lanbebex.imcore.util;

import android.webkit.MimeTypeMap;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件上传的 multipart 表单
 */
public class MultipartBodyUtils {

    private MultipartBodyUtils() {
    }

    /**
     * 把本地文件包装成名为 file 的表单项，类型由扩展名得出，未知时为 application/octet-stream
     *
     * @param filePath 文件路径
     */
    public static MultipartBody.Part createMultipartBody(String filePath) {
        File file = new File(filePath);
        String name = file.getName();
        // With no dot, lastIndexOf gives -1, so the whole name is used; for example, README looks
        // up readme. A name such as photo.JPG looks up jpg.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        // The file is not read or checked here. A missing file only fails later, when the body is
        // written.
        RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), file);
        return MultipartBody.Part.createFormData("file", name, requestBody);
    }
}
