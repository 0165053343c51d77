/*
 * Event object carrying a list of artist-list requests; the constructor and setter keep the given
 * list itself, so sender and receiver share the same instance.
 */
package com.talleto.android.interf.message;

import com.talleto.android.bean.request.RequestArtistList;

import java.util.ArrayList;

public class AftistFilterEvent {
    ArrayList<RequestArtistList> requestList;

    public AftistFilterEvent(ArrayList<RequestArtistList> requestList) {
        this.requestList = requestList;
    }

    public ArrayList<RequestArtistList> getRequestList() {
        return requestList;
    }

    public void setRequestList(ArrayList<RequestArtistList> requestList) {
        this.requestList = requestList;
    }
}
