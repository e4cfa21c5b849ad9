/*
 * Keeps a static map from URI substrings to column names and uses it to transform String column
 * values and selection arguments for matching URIs. The transforming methods find the map key that
 * occurs in the URI, pick the listed columns, and pass their values through dynamicEncodeString.
 * That method returns an empty string for null or empty input and any other input unchanged.
 * encryptSelectionArgs finds columns by parsing the where clause for "column = ?" patterns.
 * setNoEncryptFlag empties the map so that no URI matches.
 */
package com.lanbebex.steel.libutils.utils;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataEncryptUtils {
    // uri -> encrypted column names
    private static Map<String, List<String>> sEncryptedTableColumnInfo =
            new HashMap<String, List<String>>();
    

    public static void setNoEncryptFlag(){
        sEncryptedTableColumnInfo.clear();
    }

    /**
     * Replaces, in place, each String value whose key is a listed column for uri. Non-String and
     * absent values are left alone, and a null uri or values does nothing.
     */
    public static void dynamicEncodeContentValues(Uri uri, ContentValues values) {
        if (uri == null || values == null) {
            return;
        }
        List<String> list = getEncryptedColumnList(uri);
        for(String key:list){
            Object value = values.get(key);
            if (value != null && value instanceof String) {
                String encodeValue = dynamicEncodeString((String)value);
                if (encodeValue != null) {
                    values.put(key,encodeValue);
                }
            }
        }
    }

    public static String dynamicEncodeString(String str) {
        try{
            if(TextUtils.isEmpty(str)){
                return "";
            }
        }catch (Throwable e) {
            // ignored, the input is returned unchanged
        }
        return str;
    }

    public static String dynamicDecodeString(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
        } catch (Throwable e) {
            // ignored, the input is returned unchanged
        }
        return str;
    }

    public static boolean shouldEncrypted(Uri uri, String columnName) {
        List<String> list = getEncryptedColumnList(uri);
        if (list == null){
            return false;
        }

        for (String key : list) {
            if (TextUtils.equals(key, columnName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldEncrypted(Uri uri) {
        if (uri == null) {
            return false;
        }

        return sEncryptedTableColumnInfo.containsKey(getRealUri(uri));
    }

    private static String getRealUri(Uri uri) {
        if (uri == null) {
            return "";
        }
        String path = uri.toString();
        for(String key: sEncryptedTableColumnInfo.keySet()){
            if(path.contains(key)){
                return key;
            }
        }
        return "";
    }

    /**
     * Never returns null: an unmatched URI yields a new empty list.
     */
    private static List<String> getEncryptedColumnList(Uri uri) {
        List<String> result = sEncryptedTableColumnInfo.get(getRealUri(uri));
        if(result == null) {
            result = (new ArrayList<String>());
        }
        return result;
    }

    /**
     * Returns selectionArgs unchanged unless the URI matches and where is non-empty. Otherwise it
     * modifies the given array in place and returns that same array.
     */
    public static String[] encryptSelectionArgs(final Uri arg,
                                                String where, String[] selectionArgs){
//		 加密判断
        if (null == arg || TextUtils.isEmpty(where) || where == null
                || where.length() <= 0) {
            return selectionArgs;
        }
        if (!shouldEncrypted(arg)) {
            return selectionArgs;
        }

        List<String> keys = searchColumnName(where);
        if (keys != null && !keys.isEmpty()) {
            // index is the position in keys, so the n-th column found in where is paired with
            // selectionArgs[n]; the bounds check skips keys beyond the end of the array.
            int index = 0;

            for (String key : keys) {
                boolean shouldEncode = shouldEncrypted(arg, key);
                if (shouldEncode && index < selectionArgs.length) {
                    String encodeValue = dynamicEncodeString(selectionArgs[index]);
                    if (encodeValue != null) {
                        selectionArgs[index] = encodeValue;
                    }
                }
                ++index;
            }
        }
        return selectionArgs;

    }

    /**
     * Collects, in order, the column name before each '=' that is followed by optional spaces and
     * '?'. For example, "name = ? and age=?" gives [name, age]: top walks back to 0 and
     * substring(0, 4) is "name", then top stops at the space at index 12 and " age" is trimmed.
     */
    private static List<String> searchColumnName(String where) {
        ArrayList<String> keys = new ArrayList<String>();
        if(where == null)
            return keys;
        String tmp = where.trim();
        int next = -1;

        while ((next = tmp.indexOf('?', next + 1)) != -1) {
            int range = next - 1;
            // 先找到问号前面的“=”号
            while (range > 0 && tmp.charAt(range) == ' ') {
                --range;

            }
            // A '?' not preceded by '=', for example after '>' or inside IN (?), adds no key.
            if (range <= 0 || tmp.charAt(range) != '=') {
                continue;
            }


            range--;
            while (range > 0 && tmp.charAt(range) == ' ') {
                --range;
            }
            // 向前找到列名称的前一个空格
            int top = range;
            while (top > 0 && tmp.charAt(top) != ' ') {
                --top;
            }
            int i = range + 1;

            if (top < 0 || top > i) {
                continue;
            }

            // 截取列名称
            String key = tmp.substring(top, i).trim();
            keys.add(key);
        }
        return keys;
    }

}
