/*
 * Declares a parameterless Retrofit GET of banner/figure emitting a ResposeBanner.
 */
package com.talleto.android.network.account;

import com.talleto.android.bean.response.ResposeBanner;

import retrofit2.http.GET;

import rx.Observable;

public interface BannerApi {
    @GET("banner/figure")
    Observable<ResposeBanner> getBanner();
}
