/*
 * Wraps a file on disk as one multipart form part named "file", using the file's own name as the
 * part's filename.
 */
package com.lanbebex.steel.v2.utils.http;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the single "file" part that HttpService.postFile uploads.
 */
public class MultipartBodyUtils {

    public static MultipartBody.Part createMultipartBody(String filePath) {
        File file = new File(filePath);
        // Only the path is captured here. OkHttp reads the file's bytes when the request body is
        // written out.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), requestBody);
    }
}
