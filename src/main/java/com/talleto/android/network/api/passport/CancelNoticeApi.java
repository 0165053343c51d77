/*
 * Declares a Retrofit POST to account/update with a RequestCancelNotice body, emitting a
 * ResopseCancelNotice.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.request.RequestCancelNotice;
import com.talleto.android.bean.response.ResopseCancelNotice;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface CancelNoticeApi {
    @POST("account/update")
    Observable<ResopseCancelNotice> getCancelApi(@Body RequestCancelNotice bean);
}
