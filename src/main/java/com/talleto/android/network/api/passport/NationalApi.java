/*
 * Declares a parameterless Retrofit GET of nationality/list that emits a ResopseNational.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.response.ResopseNational;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 获取国籍，民族
 */

public interface NationalApi {
    @GET("nationality/list")
    Observable<ResopseNational> nationalist();
}
