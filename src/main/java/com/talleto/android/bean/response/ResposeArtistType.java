/*
 * Carries an int tuId and a list of tag entries under detail, where each entry is an int tutId
 * with a tagName. Every method is a direct getter or setter.
 */
package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

public class ResposeArtistType extends BaseBean {

	private DetailJson detail;

	public DetailJson getDetail() {
		return detail;
	}

	public void setDetail(DetailJson detail) {
		this.detail = detail;
	}

	public static class DetailJson {
		private int  tuId;
		/**
		 * Holds this file's own UserTagsJson, which has only tutId and tagName and is not the
		 * ResponseArtist type of the same name. It is null until set.
		 */
		private List<UserTagsJson> userTags;

		public int getTuId() {
			return tuId;
		}

		public void setTuId(int tuId) {
			this.tuId = tuId;
		}

		public List<UserTagsJson> getUserTags() {
			return userTags;
		}

		public void setUserTags(List<UserTagsJson> userTags) {
			this.userTags = userTags;
		}



		public static class UserTagsJson {
			private int tutId;
			private String tagName;

			public int getTutId() {
				return tutId;
			}
		
			public void setTutId(int tutId) {
				this.tutId = tutId;
			}
			
			public String getTagName() {
				return tagName;
			}

			public void setTagName(String tagName) {
				this.tagName = tagName;
			}
			
		}

	}

}
