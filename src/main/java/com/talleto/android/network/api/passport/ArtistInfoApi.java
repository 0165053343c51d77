/*
 * Declares a Retrofit GET of passport/artist that passes tbiId as a query parameter and emits a
 * ResponseArtist.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.response.ResponseArtist;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 艺人信息
 */

public interface ArtistInfoApi {
    @GET("passport/artist")
    Observable<ResponseArtist> artist(@Query("tbiId") int tbiId);
}
