/**
 * Stand-in for the Aliyun OSS Android SDK's OSSCredentialProvider
 * (com.alibaba.sdk.android.oss.common.auth), not served here: the source of the client's
 * credentials. The local bucket folder checks none.
 */
package com.alibaba.sdk.android.oss.common.auth;

/**
 * Declares no methods, unlike the SDK's interface, which hands out a federation token.
 */
public interface OSSCredentialProvider {
}
