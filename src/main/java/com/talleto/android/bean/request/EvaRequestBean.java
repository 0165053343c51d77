/*
 * Pairs a tnId and a tbiId, both set at construction and replaceable later by setters. Neither
 * value is checked, so null or empty strings pass straight through.
 */
package com.talleto.android.bean.request;

public class EvaRequestBean {
    /**
     * tnId :
     * tbiId :
     */

    private String tnId;
    private String tbiId;

    public EvaRequestBean(String tnId, String tbiId) {
        this.tnId = tnId;
        this.tbiId = tbiId;
    }

    public String getTnId() {
        return tnId;
    }

    public void setTnId(String tnId) {
        this.tnId = tnId;
    }

    public String getTbiId() {
        return tbiId;
    }

    public void setTbiId(String tbiId) {
        this.tbiId = tbiId;
    }
}
