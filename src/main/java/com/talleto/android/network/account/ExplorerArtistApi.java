/*
 * Declares a Retrofit POST to account/withdrawCalc in which all chosen entries travel together as
 * one list body, and a single ResopseWithrawBean comes back for them.
 */
package com.talleto.android.network.account;

import com.talleto.android.bean.request.RequestExplorerList;
import com.talleto.android.bean.response.ResopseWithrawBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 计算选择的艺人提成
 */

public interface ExplorerArtistApi {

    @POST("account/withdrawCalc")
    Observable<ResopseWithrawBean> withdrawCalc(@Body List<RequestExplorerList> bean);
}
