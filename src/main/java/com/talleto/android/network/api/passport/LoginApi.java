/*
 * Declares a Retrofit POST to passport/login that sends mobile and password as form fields and
 * emits a ResposeUserLogin.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.response.ResposeUserLogin;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginApi {
    @FormUrlEncoded
    @POST("passport/login")
    Observable<ResposeUserLogin> login(@Field("mobile") String mobile,
                                       @Field("password") String pwd);
}
