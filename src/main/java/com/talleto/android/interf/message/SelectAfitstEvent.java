/*
 * Event object carrying a list of explorer-list requests, stored as the same list reference that
 * was given to the constructor or setter.
 */
package com.talleto.android.interf.message;

import com.talleto.android.bean.request.RequestExplorerList;

import java.util.ArrayList;

public class SelectAfitstEvent {
    ArrayList<RequestExplorerList> requestList;

    public SelectAfitstEvent(ArrayList<RequestExplorerList> requestList) {
        this.requestList = requestList;
    }

    public ArrayList<RequestExplorerList> getRequestList() {
        return requestList;
    }

    public void setRequestList(ArrayList<RequestExplorerList> requestList) {
        this.requestList = requestList;
    }
}
