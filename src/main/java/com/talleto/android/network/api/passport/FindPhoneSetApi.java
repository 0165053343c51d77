/*
 * Declares a Retrofit POST to passport/findMobileSet that sends a SetPhoneRequest body and reads
 * only a BaseBean reply.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.BaseBean;
import com.talleto.android.bean.request.SetPhoneRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface FindPhoneSetApi {
    @POST("passport/findMobileSet")
    Observable<BaseBean> apply(@Body SetPhoneRequest request);
}
