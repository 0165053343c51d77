/*
 * Declares a Retrofit POST to evaluation/insert that sends an AddCommentRequest body and emits a
 * ResponseComment.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.request.AddCommentRequest;
import com.talleto.android.bean.response.ResponseComment;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AddCommentApi {
    @POST("evaluation/insert")
    Observable<ResponseComment> add(@Body AddCommentRequest request);
}
