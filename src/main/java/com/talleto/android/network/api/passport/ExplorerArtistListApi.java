/*
 * Declares a Retrofit GET of notice/artistsjyyet that sends taId as a string query parameter and
 * emits a ResposeExplorerArtistList.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.response.ResposeExplorerArtistList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ExplorerArtistListApi {
    @GET("notice/artistsjyyet")
    Observable<ResposeExplorerArtistList> getArtistListApi(@Query("taId") String taId);
}
