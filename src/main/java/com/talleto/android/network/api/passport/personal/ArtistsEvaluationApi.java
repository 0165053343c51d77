/*
 * Retrofit interface that fetches the artist evaluation list for one taId, passed as a query
 * parameter, as an RxJava Observable.
 */
package com.talleto.android.network.api.passport.personal;

import com.talleto.android.bean.response.CommentArtistListRes;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ArtistsEvaluationApi {

    @GET("evaluation/artistsEvaluation")
    Observable<CommentArtistListRes> getArtistListApi(@Query("taId")String taId);
}
