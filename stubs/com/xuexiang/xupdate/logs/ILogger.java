// Stand-in for com.xuexiang.xupdate.logs.ILogger of XUpdate (com.github.xuexiangjys:XUpdate), which
// is not served: receives the update process's log lines while XUpdate.debug(true) is set.
package com.xuexiang.xupdate.logs;

public interface ILogger {

    /**
     * priority is an android.util.Log level.
     */
    void log(int priority, String tag, String message, Throwable t);
}
