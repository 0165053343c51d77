/*
 * Holds one personal record reached through detail then personalAuthentication. The record has an
 * int tpaId, two text fields, and front and back image addresses that each have a thumbnail. Every
 * method is a plain getter or setter, so nothing checks that fields are paired or filled. Each
 * level stays null until its setter is called.
 */
package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

public class ResopseUserIDCard extends BaseBean {

	private DetailJson detail;

	public DetailJson getDetail() {
		return detail;
	}

	public void setDetail(DetailJson detail) {
		this.detail = detail;
	}
	
	
	public static class DetailJson {
		/**
		 * Null until set, so code going from detail to personalAuthentication needs a null check
		 * at each step.
		 */
		private PersonalAuthenticationJson personalAuthentication;

		public PersonalAuthenticationJson getPersonalAuthentication() {
			return personalAuthentication;
		}

		public void setPersonalAuthentication(
				PersonalAuthenticationJson personalAuthentication) {
			this.personalAuthentication = personalAuthentication;
		}
		
		public  static class PersonalAuthenticationJson  {
					private int tpaId;
		            /**
		             * The accessor names capitalize the letter after u, so uName is read through
		             * getUName and written through setUName. Renaming the field does not rename
		             * these methods.
		             */
		            private String uName;   //姓名
		            private String uCardNo; //身份证
		            
		            private String uCardFrontUrl; //身份证正面图片地址
		            private String uCardFrontUrlThumbnail; //身份证正面缩略图图片地址
		            
		    		/**
		    		 * The back image fields mirror the front ones but are set separately, so
		    		 * filling the front pair leaves these null.
		    		 */
		    		private String uCardOppositeUrl; //身份证反面图片地址
		    		private String uCardOppositeUrlThumbnail; //身份证反面缩略图图片地址
		    		
		    		
					public int getTpaId() {
						return tpaId;
					}
					public void setTpaId(int tpaId) {
						this.tpaId = tpaId;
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
					public void setUCardFrontUrlThumbnail(
							String uCardFrontUrlThumbnail) {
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
					public void setUCardOppositeUrlThumbnail(
							String uCardOppositeUrlThumbnail) {
						this.uCardOppositeUrlThumbnail = uCardOppositeUrlThumbnail;
					}
		            
					
				 
		}
	} 

	
	
}
