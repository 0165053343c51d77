/*
 * Declares a Retrofit POST to notice/selectartistsjy with a RequestSelectArtist body; the reply is
 * parsed only as a BaseBean.
 */
package com.talleto.android.network.account;

import com.talleto.android.bean.BaseBean;
import com.talleto.android.bean.request.RequestSelectArtist;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 选择艺人，最后一次搜索
 */
public interface SelectArtistApi {

    @POST("notice/selectartistsjy")
    Observable<BaseBean> selectArtists(@Body RequestSelectArtist bean);
}
