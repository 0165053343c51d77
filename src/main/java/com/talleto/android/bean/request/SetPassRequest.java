/*
 * Pairs a tuId with a password string. The only constructor requires both, and setters can replace
 * them later. Neither value is checked or changed here, so the object holds exactly what the
 * caller passed.
 */
package com.talleto.android.bean.request;

public class SetPassRequest {
    /**
     * tuId :
     * password :
     */

    private String tuId;
    private String password;

    public SetPassRequest(String tuId, String password) {
        this.tuId = tuId;
        this.password = password;
    }

    public String getTuId() {
        return tuId;
    }

    public void setTuId(String tuId) {
        this.tuId = tuId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
