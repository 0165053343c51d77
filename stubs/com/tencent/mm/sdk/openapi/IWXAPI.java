/**
 * Billing stand-in that answers unpaid: stand-in for the WeChat SDK's API (com.tencent.mm.sdk.openapi),
 * not served here. See WXAPIFactory for what it does.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    int getWXAppSupportAPI();

    boolean registerApp(String appId);

    /**
     * The stub takes only a PayReq, while the SDK's sendReq takes any BaseReq.
     */
    boolean sendReq(PayReq req);
}
