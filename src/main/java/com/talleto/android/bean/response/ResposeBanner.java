/*
 * Holds a list of BannerJson entries and an int tuId under detail. Each entry carries the int
 * fields vaild and tbId plus remark and url strings. All members are plain accessors with no
 * checks.
 */
package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

/**
 * banner 实体类
 *
 */
public class ResposeBanner extends BaseBean {

	private DetailJson detail;
	
	public DetailJson getDetail() {
		return detail;
	}
	public void setDetail(DetailJson detail) {
		this.detail = detail;
	}

	
	public static class DetailJson {
		private List<BannerJson> banner;

		public List<BannerJson> getBanner() {
			return banner;
		}

		public void setBanner(List<BannerJson> banner) {
			this.banner = banner;
		}

		/**
		 * Declared after the banner accessors but an ordinary DetailJson field that reads 0 when
		 * never set.
		 */
		private int tuId;
		
		public int getTuId() {
			return tuId;
		}

		public void setTuId(int tuId) {
			this.tuId = tuId;
		}

		
		public  static class BannerJson{
			/**
			 * vaild is an int stored as given, and nothing here limits it to particular values.
			 */
			private int vaild;
			private String remark;
			private int tbId;
			private String url;
			
			
			public String getRemark() {
				return remark;
			}
			public void setRemark(String remark) {
				this.remark = remark;
			}
			public int getTbId() {
				return tbId;
			}
			public void setTbId(int tbId) {
				this.tbId = tbId;
			}
			public String getUrl() {
				return url;
			}
			public void setUrl(String url) {
				this.url = url;
			}
			public int getVaild() {
				return vaild;
			}
			public void setVaild(int vaild) {
				this.vaild = vaild;
			}
			
		}
	}
	


}
