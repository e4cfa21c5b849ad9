/*
 * Holds two lazily built Gson instances and three lenient number adapters. Each getter creates its
 * Gson on the first call under the class lock and returns that same object afterwards. The
 * adapters share numberText to turn empty, "null" and non-primitive values into 0 before parsing,
 * and they map parse failures to 0 too. Neither shared Gson registers them, so they work only
 * where a GsonBuilder registers them.
 */
package com.lanbebex.steel.libutils.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Shared Gson instances. The default one skips fields marked with GsonIgnore; the expose one
 * writes and reads only fields marked with @Expose.
 */
public class GsonUtils {

    /**
     * Built once and reused; a built Gson is thread-safe, so one instance serves every caller.
     */
    private static Gson sDefaultGson;
    private static Gson sDefaultExposeGson;

    private static final ExclusionStrategy GSON_IGNORE_STRATEGY = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Fields annotated with GsonIgnore are skipped both when writing and when reading; no
            // class is skipped.
            return f.getAnnotation(GsonIgnore.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    };

    public static synchronized Gson getDefaultGson() {
        if (sDefaultGson == null) {
            sDefaultGson = new GsonBuilder()
                    .setExclusionStrategies(GSON_IGNORE_STRATEGY)
                    .create();
        }
        return sDefaultGson;
    }

    public static synchronized Gson getDefaultExposeGson() {
        if (sDefaultExposeGson == null) {
            sDefaultExposeGson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
        }
        return sDefaultExposeGson;
    }

    /**
     * The text of a number as the server sent it; "" or "null" when it sent nothing usable.
     */
    private static String numberText(JsonElement json) {
        // Objects and arrays count as empty too, so a value like {} reads as 0 instead of failing.
        if (json == null || json.isJsonNull() || !json.isJsonPrimitive()) {
            return "";
        }
        return json.getAsString().trim();
    }

    /**
     * 服务端返回 "" 、"null" 或非数字时，int 解析为 0
     */
    public static class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            String text = numberText(json);
            if (text.length() == 0 || "null".equals(text)) {
                return 0;
            }
            try {
                // Parses the untrimmed value: the JSON number 12.5 gives 12 by truncation, while
                // the string "12.5" or "abc" throws NumberFormatException and gives 0.
                return json.getAsInt();
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the value back as a plain JSON number; the lenient rules apply only when
            // reading.
            return new JsonPrimitive(src);
        }
    }

    /**
     * 服务端返回 "" 、"null" 或非数字时，double 解析为 0
     */
    public static class DoubleDefault0Adapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            String text = numberText(json);
            if (text.length() == 0 || "null".equals(text)) {
                return 0D;
            }
            try {
                // A JSON number and a numeric string both parse here; "1e3" gives 1000.0.
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                return 0D;
            }
        }

        @Override
        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * 服务端返回 "" 、"null" 或非数字时，long 解析为 0
     */
    public static class LongDefault0Adapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            String text = numberText(json);
            if (text.length() == 0 || "null".equals(text)) {
                return 0L;
            }
            try {
                // The quoted string "12.0" fails long parsing and so gives 0.
                return json.getAsLong();
            } catch (NumberFormatException e) {
                return 0L;
            }
        }

        @Override
        public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }
}
