// Stand-in for com.aliyun.logsdk.LogGroup of the Aliyun log service SDK, which is not served:
// the logs of one post, with their topic and source.
package com.aliyun.logsdk;

import java.util.ArrayList;
import java.util.List;

public class LogGroup {
    private final String topic;
    private final String source;
    private final List<Log> logs = new ArrayList<>();

    public LogGroup(String topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    public void PutLog(Log log) {
        logs.add(log);
    }

    @Override
    public String toString() {
        return "topic=" + topic + " source=" + source + " " + logs;
    }
}
