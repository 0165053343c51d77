/*
 * Holds one nested record of identifying text and two image addresses, reached through detail then
 * companyAuthetication. Each layer is a plain holder whose getters return the stored reference and
 * whose setters overwrite it, with no checks or copying. Any level may be null until it is set.
 */
package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

public class ResopseEnterCertInfo extends BaseBean {

	/**
	 * Stays null until setDetail is called, so callers must check it before reading
	 * companyAuthetication.
	 */
	private DetailJson detail;
	
	
	public DetailJson getDetail() {
		return detail;
	}
	
	
	public void setDetail(DetailJson detail) {
		this.detail = detail;
	}
	
	
	public static class DetailJson {
		private CompanyAutheticationJson companyAuthetication;

		public CompanyAutheticationJson getCompanyAuthetication() {
			return companyAuthetication;
		}

		public void setCompanyAuthetication(CompanyAutheticationJson companyAuthetication) {
			this.companyAuthetication = companyAuthetication;
		}
		
		public static class CompanyAutheticationJson {
			/**
			 * Both ids are ints, so an unset value reads as 0 and cannot be told apart from an
			 * explicit 0.
			 */
			private int tcaId;
			private int tuId;
            private String companyName;   //机构名称
            private String businessLicenseNo; //经营执照号
            
            /**
             * The full image and its thumbnail are independent fields, so setting one does not
             * fill the other.
             */
            private String businessLicenseUrl; //营业执照图片地址
            private String businessLicenseUrlThumbnail; //营业执照缩略图图片地址
            
			public int getTcaId() {
				return tcaId;
			}
			public void setTcaId(int tcaId) {
				this.tcaId = tcaId;
			}
			public int getTuId() {
				return tuId;
			}
			public void setTuId(int tuId) {
				this.tuId = tuId;
			}
			public String getCompanyName() {
				return companyName;
			}
			public void setCompanyName(String companyName) {
				this.companyName = companyName;
			}
			public String getBusinessLicenseNo() {
				return businessLicenseNo;
			}
			public void setBusinessLicenseNo(String businessLicenseNo) {
				this.businessLicenseNo = businessLicenseNo;
			}
			
			public String getBusinessLicenseUrl() {
				return businessLicenseUrl;
			}
			public void setBusinessLicenseUrl(String businessLicenseUrl) {
				this.businessLicenseUrl = businessLicenseUrl;
			}
			public String getBusinessLicenseUrlThumbnail() {
				return businessLicenseUrlThumbnail;
			}
			public void setBusinessLicenseUrlThumbnail(
					String businessLicenseUrlThumbnail) {
				this.businessLicenseUrlThumbnail = businessLicenseUrlThumbnail;
			}
			
		}
		
		

	}

}
