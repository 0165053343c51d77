/*
 * Declares a Retrofit POST to photo/updata that sends a RequestUserPhotoBean body and emits the
 * parsed ResopseUserPhoto reply.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.request.RequestUserPhotoBean;
import com.talleto.android.bean.response.ResopseUserPhoto;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UploadUserPhotoApi {
    @POST("photo/updata")
    Observable<ResopseUserPhoto> upload(@Body RequestUserPhotoBean bean);
}
