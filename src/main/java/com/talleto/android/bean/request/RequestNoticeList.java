package com.talleto.android.bean.request;

/**
 * One name/value parameter of a paged list request (Notice list query), as RequestArtistList.
 */
public class RequestNoticeList extends RequestArtistList {

    public RequestNoticeList(String name, String value) {
        super(name, value);
    }
}
