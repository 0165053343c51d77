/*
 * Carries an int tuId and a list of NationalityJson entries under detail, with each entry holding
 * an int tnId and three strings. All members are direct getters and setters with no validation.
 */
package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

public class ResopseNational extends BaseBean {

	private DetailJson detail;
	
	public DetailJson getDetail() {
		return detail;
	}
	
	public void setDetail(DetailJson detail) {
		this.detail = detail;
	}

	
	public static class DetailJson {
		private int tuId;
		/**
		 * The list reference is stored and returned as is, so a caller that changes the returned
		 * list changes this bean. The field is null, not empty, when it has never been set.
		 */
		private List<NationalityJson> nationality;
		
			public int getTuId() {
				return tuId;
			}

			public void setTuId(int tuId) {
				this.tuId = tuId;
			}

			public List<NationalityJson> getNationality() {
				return nationality;
			}

			public void setNationality(List<NationalityJson> nationality) {
				this.nationality = nationality;
			}
		
		
		/**
		 * 国  
		 */
		public static class NationalityJson {
			/**
			 * tnId reads 0 for an entry where it was never set.
			 */
			private int tnId;
			private String tnName;
			private String tnEnglish;
			private String tnShort;

			public int getTnId() {
				return tnId;
			}

			public void setTnId(int tnId) {
				this.tnId = tnId;
			}

			public String getTnName() {
				return tnName;
			}

			public void setTnName(String tnName) {
				this.tnName = tnName;
			}

			public String getTnEnglish() {
				return tnEnglish;
			}

			public void setTnEnglish(String tnEnglish) {
				this.tnEnglish = tnEnglish;
			}

			public String getTnShort() {
				return tnShort;
			}

			public void setTnShort(String tnShort) {
				this.tnShort = tnShort;
			}
			
		}
	}

}
