/*
 * Declares a Retrofit POST to account/bankcards that sends a RequetCandNoticer body and parses
 * only the generic BaseBean reply.
 */
package com.talleto.android.network.account;

import com.talleto.android.bean.BaseBean;
import com.talleto.android.bean.request.RequetCandNoticer;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface CandApi {
    @POST("account/bankcards")
    Observable<BaseBean> cand(@Body RequetCandNoticer entity);
}
