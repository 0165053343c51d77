/*
 * Exposes one list under detail, tableresult, whose elements reuse the AaDataJson type nested in
 * ResposeArtistList. The same element type backs ResposeApplyNotice.noticeArtist.
 */
package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

public class ResposeExplorerArtistList extends BaseBean {

	private DetailJson detail;

	public DetailJson getDetail() {
		return detail;
	}

	public void setDetail(DetailJson detail) {
		this.detail = detail;
	}
	

	
	public static class DetailJson {
		 /**
		  * Null until setTableresult runs, and the getter returns the stored list itself.
		  */
		 private List<ResposeArtistList.DetailJson.TableresultJson.AaDataJson> tableresult;

			public List<ResposeArtistList.DetailJson.TableresultJson.AaDataJson> getTableresult() {
				return tableresult;
			}

			public void setTableresult(List<ResposeArtistList.DetailJson.TableresultJson.AaDataJson> tableresult) {
				this.tableresult = tableresult;
			}
	}
}
