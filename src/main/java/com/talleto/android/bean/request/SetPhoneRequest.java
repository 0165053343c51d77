package com.talleto.android.bean.request;

/**
 * Binds a phone number to the user, proven by the SMS code (security) sent to that number.
 */
public class SetPhoneRequest {

    private String tuId;
    private String mobile;
    private String security;

    public SetPhoneRequest(String tuId, String mobile, String security) {
        this.tuId = tuId;
        this.mobile = mobile;
        this.security = security;
    }
}
