/*
 * Retrofit POST to mobliePost that puts the phone number in the DesNo query parameter.
 */
package com.talleto.android.network.api.passport;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface VCodeApi {
    @POST("mobliePost")
    Observable<MessageCode> vcode(@Query("DesNo") String phone);
}
