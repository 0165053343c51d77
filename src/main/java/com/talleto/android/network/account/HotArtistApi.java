/*
 * Declares a parameterless Retrofit GET of artists/sort that emits a ResposeHotArtist.
 */
package com.talleto.android.network.account;

import com.talleto.android.bean.response.ResposeHotArtist;

import retrofit2.http.GET;

import rx.Observable;

public interface HotArtistApi {
    @GET("artists/sort")
    Observable<ResposeHotArtist> getHotArtist();
}
