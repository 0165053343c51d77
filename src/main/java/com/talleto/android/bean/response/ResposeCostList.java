/*
 * Carries an int tuId and a list of CostJson entries under detail, with each entry pairing an int
 * tcId and a tcName string. Every method is a direct getter or setter.
 */
package com.talleto.android.bean.response;

import com.talleto.android.bean.BaseBean;

import java.util.List;

public class ResposeCostList extends BaseBean {

	private DetailJson detail;

	public DetailJson getDetail() {
		return detail;
	}

	public void setDetail(DetailJson detail) {
		this.detail = detail;
	}

	
	public static class DetailJson{
		private int tuId;// 用户id
		/**
		 * The list is null until setCost runs and is returned without copying, so edits to it show
		 * up in this bean.
		 */
		private List<CostJson>  cost;
		
		public int getTuId() {
			return tuId;
		}
		public void setTuId(int tuId) {
			this.tuId = tuId;
		}

		public List<CostJson> getCost() {
			return cost;
		}

		public void setCost(List<CostJson> cost) {
			this.cost = cost;
		}


		public static class CostJson {
			private int tcId;
			private String tcName;

			public int getTcId() {
				return tcId;
			}

			public void setTcId(int tcId) {
				this.tcId = tcId;
			}

			public String getTcName() {
				return tcName;
			}

			public void setTcName(String tcName) {
				this.tcName = tcName;
			}
			
		}
		
		
	}
	
}
