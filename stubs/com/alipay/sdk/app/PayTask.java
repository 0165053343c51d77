/**
 * Billing stand-in that answers unpaid: stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app),
 * not served here. payV2 records the order and answers resultStatus "6001" (user cancelled), unless
 * a test has called setNextResultStatusForTest; nothing in the app sets that.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String sNextResultStatus;
    private static String sLastOrderInfo;

    public PayTask(Activity activity) {
    }

    /**
     * Answers the map that the Alipay SDK returns: resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // Shows no Alipay payment screen and ignores showPayLoading, unlike the Alipay SDK's
        // payV2.
        String status;
        synchronized (PayTask.class) {
            sLastOrderInfo = orderInfo;
            status = sNextResultStatus;
            sNextResultStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        if (status == null) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        } else {
            result.put("resultStatus", status);
            result.put("memo", "");
        }
        result.put("result", "");
        return result;
    }

    /**
     * For tests only: the status the next payV2 call answers (e.g. "9000" for paid), once.
     */
    public static synchronized void setNextResultStatusForTest(String resultStatus) {
        sNextResultStatus = resultStatus;
    }

    /**
     * For tests: the order string of the last payV2 call, or null.
     */
    public static synchronized String getLastOrderInfoForTest() {
        return sLastOrderInfo;
    }
}
