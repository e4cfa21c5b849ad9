// Stand-in for com.aliyun.logsdk.Log of the Aliyun log service SDK, which is not served: one log
// entry, its keys and values in the order put.
package com.aliyun.logsdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> contents = new LinkedHashMap<>();

    public void PutContent(String key, String value) {
        contents.put(key, value);
    }

    @Override
    public String toString() {
        return contents.toString();
    }
}
