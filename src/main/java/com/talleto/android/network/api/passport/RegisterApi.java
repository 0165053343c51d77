/*
 * Declares a Retrofit POST to passport/register that sends a RequestRegisterBean body and reads
 * only a BaseBean reply.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.BaseBean;
import com.talleto.android.bean.request.RequestRegisterBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RegisterApi {
    @POST("passport/register")
    Observable<BaseBean> register(@Body RequestRegisterBean bean);
}
