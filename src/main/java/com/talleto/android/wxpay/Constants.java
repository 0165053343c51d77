/*
 * Holds one shared compile-time constant, the application ID string, for the wxpay package.
 */
package com.talleto.android.wxpay;

public class Constants {

    /**
     * 应用从官方网站申请到的合法appId
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
