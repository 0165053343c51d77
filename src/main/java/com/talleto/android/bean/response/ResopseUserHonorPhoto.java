/*
 * Wraps a list of HonorJson records under detail. Each record has an int thId, two image address
 * strings and two creation time strings. Getters and setters store and return values directly.
 */
package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

public class ResopseUserHonorPhoto extends BaseBean {

	private DetailJson detail;

	public DetailJson getDetail() {
		return detail;
	}

	public void setDetail(DetailJson detail) {
		this.detail = detail;
	}
	
	public static class DetailJson{
		/**
		 * This field is null rather than empty until setHonor runs, and the getter returns the
		 * stored list, not a copy.
		 */
		private List<HonorJson> honor;

		public List<HonorJson> getHonor() {
			return honor;
		}

		public void setHonor(List<HonorJson> honor) {
			this.honor = honor;
		}
		
		//荣耀图片
		public static class HonorJson {
			private int thId;
			private String honorUrl;
			private String honorUrlThumbnail;
			/**
			 * createTime and createTimestr are separate strings, and nothing here derives one from
			 * the other, so each must be set on its own.
			 */
			private String createTime;
			private String createTimestr;
			
			
			public int getThId() {
				return thId;
			}
			public void setThId(int thId) {
				this.thId = thId;
			}
			public String getHonorUrl() {
				return honorUrl;
			}
			public void setHonorUrl(String honorUrl) {
				this.honorUrl = honorUrl;
			}
			public String getHonorUrlThumbnail() {
				return honorUrlThumbnail;
			}
			public void setHonorUrlThumbnail(String honorUrlThumbnail) {
				this.honorUrlThumbnail = honorUrlThumbnail;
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
