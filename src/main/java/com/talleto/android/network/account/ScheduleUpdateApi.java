/*
 * Declares a Retrofit POST to schedule/update that sends a RequestScheduleUpdate body and reads
 * only a BaseBean reply.
 */
package com.talleto.android.network.account;

import com.talleto.android.bean.BaseBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 通告单日程更新
 */

public interface ScheduleUpdateApi {

    @POST("schedule/update")
    Observable<BaseBean> updateSchedule(@Body RequestScheduleUpdate bean);
}
