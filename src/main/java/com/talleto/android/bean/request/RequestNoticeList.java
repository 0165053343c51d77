package com.talleto.android.bean.request;

/**
 * One name/value parameter of a paged list request (Notice list query); the request body is a list of these,
 * e.g. {"name": "iDisplayStart", "value": "1"} for the page number.
 */
public class RequestNoticeList {

    private String name;
    private String value;

    public RequestNoticeList(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
