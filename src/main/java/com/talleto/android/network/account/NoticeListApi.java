/*
 * Declares a Retrofit POST to account/noticeList that sends a list of RequestNoticeList objects as
 * a single body and emits a ResposeNoticeList.
 */
package com.talleto.android.network.account;

import com.talleto.android.bean.request.RequestNoticeList;
import com.talleto.android.bean.response.ResposeNoticeList;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface NoticeListApi {
    @POST("account/noticeList")
    Observable<ResposeNoticeList> getNoticeListApi(@Body List<RequestNoticeList> bean);
}
