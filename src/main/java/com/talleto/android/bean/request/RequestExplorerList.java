package com.talleto.android.bean.request;

/**
 * One name/value parameter of a paged list request (Query for the artists who applied to a notice); the request body is a list of these,
 * e.g. {"name": "iDisplayStart", "value": "1"} for the page number.
 */
public class RequestExplorerList {

    private String name;
    private String value;

    public RequestExplorerList(String name, String value) {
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
