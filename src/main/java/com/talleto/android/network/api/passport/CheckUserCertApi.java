/*
 * Declares a Retrofit GET of personal/selectId that passes tuId as a query parameter and emits a
 * ResopseUserIDCard.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.response.ResopseUserIDCard;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CheckUserCertApi {
        @GET("personal/selectId")
         Observable<ResopseUserIDCard> getCerInfo(@Query("tuId") int tuId);
    }
