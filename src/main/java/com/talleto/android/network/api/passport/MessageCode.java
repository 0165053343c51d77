package com.talleto.android.network.api.passport;

/**
 * Answer of the SMS code service: text is "-9" when the phone number is rejected.
 */
public class MessageCode {

    private String text;

    public String getText() {
        return text;
    }
}
