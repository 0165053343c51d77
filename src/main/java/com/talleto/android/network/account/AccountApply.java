/*
 * Declares a Retrofit endpoint that POSTs a RequestApplyNotice as the body to account/apply and
 * emits the parsed ResposeApplyNotice.
 */
package com.talleto.android.network.account;

import com.talleto.android.bean.request.RequestApplyNotice;
import com.talleto.android.bean.response.ResposeApplyNotice;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AccountApply {
    @POST("account/apply")
    Observable<ResposeApplyNotice> getArtistListApi(@Body RequestApplyNotice bean);
}
