/*
 * Declares a Retrofit POST to passport/findPasswdCheck in which mobile and security travel as URL
 * query parameters rather than in a body.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.BaseBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FindPhoneCheckApi {
    @POST("passport/findPasswdCheck")
    Observable<BaseBean> apply(@Query("mobile") String mobile,
                               @Query("security") String security);
}
