package com.talleto.android.bean;

import java.util.Map;

/**
 * Reads the map that the Alipay PayTask returns: "resultStatus" ("9000" means paid) and "result",
 * the signed text to verify.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null.
        if (rawResult == null) {
            return;
        }
        // A missing key also gives null; the status stays text, so compare it with "9000" as a
        // string.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
