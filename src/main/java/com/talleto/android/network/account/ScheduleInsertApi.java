/*
 * Declares a Retrofit POST to schedule/insert that sends a RequestScheduleInsert and emits a
 * ResopseScheduleInsert.
 */
package com.talleto.android.network.account;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 添加通告单日程
 */

public interface ScheduleInsertApi {

    @POST("schedule/insert")
    Observable<ResopseScheduleInsert> insertSchedule(@Body RequestScheduleInsert bean);
}
