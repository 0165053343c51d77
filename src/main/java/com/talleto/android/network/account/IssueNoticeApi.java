/*
 * Declares a Retrofit POST to account/init that sends a RequestIssueNoticeBean body and emits the
 * server's ResposeIssueNotice reply.
 */
package com.talleto.android.network.account;

import com.talleto.android.bean.request.RequestIssueNoticeBean;
import com.talleto.android.bean.response.ResposeIssueNotice;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IssueNoticeApi {
    @POST("account/init")
    Observable<ResposeIssueNotice> issueNotice(@Body RequestIssueNoticeBean bean);
}
