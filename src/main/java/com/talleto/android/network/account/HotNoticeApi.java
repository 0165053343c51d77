/*
 * Declares a parameterless Retrofit GET of account/sort that emits a ResposeHotNotice.
 */
package com.talleto.android.network.account;

import com.talleto.android.bean.response.ResposeHotNotice;

import retrofit2.http.GET;

import rx.Observable;

public interface HotNoticeApi {
    @GET("account/sort")
    Observable<ResposeHotNotice> getHotNotice();
}
