package com.talleto.android.network.api.passport.personal;

import com.talleto.android.bean.response.ResposeUserDetail;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 用户个人信息接口
 */
public interface  UserBaseApi {
    /**
     * 获取用户个人信息
     */

    @GET("personal/basic")
    Observable<ResposeUserDetail> user(@Query("tuId")int tuId);



}
