/*
 * Declares a Retrofit POST to userTags/updateId that sends a RequestUpdateTags body and emits the
 * ResposeUpdateTags reply.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.request.RequestUpdateTags;
import com.talleto.android.bean.response.ResposeUpdateTags;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UpdateTagsApi {
    @POST("userTags/updateId")
    Observable<ResposeUpdateTags> uploadTags(@Body RequestUpdateTags bean);

}
