/*
 * Holds four string values that the only constructor sets together, each with its own getter and
 * setter. There is no no-argument constructor, so any code that builds one must supply all four
 * values up front, even if some are null.
 */
package com.talleto.android.bean.request;

public class AddCommentRequest {
    /**
     * tnId :
     * tbiId :
     * evaluation :
     * createTimestr :
     */

    private String tnId;
    private String tbiId;
    private String evaluation;
    /**
     * createTimestr is stored exactly as given. Nothing here parses or checks its format, so the
     * caller decides what time text goes in.
     */
    private String createTimestr;

    public AddCommentRequest(String tnId, String tbiId, String evaluation, String createTimestr) {
        this.tnId = tnId;
        this.tbiId = tbiId;
        this.evaluation = evaluation;
        this.createTimestr = createTimestr;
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

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getCreateTimestr() {
        return createTimestr;
    }

    public void setCreateTimestr(String createTimestr) {
        this.createTimestr = createTimestr;
    }
}
