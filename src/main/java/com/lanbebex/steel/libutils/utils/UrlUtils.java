/*
 * Builds and rewrites URL strings. buildUri assembles a Uri from its parts. getImageUrl and
 * getSizeAvatarPatch add an https scheme to bare or protocol-relative addresses, and
 * getSizeAvatarPatch also appends an image-resize query. decodeUrlQueryParameters parses a raw
 * query string into a Bundle, and appendQueryParams merges extra parameters into an existing URL.
 */
package com.lanbebex.steel.libutils.utils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UrlUtils {

    public static final String HEAD_PATH_END = "x-oss-process=image/resize,m_fixed,";
    public static final String DEFAULT_HEAD_SIZE = "h_120,w_120";
    public static final String DEFAULT_TUMNB_SIZE = "w_120";
    /**
     * Each Bundle value is turned into text with String.valueOf and a null value becomes an empty
     * string. For example, {id: 5, q: null} gives "?id=5&q=".
     */
    public static Uri buildUri(String scheme, String authority, List<String> listPath, Bundle params) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme);
        builder.authority(authority);
        if (listPath != null) {
            for (String path : listPath) {
                builder.appendPath(path);
            }
        }
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value == null) {
                    value = "";
                }
                builder.appendQueryParameter(key, String.valueOf(value));
            }
        }
        return builder.build();
    }

    public static boolean isLegalUri(Uri uri) {
        return uri != null && uri.isHierarchical();
    }
    public static String getImageUrl(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("https:") && !imgUrl.startsWith("http:")) {
            imgUrl  = "https:"+imgUrl;
        }
        imgUrl = imgUrl!=null?imgUrl.replaceAll(" ", "%20"):imgUrl;
        return imgUrl;
    }

    public static String getResizeAvatarPath(String avatarPath) {
        if(TextUtils.isEmpty(avatarPath)){
            return avatarPath;
        }
        return getSizeAvatarPatch(HEAD_PATH_END+DEFAULT_HEAD_SIZE,avatarPath.replaceAll(" ", "%20"));
    }
    /**
     * Appends the same 120x120 resize suffix as getResizeAvatarPath but leaves any spaces
     * unencoded.
     */
    public static String getNormalTumbPath(String avatarPath) {
        return getSizeAvatarPatch(HEAD_PATH_END+DEFAULT_HEAD_SIZE,avatarPath);
    }

    public static String getSizeAvatarPatch(String size,String avatarPath) {
        if (!TextUtils.isEmpty(avatarPath)) {
            if (!avatarPath.startsWith("http")) {
                if(!avatarPath.startsWith("//")){
                    avatarPath = "https://" + avatarPath;
                }else{
                    avatarPath = "https:" + avatarPath;
                }
            }
            if(!avatarPath.contains("?")){
                avatarPath = avatarPath + "?" +size;
            }else {
                avatarPath = avatarPath + "&" +size;
            }
        }
        return avatarPath;
    }

    /**
     * Pieces without "=" are dropped, and for "k=a=b" only "a" is kept. A repeated key keeps its
     * last value. URLDecoder also turns "+" into a space, so "a=1&b&c=x+y" gives a="1" and c="x
     * y".
     */
    public static Bundle decodeUrlQueryParameters(String s) {
        Bundle params = new Bundle();
        if (s != null) {
            String array[] = s.split("&");
            for (String parameter : array) {
                try {
                    String v[] = parameter.split("=");
                    if (v != null && v.length >= 2) {
                        params.putString(URLDecoder.decode(v[0]), URLDecoder.decode(v[1]));
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    return new Bundle();
                }
            }
        }
        return params;
    }

    /**
     * Returns null for an empty URL or a non-hierarchical one such as "mailto:x". qmPairs must not
     * be null. Existing parameters are read with getQueryParameter, so only the first value of a
     * repeated name survives, and a new pair replaces an existing one with the same name. The
     * HashMap does not keep parameter order, and the builder encodes the values again; the scheme,
     * authority, path and fragment are kept.
     */
    public static String appendQueryParams(String url,HashMap<String,String> qmPairs) {
        if(TextUtils.isEmpty(url))
            return null;
        Uri uri = Uri.parse(url);
        if(!uri.isHierarchical())
            return null;

        final Map<String, String> qpMap = new HashMap<>();
        final Uri.Builder builder = new Uri.Builder();
        builder.scheme(uri.getScheme()).authority(uri.getAuthority()).path(uri.getPath())
                .fragment(uri.getFragment());

        for (String qpName : uri.getQueryParameterNames()) {
            qpMap.put(qpName, uri.getQueryParameter(qpName));
        }
        for (String key : qmPairs.keySet()) {
            String v = qmPairs.get(key);
            qpMap.put(key, v);
        }

        Iterator<String> it = qpMap.keySet().iterator();
        String key;
        while (it.hasNext()) {
            key = it.next();
            builder.appendQueryParameter(key, qpMap.get(key));
        }
        return builder.toString();
    }
}
