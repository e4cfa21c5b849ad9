/*
 * Shares one default-configured OkHttpClient, built at class load, with every caller of get.
 */
package com.lanbebex.steel.libutils.net;

import okhttp3.OkHttpClient;

public class DefaultOkHttpClient {
    private static final OkHttpClient INSTANCE = new OkHttpClient.Builder()
            .build();

    public static OkHttpClient get() {
        return INSTANCE;
    }
}
