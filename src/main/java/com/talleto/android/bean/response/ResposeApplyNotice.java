/*
 * Exposes one list under detail, noticeArtist, whose elements reuse the AaDataJson type nested in
 * ResposeArtistList, so that type decides the shape of this response.
 */
package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

public class ResposeApplyNotice extends BaseBean {

	private DetailJson detail;

	public DetailJson getDetail() {
		return detail;
	}

	public void setDetail(DetailJson detail) {
		this.detail = detail;
	}
	

	
	public static class DetailJson {
		 /**
		  * Null until set, and the stored list is returned without copying.
		  */
		 private List<ResposeArtistList.DetailJson.TableresultJson.AaDataJson> noticeArtist;

		public List<ResposeArtistList.DetailJson.TableresultJson.AaDataJson> getNoticeArtist() {
			return noticeArtist;
		}

		public void setNoticeArtist(List<ResposeArtistList.DetailJson.TableresultJson.AaDataJson> noticeArtist) {
			this.noticeArtist = noticeArtist;
		}

		
	}
}
