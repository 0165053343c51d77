/*
 * Carries four strings: tutId, taId, tuId and createTimestr. All stay null until set, since there
 * is no constructor and no checks. createTimestr is taken as given, unlike HonorJson in this
 * package, which stamps its own time.
 */
package com.talleto.android.bean.request;

public class RequetCandNoticer {


    /**
     * tutId :
     * taId :
     * tuId :
     * createTimestr :
     */


    private String tutId;
    private String taId;
    private String tuId;
    private String createTimestr;

    public String getTutId() {
        return tutId;
    }

    public void setTutId(String tutId) {
        this.tutId = tutId;
    }

    public String getTaId() {
        return taId;
    }

    public void setTaId(String taId) {
        this.taId = taId;
    }

    public String getTuId() {
        return tuId;
    }

    public void setTuId(String tuId) {
        this.tuId = tuId;
    }

    public String getCreateTimestr() {
        return createTimestr;
    }

    public void setCreateTimestr(String createTimestr) {
        this.createTimestr = createTimestr;
    }
}
