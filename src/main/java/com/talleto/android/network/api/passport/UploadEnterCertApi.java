/*
 * Declares a Retrofit POST to enterprise/certification that sends a RequetEnterCert body; the
 * reply is a ResopseEnterCertInfo, the same type CheckEnterCertApi returns.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.request.RequetEnterCert;
import com.talleto.android.bean.response.ResopseEnterCertInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UploadEnterCertApi {
    @POST("enterprise/certification")
    Observable<ResopseEnterCertInfo> upload(@Body RequetEnterCert bean);
}
