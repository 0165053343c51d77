/*
 * Declares a parameterless Retrofit GET of type/selectList that emits a ResposeArtistType.
 */
package com.talleto.android.network.account;

import com.talleto.android.bean.response.ResposeArtistType;

import retrofit2.http.GET;

import rx.Observable;

public interface ArtistTypeApi {
    @GET("type/selectList")
    Observable<ResposeArtistType> artist();
}
