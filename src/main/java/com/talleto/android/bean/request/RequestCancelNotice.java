/*
 * Carries a tcId and a tcStatus, both null until their setters run. tcStatus is kept as free text,
 * so no status value is checked or limited here.
 */
package com.talleto.android.bean.request;

public class RequestCancelNotice {

    /**
     * tcId :
     * tcStatus :
     */

    private String tcId;
    private String tcStatus;

    public String getTcId() {
        return tcId;
    }

    public void setTcId(String tcId) {
        this.tcId = tcId;
    }

    public String getTcStatus() {
        return tcStatus;
    }

    public void setTcStatus(String tcStatus) {
        this.tcStatus = tcStatus;
    }

}
