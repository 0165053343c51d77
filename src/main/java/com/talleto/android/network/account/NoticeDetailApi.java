/*
 * Declares a Retrofit GET of passport/id in which tcId and tuId are appended as query parameters,
 * yielding a ResposeNoticeDetail.
 */
package com.talleto.android.network.account;

import com.talleto.android.bean.response.ResposeNoticeDetail;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface NoticeDetailApi {
    @GET("passport/id")
    Observable<ResposeNoticeDetail> getNoticeDetail(@Query("tcId") int tcId, @Query("tuId") int tuId);
}
