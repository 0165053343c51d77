/*
 * Plain request body that ScheduleUpdateApi posts to schedule/update, holding the item's tssId,
 * the tuId, a new name, and start and end times.
 */
package com.talleto.android.network.account;

/**
 * 通告单日程更新请求实体
 */

public class RequestScheduleUpdate {
    private String tssId;
    private String tuId;
    private String scheduleName;
    /**
     * Start and end times are carried as strings with no parsing or ordering check here, so any
     * format or ordering rule is left to the caller and the server.
     */
    private String startTimestr;
    private String endTimestr;

    public String getTssId() {
        return tssId;
    }

    public void setTssId(String tssId) {
        this.tssId = tssId;
    }

    public String getTuId() {
        return tuId;
    }

    public void setTuId(String tuId) {
        this.tuId = tuId;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getStartTimestr() {
        return startTimestr;
    }

    public void setStartTimestr(String startTimestr) {
        this.startTimestr = startTimestr;
    }

    public String getEndTimestr() {
        return endTimestr;
    }

    public void setEndTimestr(String endTimestr) {
        this.endTimestr = endTimestr;
    }
}
