/*
 * Declares a Retrofit call that POSTs a whole list of RequestArtistList objects as one body to
 * artists/typecode and emits a ResposeArtistList.
 */
package com.talleto.android.network.account;

import com.talleto.android.bean.request.RequestArtistList;
import com.talleto.android.bean.response.ResposeArtistList;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ArtistListApi {
    @POST("artists/typecode")
    Observable<ResposeArtistList> getArtistListApi(@Body List<RequestArtistList> bean);
}
