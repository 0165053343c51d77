/*
 * Declares a Retrofit POST to work/workImgVideo that sends a RequestUserWork body and emits the
 * parsed ResposeWorkImgVideo reply.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.request.RequestUserWork;
import com.talleto.android.bean.response.ResposeWorkImgVideo;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UploadUserWorkApi {
    @POST("work/workImgVideo")
    Observable<ResposeWorkImgVideo> upload(@Body RequestUserWork bean);
}
