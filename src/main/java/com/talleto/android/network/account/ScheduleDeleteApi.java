/*
 * Declares a Retrofit POST to schedule/delete in which the ids go inside a RequestScheduleDelete
 * body and only a BaseBean comes back.
 */
package com.talleto.android.network.account;

import com.talleto.android.bean.BaseBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 *     * 通告单日程删除
 *     @tssId 永远都是数组
 */
public interface ScheduleDeleteApi {
    @POST("schedule/delete")
    Observable<BaseBean> getScheduleDeleteApi(@Body RequestScheduleDelete bean);
}
