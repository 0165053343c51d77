/*
 * Declares a parameterless Retrofit GET of cost/selectList whose result arrives as a
 * ResposeCostList.
 */
package com.talleto.android.network.account;

import com.talleto.android.bean.response.ResposeCostList;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 费用联系单
 */

public interface CostListApi {
    @GET("cost/selectList")
    Observable<ResposeCostList> costlist();
}
