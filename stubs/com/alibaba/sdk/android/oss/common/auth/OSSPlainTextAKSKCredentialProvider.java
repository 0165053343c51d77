/**
 * Stand-in for the Aliyun OSS Android SDK's OSSPlainTextAKSKCredentialProvider
 * (com.alibaba.sdk.android.oss.common.auth), not served here: an access key id and secret given
 * as plain text.
 */
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider implements OSSCredentialProvider {

    private final String accessKeyId;
    private final String accessKeySecret;

    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }
}
