package com.talleto.android.network.account;

/**
 * A new schedule entry of the user: its name and its start and end times as text.
 */
public class RequestScheduleInsert {

    private String tuId;
    private String scheduleName;
    private String startTimestr;
    private String endTimestr;

    public void setTuId(String tuId) {
        this.tuId = tuId;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public void setStartTimestr(String startTimestr) {
        this.startTimestr = startTimestr;
    }

    public void setEndTimestr(String endTimestr) {
        this.endTimestr = endTimestr;
    }
}
