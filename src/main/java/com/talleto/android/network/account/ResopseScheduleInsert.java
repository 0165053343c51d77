/*
 * Response that ScheduleInsertApi emits for schedule/insert: besides the BaseBean fields it
 * carries a detail object whose scheduleSet is one entry of the same AaDataJson type that the
 * schedule list response uses.
 */
package com.talleto.android.network.account;

import com.talleto.android.bean.BaseBean;
import com.talleto.android.bean.response.ResopseScheduleNotice;

/**
 * 添加通告单日程响应
 */

public class ResopseScheduleInsert extends BaseBean {

    private DetailJson detail;

    public DetailJson getDetail() {
        return detail;
    }

    public void setDetail(DetailJson detail) {
        this.detail = detail;
    }

    public static class DetailJson {
        /**
         * A single object here, not a list.
         */
        private ResopseScheduleNotice.DetailJson.ScheduleSetJson.AaDataJson scheduleSet;

        public ResopseScheduleNotice.DetailJson.ScheduleSetJson.AaDataJson getScheduleSet() {
            return scheduleSet;
        }

        public void setScheduleSet(ResopseScheduleNotice.DetailJson.ScheduleSetJson.AaDataJson scheduleSet) {
            this.scheduleSet = scheduleSet;
        }
    }

}
