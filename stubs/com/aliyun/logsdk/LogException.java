// Stand-in for com.aliyun.logsdk.LogException of the Aliyun log service SDK, which is not served:
// a failed post.
package com.aliyun.logsdk;

public class LogException extends Exception {

    public LogException(String message) {
        super(message);
    }
}
