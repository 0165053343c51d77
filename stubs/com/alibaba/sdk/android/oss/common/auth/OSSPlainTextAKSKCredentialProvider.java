/**
 * Stand-in for the Aliyun OSS Android SDK's OSSPlainTextAKSKCredentialProvider
 * (com.alibaba.sdk.android.oss.common.auth), not served here: an access key id and secret given
 * as plain text. Local copies need no key, so neither is kept.
 */
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider implements OSSCredentialProvider {

    /**
     * Both arguments are ignored here; the SDK's provider keeps them to sign each request.
     */
    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}
