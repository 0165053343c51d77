package com.talleto.android.bean.request;

/**
 * One name/value parameter of a paged list request (Query for the artists who applied to a notice), as RequestArtistList.
 */
public class RequestExplorerList extends RequestArtistList {

    public RequestExplorerList(String name, String value) {
        super(name, value);
    }
}
