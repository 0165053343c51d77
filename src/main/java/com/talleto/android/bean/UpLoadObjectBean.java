package com.talleto.android.bean;

import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Result of one finished upload to object storage: the storage answer and the object key
 * (file name) it was stored under.
 */
public class UpLoadObjectBean {

    private PutObjectResult result;
    private String fileName;

    /**
     * Both are stored as given.
     */
    public UpLoadObjectBean(PutObjectResult result, String fileName) {
        this.result = result;
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
