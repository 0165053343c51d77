/*
 * Declares a Retrofit GET of enterprise/selectId that passes tuId as a query parameter and emits a
 * ResopseEnterCertInfo.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.response.ResopseEnterCertInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CheckEnterCertApi {
        @GET("enterprise/selectId")
         Observable<ResopseEnterCertInfo> getCerInfo(@Query("tuId") int tuId);
    }
