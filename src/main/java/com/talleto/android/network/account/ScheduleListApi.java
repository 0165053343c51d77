package com.talleto.android.network.account;

import com.talleto.android.bean.request.RequestScheduleList;
import com.talleto.android.bean.response.ResopseScheduleNotice;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 通告单日程查询列表
 */

public interface ScheduleListApi {
    /**
     * 通告单日程查询列表
     * @param taId      通告单id
     */
    @POST("schedule/list")
    Observable<ResopseScheduleNotice> getScheduleListApi(@Body List<RequestScheduleList> taId);
}
