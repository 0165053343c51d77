package com.talleto.android.bean.request;

/**
 * Company certification: company name, business licence number and the uploaded licence image.
 */
public class RequetEnterCert {

    private String tuId;
    private String companyName;
    private String businessLicenseNo;
    private String businessLicenseUrl;
    private String businessLicenseUrlThumbnail;
    private String createTimestr;

    public void setTuId(String tuId) {
        this.tuId = tuId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setBusinessLicenseNo(String businessLicenseNo) {
        this.businessLicenseNo = businessLicenseNo;
    }

    public void setBusinessLicenseUrl(String businessLicenseUrl) {
        this.businessLicenseUrl = businessLicenseUrl;
    }

    public void setBusinessLicenseUrlThumbnail(String businessLicenseUrlThumbnail) {
        this.businessLicenseUrlThumbnail = businessLicenseUrlThumbnail;
    }

    public void setCreateTimestr(String createTimestr) {
        this.createTimestr = createTimestr;
    }
}
