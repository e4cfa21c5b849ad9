/*
 * Parses a data: URI once, in the constructor, into a media type and decoded bytes, kept in final
 * fields that the getters return.
 */
package com.lanbebex.steel.libutils.utils;

import android.util.Base64;

import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * data: 地址（RFC 2397），如 data:image/png;base64,iVBORw0...
 */
public class DataUri {
    private static final String SCHEME = "data:";

    private final String mimeType;
    private final byte[] data;

    public DataUri(String uri) throws MalformedURLException {
        if (!isDataUri(uri)) {
            throw new MalformedURLException("not a data uri");
        }
        int comma = uri.indexOf(',');
        if (comma < 0) {
            throw new MalformedURLException("no data in data uri");
        }
        String meta = uri.substring(SCHEME.length(), comma);
        String payload = uri.substring(comma + 1);
        // Only a trailing ;base64 marks base64; other parameters such as charset stay in meta and
        // are cut off together with the media type below.
        boolean base64 = meta.endsWith(";base64");
        if (base64) {
            meta = meta.substring(0, meta.length() - ";base64".length());
        }
        int semicolon = meta.indexOf(';');
        mimeType = semicolon >= 0 ? meta.substring(0, semicolon) : meta;
        try {
            if (base64) {
                data = Base64.decode(payload, Base64.DEFAULT);
            } else {
                // '+' is escaped first because URLDecoder would turn it into a space. Example:
                // data:text/plain;charset=utf-8,a+b%20c gives media type text/plain and the bytes
                // of "a+b c".
                data = URLDecoder.decode(payload.replace("+", "%2B"), "UTF-8").getBytes(StandardCharsets.UTF_8);
            }
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            // Bad base64 surfaces as IllegalArgumentException and is rethrown as
            // MalformedURLException, so callers handle one exception type.
            throw new MalformedURLException("bad data uri: " + e.getMessage());
        }
    }

    public static boolean isDataUri(String uri) {
        return uri != null && uri.regionMatches(true, 0, SCHEME, 0, SCHEME.length());
    }

    /**
     * e.g. "image/png"; "" when the uri names none.
     */
    public String getMimeType() {
        return mimeType;
    }

    public byte[] getData() {
        return data;
    }
}
