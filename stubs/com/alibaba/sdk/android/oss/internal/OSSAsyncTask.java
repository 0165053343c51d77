/**
 * Stand-in for the Aliyun OSS Android SDK's OSSAsyncTask (com.alibaba.sdk.android.oss.internal),
 * not served here: a handle on a running asynchronous request that can cancel it; a cancelled
 * upload stops and reports a ClientException.
 */
package com.alibaba.sdk.android.oss.internal;

public class OSSAsyncTask<T> {

    private volatile boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
