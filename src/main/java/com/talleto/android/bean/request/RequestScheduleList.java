package com.talleto.android.bean.request;

/**
 * One name/value parameter of a paged list request (Schedule list query), as RequestArtistList.
 */
public class RequestScheduleList extends RequestArtistList {

    public RequestScheduleList(String name, String value) {
        super(name, value);
    }
}
