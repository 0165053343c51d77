/**
 * Billing stand-in that answers unpaid: stand-in for the WeChat SDK's WXAPIFactory
 * (com.tencent.mm.sdk.openapi), not served here. Its API acts as a WeChat client that supports
 * payment, takes the request and records it, and never pays: no payment result is ever delivered.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /**
     * The lowest WeChat API level that supports payment.
     */
    private static final int PAY_SUPPORTED_SDK_INT = 570425345;

    private static volatile PayReq sLastSentRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public int getWXAppSupportAPI() {
                // The stub gives a fixed value, while the SDK reads the level from the installed
                // WeChat app.
                return PAY_SUPPORTED_SDK_INT;
            }

            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                sLastSentRequest = req;
                return true;
            }
        };
    }

    /**
     * For tests: the last request handed to sendReq, or null.
     */
    public static PayReq getLastSentRequestForTest() {
        return sLastSentRequest;
    }
}
