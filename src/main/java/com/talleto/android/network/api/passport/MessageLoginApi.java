/*
 * Declares a Retrofit POST to passport/mobile in which mobile and security go as query parameters,
 * yielding the same ResposeUserLogin type as LoginApi.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.response.ResposeUserLogin;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MessageLoginApi {
    @POST("passport/mobile")
    Observable<ResposeUserLogin> login(@Query("mobile") String mobile,
                                       @Query("security") String security);
}
