// Stand-in for com.alibaba.sdk.android.oss.internal.OSSAsyncTask of the Alibaba Cloud OSS Android
// SDK, which is not served: the handle on one running request, which can be cancelled.
package com.alibaba.sdk.android.oss.internal;

import java.util.concurrent.Future;

public class OSSAsyncTask<T> {

    private final Future<?> future;
    private volatile boolean canceled;

    public OSSAsyncTask(Future<?> future) {
        this.future = future;
    }

    /**
     * Interrupts the request; its callback then reports a failure.
     */
    public void cancel() {
        canceled = true;
        if (future != null) {
            future.cancel(true);
        }
    }

    public boolean isCanceled() {
        return canceled;
    }
}
