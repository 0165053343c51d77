/*
 * Holds eight strings: tuId, uName, uCardNo, two pairs of URL and thumbnail-URL fields, and
 * createTimestr. All start null and change only through setters. The accessors capitalise the
 * lowercase u prefix (getUName, setUCardNo). Under JavaBeans naming rules, a tool that reads
 * property names from accessors rather than from fields would therefore see names such as UName
 * instead of uName.
 */
package com.talleto.android.bean.request;

public class RequetUserIDCard {
    /**
     * tuId :
     * uName :
     * uCardNo :
     * uCardFrontUrl :
     * uCardFrontUrlThumbnail :
     * uCardOppositeUrl :
     * uCardOppositeUrlThumbnail :
     * createTimestr :
     */

    private String tuId;
    private String uName;
    private String uCardNo;
    /**
     * Each full URL has its own thumbnail field, and nothing links the two. Setting one leaves the
     * other unchanged, so callers must update both together.
     */
    private String uCardFrontUrl;
    private String uCardFrontUrlThumbnail;
    private String uCardOppositeUrl;
    private String uCardOppositeUrlThumbnail;
    private String createTimestr;

    public String getTuId() {
        return tuId;
    }

    public void setTuId(String tuId) {
        this.tuId = tuId;
    }

    public String getUName() {
        return uName;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    public String getUCardNo() {
        return uCardNo;
    }

    public void setUCardNo(String uCardNo) {
        this.uCardNo = uCardNo;
    }

    public String getUCardFrontUrl() {
        return uCardFrontUrl;
    }

    public void setUCardFrontUrl(String uCardFrontUrl) {
        this.uCardFrontUrl = uCardFrontUrl;
    }

    public String getUCardFrontUrlThumbnail() {
        return uCardFrontUrlThumbnail;
    }

    public void setUCardFrontUrlThumbnail(String uCardFrontUrlThumbnail) {
        this.uCardFrontUrlThumbnail = uCardFrontUrlThumbnail;
    }

    public String getUCardOppositeUrl() {
        return uCardOppositeUrl;
    }

    public void setUCardOppositeUrl(String uCardOppositeUrl) {
        this.uCardOppositeUrl = uCardOppositeUrl;
    }

    public String getUCardOppositeUrlThumbnail() {
        return uCardOppositeUrlThumbnail;
    }

    public void setUCardOppositeUrlThumbnail(String uCardOppositeUrlThumbnail) {
        this.uCardOppositeUrlThumbnail = uCardOppositeUrlThumbnail;
    }

    public String getCreateTimestr() {
        return createTimestr;
    }

    public void setCreateTimestr(String createTimestr) {
        this.createTimestr = createTimestr;
    }
}
