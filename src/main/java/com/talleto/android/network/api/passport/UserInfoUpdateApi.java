/*
 * Declares a Retrofit POST to artists/insert that sends a RequetUserInfo body and emits a
 * ResposeUploadUserInfo; the request runs once the Observable is subscribed.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.request.RequetUserInfo;
import com.talleto.android.bean.response.ResposeUploadUserInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 修改用户信息后的接口
 */

public interface UserInfoUpdateApi {
    @POST("artists/insert")
    Observable<ResposeUploadUserInfo> upload(@Body RequetUserInfo bean);
}
