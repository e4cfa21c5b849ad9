package com.lanbebex.steel.v2.utils.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Wraps a JSON text as a request body for the @Body methods of HttpService.
 */
public class HttpBodyUtils {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    public static RequestBody getRequestBody(String json) {
        return RequestBody.create(JSON, json);
    }
}
