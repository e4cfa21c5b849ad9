package com.lanbebex.steel.libutils.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The adapters NetEngineFactory registers: an empty, "null" or non-numeric number reads as 0. */
@RunWith(RobolectricTestRunner.class)
public class GsonUtilsTest {

    static class Numbers {
        int count;
        Integer boxed;
        long time;
        double price;
        int kept;
    }

    @Test
    public void emptyNullAndBadNumbersReadAsZero() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Integer.class, new GsonUtils.IntegerDefault0Adapter())
                .registerTypeAdapter(int.class, new GsonUtils.IntegerDefault0Adapter())
                .registerTypeAdapter(Double.class, new GsonUtils.DoubleDefault0Adapter())
                .registerTypeAdapter(double.class, new GsonUtils.DoubleDefault0Adapter())
                .registerTypeAdapter(Long.class, new GsonUtils.LongDefault0Adapter())
                .registerTypeAdapter(long.class, new GsonUtils.LongDefault0Adapter())
                .create();
        Numbers n = gson.fromJson(
                "{\"count\":\"\",\"boxed\":\"null\",\"time\":\"abc\",\"price\":\" \",\"kept\":\"12\"}", Numbers.class);
        assertEquals(0, n.count);
        assertEquals(Integer.valueOf(0), n.boxed);
        assertEquals(0L, n.time);
        assertEquals(0D, n.price, 0);
        assertEquals(12, n.kept);
    }
}
