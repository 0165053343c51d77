package com.talleto.android.bean;

/**
 * Common part of every API response: code (1 = OK, see ResponseEnum), the server's message and a
 * count. Responses with a payload add their own "detail".
 */
public class BaseBean {

    /**
     * Filled from the response JSON by field name, so renaming a field breaks its mapping.
     */
    private int code;
    private String message;
    private int count;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
