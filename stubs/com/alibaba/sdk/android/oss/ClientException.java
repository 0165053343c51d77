/**
 * Stand-in for the Aliyun OSS Android SDK's ClientException (com.alibaba.sdk.android.oss), not
 * served here: a failure on the client side, such as an upload file that cannot be read.
 */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
