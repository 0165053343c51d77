/*
 * Declares a Retrofit GET of account/selectTuId keyed by the tuId query parameter, with the reply
 * read as a BaseBean.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.BaseBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface NoticeApplyListApi {
    @GET("account/selectTuId")
    Observable<BaseBean> apply(@Query("tuId") int tuId);
}
