/**
 * Stand-in for the Aliyun OSS Android SDK's ClientConfiguration (com.alibaba.sdk.android.oss), not
 * served here: the client settings this app sets. Uploads here are local file copies, so only the
 * number of concurrent requests is used (it sizes the pool that runs asynchronous uploads).
 */
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {

    private int maxConcurrentRequest = 5;

    /**
     * Ignored here; the SDK applies timeouts and retries.
     */
    public void setConnectionTimeout(int connectionTimeout) {
    }

    public void setSocketTimeout(int socketTimeout) {
    }

    public int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
    }
}
