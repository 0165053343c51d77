/**
 * Billing stand-in that answers unpaid: stand-in for the WeChat SDK's payment request
 * (com.tencent.mm.sdk.modelpay.PayReq), not served here. It only carries the order fields.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
