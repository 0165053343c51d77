/*
 * Declares a Retrofit POST to study/updateId that sends a ResquestUserStu body and parses the
 * reply as a StudyBean.
 */
package com.talleto.android.network.api.passport;

import com.talleto.android.bean.StudyBean;
import com.talleto.android.bean.request.ResquestUserStu;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UpdateEduApi {
    @POST("study/updateId")
    Observable<StudyBean> upload(@Body ResquestUserStu bean);
}
