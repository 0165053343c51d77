/*
 * Declares a Retrofit POST to honor/updata that sends a RequestUserHonorPhoto body and emits the
 * parsed ResopseUserHonorPhoto reply.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.request.RequestUserHonorPhoto;
import com.talleto.android.bean.response.ResopseUserHonorPhoto;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UploadUserHonorApi {
    @POST("honor/updata")
    Observable<ResopseUserHonorPhoto> upload(@Body RequestUserHonorPhoto bean);
}
