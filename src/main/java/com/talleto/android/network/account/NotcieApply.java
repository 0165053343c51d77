/*
 * Declares a Retrofit POST to notice/apply with a RequestNoticeApply body; the reply is read only
 * as a BaseBean.
 */
package com.talleto.android.network.account;

import com.talleto.android.bean.BaseBean;
import com.talleto.android.bean.request.RequestNoticeApply;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface NotcieApply {
    @POST("notice/apply")
    Observable<BaseBean> apply(@Body RequestNoticeApply bean);
}
