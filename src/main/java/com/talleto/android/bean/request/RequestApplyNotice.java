/*
 * Carries a single taId string, which stays null until setTaId is called because there is no
 * constructor that sets it.
 */
package com.talleto.android.bean.request;

public class RequestApplyNotice {
    /**
     * taId :
     */

    private String taId;

    public String getTaId() {
        return taId;
    }

    public void setTaId(String taId) {
        this.taId = taId;
    }

}
