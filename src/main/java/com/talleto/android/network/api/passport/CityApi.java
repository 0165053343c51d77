/*
 * Declares a parameterless Retrofit GET of city/select that emits a ResposeCity.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.response.ResposeCity;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 市级联动
 */

public interface CityApi {
    @GET("city/select")
    Observable<ResposeCity> citylist();
}
