/*
 * Request body that ScheduleDeleteApi posts to schedule/delete, so one request can remove several
 * schedule items with one list entry per tssId.
 */
package com.talleto.android.network.account;

import java.util.List;

/**
 * 通告单日程删除请求实体
 */

public class RequestScheduleDelete {

    private List<ScheduleSetJson> scheduleSet;

    public List<ScheduleSetJson> getScheduleSet() {
        return scheduleSet;
    }

    public void setScheduleSet(List<ScheduleSetJson> scheduleSet) {
        this.scheduleSet = scheduleSet;
    }

    /**
     * Entry that wraps a single tssId string.
     */
    public static class ScheduleSetJson {
        private String tssId;

        public String getTssId() {
            return tssId;
        }

        public void setTssId(String tssId) {
            this.tssId = tssId;
        }
    }
}
