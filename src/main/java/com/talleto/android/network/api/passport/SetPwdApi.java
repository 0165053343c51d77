/*
 * Declares a Retrofit POST to passport/findPasswdSet that sends a SetPassRequest body and reads
 * only a BaseBean reply.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.BaseBean;
import com.talleto.android.bean.request.SetPassRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SetPwdApi {
    @POST("passport/findPasswdSet")
    Observable<BaseBean> apply(@Body SetPassRequest request);
}
