/*
 * Declares a parameterless Retrofit GET of education/selectByList that emits a ResposeEdu.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.response.ResposeEdu;

import retrofit2.http.GET;

import rx.Observable;

public interface EduLevelApi {
    @GET("education/selectByList")
    Observable<ResposeEdu> edu();

}
