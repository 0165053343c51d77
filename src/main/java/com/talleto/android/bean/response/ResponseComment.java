/*
 * Holds one evaluation record under detail then artistEvaluation, with three int ids, the
 * evaluation text and two creation time strings. Accessors store and return values directly, with
 * no checks.
 */
package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

public class ResponseComment extends BaseBean {

	private DetailJson detail;
	
	
  
	public DetailJson getDetail() {
		return detail;
	}
	public void setDetail(DetailJson detail) {
		this.detail = detail;
	}




	public static class DetailJson {
		/**
		 * Null until setArtistEvaluation runs, so callers must check it before reading the
		 * evaluation text.
		 */
		private ArtistEvaluationJson artistEvaluation;

		public ArtistEvaluationJson getArtistEvaluation() {
			return artistEvaluation;
		}

		public void setArtistEvaluation(ArtistEvaluationJson artistEvaluation) {
			this.artistEvaluation = artistEvaluation;
		}



		//艺人评价 
		public static class ArtistEvaluationJson{
			/**
			 * taeId, tnId and tbiId are ints that read 0 when never set. Nothing here links tbiId
			 * to the field of the same name in ResponseArtist's BasicInfoJson.
			 */
			private int taeId;
			private int tnId;
			private int tbiId;	
			private String evaluation;
			private String createTime;
			private String createTimestr;

			public int getTaeId() {
				return taeId;
			}
			public void setTaeId(int taeId) {
				this.taeId = taeId;
			}
			public int getTnId() {
				return tnId;
			}
			public void setTnId(int tnId) {
				this.tnId = tnId;
			}
			public int getTbiId() {
				return tbiId;
			}
			public void setTbiId(int tbiId) {
				this.tbiId = tbiId;
			}
			public String getEvaluation() {
				return evaluation;
			}
			public void setEvaluation(String evaluation) {
				this.evaluation = evaluation;
			}
			public String getCreateTime() {
				return createTime;
			}
			public void setCreateTime(String createTime) {
				this.createTime = createTime;
			}
			public String getCreateTimestr() {
				return createTimestr;
			}
			public void setCreateTimestr(String createTimestr) {
				this.createTimestr = createTimestr;
			}
			
			
		}
				
	}
}
