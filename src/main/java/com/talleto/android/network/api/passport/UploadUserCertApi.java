/*
 * Declares a Retrofit POST to personal/certification that sends a RequetUserIDCard body; the reply
 * is a ResopseUserIDCard, the same type CheckUserCertApi returns.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.request.RequetUserIDCard;
import com.talleto.android.bean.response.ResopseUserIDCard;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UploadUserCertApi {
    @POST("personal/certification")
    Observable<ResopseUserIDCard> upload(@Body RequetUserIDCard bean);
}
