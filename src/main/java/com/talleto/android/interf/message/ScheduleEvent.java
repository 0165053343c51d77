/*
 * Event object carrying a list of schedule-list requests; the constructor and setter store the
 * given list itself, so later changes to it are visible to the receiver.
 */
package com.talleto.android.interf.message;

import com.talleto.android.bean.request.RequestScheduleList;

import java.util.ArrayList;

public class ScheduleEvent {
    ArrayList<RequestScheduleList> requestList;

    public ScheduleEvent(ArrayList<RequestScheduleList> requestList) {
        this.requestList = requestList;
    }

    public ArrayList<RequestScheduleList> getRequestList() {
        return requestList;
    }

    public void setRequestList(ArrayList<RequestScheduleList> requestList) {
        this.requestList = requestList;
    }
}
