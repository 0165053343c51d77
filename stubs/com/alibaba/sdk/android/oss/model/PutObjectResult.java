/**
 * Stand-in for the Aliyun OSS Android SDK's PutObjectResult (com.alibaba.sdk.android.oss.model),
 * not served here: the answer to an upload, with the object's ETag (hex MD5 of its content).
 */
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {

    private final String requestId;
    private final String eTag;

    public PutObjectResult(String requestId, String eTag) {
        this.requestId = requestId;
        this.eTag = eTag;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getETag() {
        return eTag;
    }
}
