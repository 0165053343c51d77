/*
 * Retrofit interface that posts an evaluation query to evaluation/select and emits the parsed
 * evaluation list through an RxJava Observable.
 */
package com.talleto.android.network.api.passport.personal;

import com.talleto.android.bean.request.EvaRequestBean;
import com.talleto.android.bean.response.EvaluationListBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface EvaluationListApi {
    /**
     * Sends the request bean as the JSON body.
     */
    @POST("evaluation/select")
    Observable<EvaluationListBean> getEvaluationList(@Body EvaRequestBean bean);

}
